/*
 * Binds a MaxInterstitialAd to MaxFullscreenTool. The base class drives loading and showing
 * through maxLoad, maxReady and maxShow, and it gets the SDK events through the Callbacks listener
 * registered here. Creation starts the first load with the application context.
 */
package adapter

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.AdType

/**
 * The MAX interstitial. A show ends in adClose(true) once the ad is hidden, adClose(false) when
 * it fails to display.
 */
class ApplovinInterTool(adUnitId: String) : MaxFullscreenTool(AdType.INTER, "applovin_inter", adUnitId) {
    private val interstitialAd = MaxInterstitialAd(adUnitId)

    override val statisticAdType: String
        get() = "mobpub_media_screen"

    init {
        interstitialAd.setListener(Callbacks())
        loadAd(BaseLibApp.getContext())
    }

    fun show(entrance: String, listener: AdCloseListener) {
        // The interstitial has no reward, so the amount is dropped and only the success flag
        // reaches the caller. The ad is shown over the current top activity.
        showAd(entrance, RewardAdCloseListener { isSuc, _ -> listener.adClose(isSuc) }, BaseLibApp.getTopActivity())
    }

    override fun maxLoad() = interstitialAd.loadAd()

    override fun maxReady(): Boolean = interstitialAd.isReady

    override fun maxShow(entrance: String, activity: Activity?) {
        interstitialAd.showAd(entrance, activity)
    }
}
