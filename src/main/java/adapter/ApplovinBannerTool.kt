/*
 * Wraps one MaxAdView so an activity can show and hide a bottom banner, with each SDK callback
 * passed to AdStatReporter, and display and click also to AppLovinManager and AdAnalytics. The
 * listener is set once, at construction. network and placementId are filled on each load and
 * reused by the later display, click and hidden reports, so those reports carry the values of the
 * last ad loaded.
 */
package adapter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdAnalytics
import app.ads.applovin.AppLovinManager
import app.ads.stat.AdStatReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.base.util.LogUtil

/**
 * The MAX banner of one activity. It has no container of its own: the first show attaches it to
 * the bottom of the activity's content; show loads and refreshes it, hide hides it and stops
 * refreshing.
 */
class ApplovinBannerTool(private val activity: Activity, adUnitId: String) {
    /**
     * Built with the activity as its context; the first show adds the view to that same activity's
     * content.
     */
    private val adView = MaxAdView(adUnitId, activity)
    /**
     * Nothing in this class assigns it, so every report of the banner carries the default
     * entrance.
     */
    private var entrance = AdStatReporter.defaultEntrance()
    /**
     * Set on each load and read by the display, click and hidden reports; it stays null until the
     * first load.
     */
    private var network: String? = null
    private var placementId: String? = null

    init {
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                network = AppLovinManager.normalizeNetworkName(ad.networkName)
                placementId = AppLovinManager.getPlacementId(ad)
                AdStatReporter.reportLoaded(entrance, STAT_TYPE, network, placementId, ad.revenue)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_banner", "onAdLoadFailed: $error")
                AdStatReporter.reportLoadFailed(entrance, STAT_TYPE, error.code.toString())
            }

            override fun onAdDisplayed(ad: MaxAd) {
                AdStatReporter.reportDisplayed(entrance, STAT_TYPE, network, placementId, ad.revenue)
                AppLovinManager.onAdRevenuePaid(ad)
                AdAnalytics.getInstance().onRevenue("MAX", "banner", ad.revenue)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                AdStatReporter.reportDisplayFailed(entrance, STAT_TYPE, network, placementId)
            }

            override fun onAdClicked(ad: MaxAd) {
                AdStatReporter.reportClick(entrance, STAT_TYPE, network, placementId)
                AdAnalytics.getInstance().onClick("MAX", "banner")
            }

            override fun onAdHidden(ad: MaxAd) {
                AdStatReporter.reportHidden(entrance, STAT_TYPE, network, placementId)
            }

            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        })
    }

    fun show() {
        // A parent means an earlier show already attached and loaded the view, so later shows only
        // make it visible and start auto refresh again. Example: show, hide, show loads once and
        // starts refresh twice.
        if (adView.parent == null) {
            // Without a content layout the method returns here, so nothing is attached or loaded,
            // and the visibility and refresh steps are skipped too.
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            content.addView(
                adView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
            )
            // The load-start report goes out only with this first load; later loads by auto
            // refresh report only through the listener.
            AdStatReporter.reportLoadStart(entrance, STAT_TYPE, null)
            adView.loadAd()
        }
        adView.visibility = View.VISIBLE
        adView.startAutoRefresh()
    }

    fun hide() {
        // GONE gives up the banner's space in the layout, but the view stays attached, so the next
        // show does not load again.
        adView.visibility = View.GONE
        adView.stopAutoRefresh()
    }

    companion object {
        private const val STAT_TYPE = "mobpub_media_banner"
    }
}
