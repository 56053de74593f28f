/*
 * Loads a MAX native ad on demand and puts its view into a caller's container. Load, display and
 * click go to AdStatReporter, and revenue goes to AppLovinManager and AdAnalytics. show stores the
 * entrance, the listener and a weak container reference, and the loader's callback reads them
 * later. Each new show overwrites them, so a callback serves whichever show came last. Only one
 * loaded ad is kept alive at a time.
 */
package adapter

import android.app.Activity
import android.view.ViewGroup
import app.ads.AdAnalytics
import app.ads.applovin.AppLovinManager
import app.ads.stat.AdStatReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.ss.baselib.base.ad.common.adListener.AdListener
import com.ss.baselib.base.util.LogUtil
import java.lang.ref.WeakReference

/**
 * The MAX native ad. Each show loads a fresh ad into the given container (replacing the one
 * shown before): adPreShow just before it is put in, adFailed then adClose(false) when it can't
 * be loaded.
 */
class ApplovinNativeTool(activity: Activity, adUnitId: String) {
    // The application context: the tool outlives the activity it was built with.
    private val loader = MaxNativeAdLoader(adUnitId, activity.applicationContext)
    /**
     * Weak, so a pending load does not keep a closed screen's container alive; if the reference is
     * cleared, the loaded ad is destroyed without being shown.
     */
    private var containerRef: WeakReference<ViewGroup>? = null
    private var listener: AdListener? = null
    /**
     * The ad now in the container; it is destroyed when the next loaded ad replaces it.
     */
    private var shownAd: MaxAd? = null
    private var entrance = AdStatReporter.defaultEntrance()

    init {
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView, ad: MaxAd) {
                val network = AppLovinManager.normalizeNetworkName(ad.networkName)
                val placementId = AppLovinManager.getPlacementId(ad)
                AdStatReporter.reportLoaded(entrance, STAT_TYPE, network, placementId, ad.revenue)
                val container = containerRef?.get()
                // With the container gone, the new ad is released and the ad shown before is left
                // as it is.
                if (container == null) {
                    loader.destroy(ad)
                    return
                }
                // The old ad is destroyed only once a new one has loaded, so a failed load leaves
                // the previous ad on screen.
                shownAd?.let { loader.destroy(it) }
                shownAd = ad
                listener?.adPreShow()
                container.removeAllViews()
                container.addView(nativeAdView)
                AdStatReporter.reportDisplayed(entrance, STAT_TYPE, network, placementId, ad.revenue)
                AppLovinManager.onAdRevenuePaid(ad)
                AdAnalytics.getInstance().onRevenue("MAX", "native", ad.revenue)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_native", "onNativeAdLoadFailed: $error")
                AdStatReporter.reportLoadFailed(entrance, STAT_TYPE, error.code.toString())
                // The listener is cleared before the calls, so one show hears adFailed and adClose
                // at most once. A successful load leaves the listener set.
                val l = listener
                listener = null
                l?.adFailed()
                l?.adClose(false)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                AdStatReporter.reportClick(entrance, STAT_TYPE, null, null)
                AdAnalytics.getInstance().onClick("MAX", "native")
            }
        })
    }

    fun show(entrance: String, container: ViewGroup, adListener: AdListener) {
        this.entrance = entrance
        listener = adListener
        containerRef = WeakReference(container)
        // The entrance doubles as the loader's placement for this load.
        loader.setPlacement(entrance)
        AdStatReporter.reportLoadStart(entrance, STAT_TYPE, null)
        loader.loadAd()
    }

    companion object {
        private const val STAT_TYPE = "mobpub_media_native"
    }
}
