/*
 * Implements BaseAdTool for the MAX full-screen formats on top of three subclass hooks: maxLoad
 * starts a load, maxReady answers readiness and maxShow presents the ad. loadAd keeps loads from
 * overlapping and from starting during a show. The inner Callbacks listener updates the shared
 * state (loading, loadedAd, adNetwork, placementId, curRevenue, error) and reports every event.
 * showAd stores the close listener, which onShowFailed or onClosed later takes once. Subclasses
 * must register a Callbacks instance on their SDK ad; without it, loading is never cleared and no
 * listener is ever called.
 */
package adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.AdAnalytics
import app.ads.applovin.AppLovinManager
import app.ads.stat.AdStatReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.BaseAdTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

/**
 * The common part of the MAX full-screen tools (rewarded, interstitial, app open): one ad at a
 * time, loaded on creation and again after each show; load failures retry with BaseAdTool's
 * back-off. A show ends in exactly one call of the caller's listener: on display failure
 * (false, 0) or when the ad is hidden (closeResult()).
 */
abstract class MaxFullscreenTool(adType: String, tag: String, protected val adUnitId: String) :
    BaseAdTool(adType, tag) {

    /**
     * True from loadAd until either load callback arrives; while it is true, any second load is
     * turned away.
     */
    private var loading = false
    private var loadedAd: MaxAd? = null
    private var placementId: String? = null
    /**
     * The listener of the show in progress. takeListener clears it, so the first end event answers
     * and any later one finds null.
     */
    private var closeListener: RewardAdCloseListener? = null

    /** Starts the network's load. */
    protected abstract fun maxLoad()

    protected abstract fun maxReady(): Boolean

    /** Shows the loaded ad for the entrance. */
    protected abstract fun maxShow(entrance: String, activity: Activity?)

    /** What the listener hears when the shown ad is hidden. */
    protected open fun closeResult(): Pair<Boolean, Int> = Pair(true, 0)

    override val isLoading: Boolean
        get() = loading

    override fun getNetwork(): String = adNetwork ?: ""

    /**
     * Reading this has a side effect: when no ad is ready, it starts a load, subject to loadAd's
     * guard.
     */
    override val isAdReady: Boolean
        get() {
            val ready = checkIsAdReadyNoLoad()
            if (!ready) {
                loadAd(BaseLibApp.getContext())
            }
            return ready
        }

    override fun checkIsAdReadyNoLoad(): Boolean = maxReady()

    override fun retrieveAdInfo() {
        // Falls back to zero revenue when no ad is held, as after loadAd has cleared loadedAd.
        curRevenue = loadedAd?.revenue ?: 0.0
    }

    /**
     * The retry waits DELAY_LOAD_MILLIS on the UI thread and then passes through loadAd's guard
     * again.
     */
    override fun delayLoad() {
        TaskManager.execTaskOnUIThreadDelay({ loadAd(BaseLibApp.getContext()) }, DELAY_LOAD_MILLIS)
    }

    /**
     * The error flag, force flag and retry counter are cleared first, so this load starts as a
     * fresh attempt instead of continuing the back-off.
     */
    override fun resetErrorAndLoad(context: Context?) {
        error = false
        forceLoad = false
        retryAttempt = 0
        loadAd(context)
    }

    override fun loadAd(context: Context?) {
        // A running load or a showing ad makes this return early, so the calls from isAdReady, a
        // failed display and a hidden ad cannot overlap.
        if (loading || isShowing) {
            return
        }
        super.loadAd(context)
        loading = true
        // The old ad is dropped before the new load, so retrieveAdInfo reports zero until
        // onAdLoaded stores the next ad.
        loadedAd = null
        AdStatReporter.reportLoadStart(entrance, statisticAdType, null)
        maxLoad()
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?,
        container: ViewGroup?
    ) {
        super.showAd(entrance, adCloseListener, activity, container)
        // The listener is stored before maxShow, because the display-failure callback takes it.
        closeListener = adCloseListener
        maxShow(entrance, activity)
    }

    private fun takeListener(): RewardAdCloseListener? {
        val l = closeListener
        closeListener = null
        return l
    }

    protected open fun onLoadEnd(success: Boolean) {}

    protected open fun onShown() {}

    protected open fun onShowFailed() {
        // A failed display answers (false, 0) whatever closeResult would say.
        takeListener()?.adClose(false, 0)
    }

    protected open fun onClosed() {
        // The result is read before the listener is taken. For the rewarded tool, this is where an
        // earned amount becomes (true, amount).
        val (isSuc, amount) = closeResult()
        takeListener()?.adClose(isSuc, amount)
    }

    /** The MAX callbacks, shared by the tools (the rewarded tool adds the reward). */
    protected open inner class Callbacks : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            loading = false
            loadedAd = ad
            error = false
            adNetwork = AppLovinManager.normalizeNetworkName(ad.networkName)
            placementId = AppLovinManager.getPlacementId(ad)
            curRevenue = ad.revenue
            // Qualified to reach the tool's own onAdLoaded hook rather than this listener's method
            // of the same name.
            this@MaxFullscreenTool.onAdLoaded()
            AdStatReporter.reportLoaded(entrance, statisticAdType, adNetwork, placementId, curRevenue)
            onLoadEnd(true)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtil.e(tag, "onAdLoadFailed: $error")
            loading = false
            // Qualified because the parameter named error shadows the tool's flag.
            this@MaxFullscreenTool.error = true
            onAdLoadError()
            AdStatReporter.reportLoadFailed(entrance, statisticAdType, error.code.toString())
            // loading was cleared above, so a retry that reaches loadAd is not turned away by its
            // guard.
            loadAdWhenError()
            onLoadEnd(false)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            onAdShow()
            AdStatReporter.reportDisplayed(entrance, statisticAdType, adNetwork, placementId, ad.revenue)
            AppLovinManager.onAdRevenuePaid(ad)
            AdAnalytics.getInstance().onRevenue("MAX", adType, ad.revenue)
            onShown()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            LogUtil.e(tag, "onAdDisplayFailed: $error")
            onAdShowError()
            AdStatReporter.reportDisplayFailed(entrance, statisticAdType, adNetwork, placementId)
            onShowFailed()
            // Starts the next load after a failed display, subject to loadAd's guard.
            loadAd(BaseLibApp.getContext())
        }

        override fun onAdClicked(ad: MaxAd) {
            onAdClick()
            AdStatReporter.reportClick(entrance, statisticAdType, adNetwork, placementId)
            AdAnalytics.getInstance().onClick("MAX", adType)
        }

        override fun onAdHidden(ad: MaxAd) {
            onAdClose()
            AdStatReporter.reportHidden(entrance, statisticAdType, adNetwork, placementId)
            // closeResult().first is always true for an interstitial or app-open ad, and true for
            // a rewarded ad only when a reward was earned.
            AdAnalytics.getInstance().onHidden("MAX", adType, closeResult().first)
            onClosed()
            // The next ad is loaded as soon as this one is gone.
            loadAd(BaseLibApp.getContext())
        }
    }

    companion object {
        const val DELAY_LOAD_MILLIS = 3000L
    }
}
