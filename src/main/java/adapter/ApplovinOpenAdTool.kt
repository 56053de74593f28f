/*
 * Binds a MaxAppOpenAd to MaxFullscreenTool and turns its load and show outcomes into
 * OpenAdManager calls through the base hooks onLoadEnd, onShown, onShowFailed and onClosed. It
 * uses these hooks instead of a close listener, because showAd(entrance) never stores one.
 * Creation starts the first load.
 */
package adapter

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.interf.AdType
import com.ss.baselib.base.ad.openad.OpenAdManager

/**
 * The MAX app-open ad. It reports to OpenAdManager under TAG: each ended load (hasLoadAdEnd),
 * a show that fails (onShowOpenAdResult false) or displays (true), and the close (closeOpenAd).
 */
class ApplovinOpenAdTool(adUnitId: String) : MaxFullscreenTool(AdType.OPEN, TAG, adUnitId) {
    private val appOpenAd = MaxAppOpenAd(adUnitId)

    override val statisticAdType: String
        get() = "mobpub_media_open"

    init {
        appOpenAd.setListener(Callbacks())
        loadAd(BaseLibApp.getContext())
    }

    /** A ready ad reports its load end again at once; otherwise a load starts (if none runs). */
    fun loadOpenAd() {
        if (checkIsAdReadyNoLoad()) {
            OpenAdManager.instance.hasLoadAdEnd(TAG, true)
        } else {
            loadAd(BaseLibApp.getContext())
        }
    }

    /** False when no ad is ready; else the show is requested and its end is reported. */
    fun showAd(entrance: String): Boolean {
        if (!checkIsAdReadyNoLoad()) {
            return false
        }
        // The method does not call the base showAd, so no close listener is stored; the outcome
        // reaches OpenAdManager only through the overridden hooks.
        this.entrance = entrance
        // The activity is not needed here: maxShow below drops it.
        maxShow(entrance, null)
        return true
    }

    override fun maxLoad() = appOpenAd.loadAd()

    override fun maxReady(): Boolean = appOpenAd.isReady

    override fun maxShow(entrance: String, activity: Activity?) {
        appOpenAd.showAd(entrance)
    }

    override fun onLoadEnd(success: Boolean) {
        OpenAdManager.instance.hasLoadAdEnd(TAG, success)
    }

    override fun onShown() {
        OpenAdManager.instance.onShowOpenAdResult(TAG, true)
    }

    /**
     * Overrides the base hook, which would answer the close listener; showAd(entrance) sets none.
     */
    override fun onShowFailed() {
        OpenAdManager.instance.onShowOpenAdResult(TAG, false)
    }

    override fun onClosed() {
        OpenAdManager.instance.closeOpenAd(TAG)
    }

    companion object {
        const val TAG = "applovin_open"
    }
}
