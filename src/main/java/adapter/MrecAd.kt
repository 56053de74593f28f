/*
 * Wraps one AppLovin MAX MREC view: it loads ads, retries failed loads with a growing delay,
 * reports each lifecycle event to AdStatReporter and exposes readiness and revenue through
 * IBidding. The listener set in init and loadAd share state: adLoading lets only one request run
 * at a time, retryAttempt sets the backoff, and adReady, loadedAd, network, placementId and
 * revenue describe the last successful load. A show call empties the container, then posts the
 * attach, a fresh load and auto refresh. A release call empties the container and destroys the
 * view.
 */
package adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.ads.AdAnalytics
import app.ads.applovin.AppLovinManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import app.ads.stat.AdStatReporter
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class MrecAd(activity: Activity, adUnitId: String) : IBidding {

    /**
     * Created once in init. Every load, refresh and destroy goes through this single view.
     */
    private val adView: MaxAdView
    /**
     * Set by show and read only by release, so the ad does not keep the caller's container alive.
     */
    private var containerRef: WeakReference<ViewGroup>? = null

    // 广告是否请求中
    private var adLoading = false;
    // 重试次数
    private var retryAttempt = 0.0

    /**
     * Set by show. It is told false when display fails and true when the ad is hidden.
     */
    private var closeListener : AdCloseListener? = null;


    /**
     * These three are overwritten on each successful load and reused in the click, display-failed
     * and hidden reports for that ad.
     */
    private var network: String? = null;
    private var placementId: String? = null;
    private var revenue = 0.0; // 记录收益金额


    /**
     * Set true by onAdLoaded and false by onAdLoadFailed. It is read by checkIsAdReadyNoLoad and
     * isAdReady.
     */
    private var adReady = false
    /**
     * Cleared at the start of every loadAd, so retrieveAdInfo sees no ad until the next
     * onAdLoaded.
     */
    private var loadedAd : MaxAd? = null

    /**
     * Assigned in init, so callbacks can read it before any loadAd or show call. Later loadAd and
     * show calls overwrite it.
     */
    private lateinit var entrance: String;

    init {
        adView = MaxAdView(adUnitId, MaxAdFormat.MREC, activity)
        entrance = AdStatReporter.defaultEntrance()

        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                loadedAd = ad
                LogUtil.e("applovin_mrecs", "onAdLoaded size = " + ad.size)
                // 收益上报
                network = AppLovinManager.normalizeNetworkName(ad.networkName)
                placementId = AppLovinManager.getPlacementId(ad)
                revenue = ad.revenue

                // 上报加载成功
                AdStatReporter.reportLoaded(
                    entrance,
                    statisticAdType,
                    network,
                    placementId,
                    revenue
                )
                LogUtil.d(
                    "applovin_mrecs",
                    "onAdLoaded: adNetwork:" + network + "; thirdPartyAdPlacementId:" + placementId + "; revenue = " + revenue
                );

                // A success resets the backoff, so the next failure waits 2 seconds again.
                retryAttempt = 0.0

                // 标注广告加载完成
                adLoading = false;

                // 广告已经准备好
                adReady = true;
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_mrecs", "onAdLoadFailed:errorCode:" + error)
                // 上报广告加载失败
                AdStatReporter.reportLoadFailed(
                    entrance,
                    statisticAdType,
                    error.code.toString()
                )

                // Banner loading failed, reload with exponentially-increasing delay
                retryAttempt++

                // 标注广告加载完成
                adLoading = false;

                // 设置广告是否准备好了
                adReady = false;

                // The delay is 2 to the power min(6, retryAttempt) seconds: the first failure
                // waits 2 s, the third 8 s, and the sixth and every later one 64 s.
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(6.0.coerceAtMost(retryAttempt)).toLong()
                )
                // The retry passes isAutoReload = true so the attempt count keeps growing. It runs
                // on the UI thread, as the view's callbacks do.
                TaskManager.execTaskOnUIThreadDelay(
                    { loadAd(entrance, true) },
                    delayMillis
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                LogUtil.e(
                    "applovin_mrecs",
                    "onAdDisplayFailed:errorCode:$error \n $ad"
                )
                // 上报广告显示失败
                AdStatReporter.reportDisplayFailed(
                    entrance,
                    statisticAdType,
                    network,
                    placementId
                )
                // false tells the listener the ad closed without having been shown.
                closeListener?.adClose(false)

                // 重新加载一个新广告
                loadAd(entrance, false);
            }

            override fun onAdClicked(ad: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdClicked")
                // 上报广告点击
                AdStatReporter.reportClick(
                    entrance,
                    statisticAdType,
                    network,
                    placementId
                )
                AdAnalytics.getInstance().onClick("MAX", "native")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdDisplayed")
                // 上报广告展示
                AdStatReporter.reportDisplayed(
                    entrance,
                    statisticAdType,
                    network,
                    placementId,
                    ad.revenue
                )
                // AppLovinManager forwards this ad to the revenue reporter and the impression
                // tracker.
                AppLovinManager.onAdRevenuePaid(ad)

                AdAnalytics.getInstance().onRevenue("MAX", "native", ad.revenue)
            }

            override fun onAdHidden(ad: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdHidden:")
                // 上报广告关闭
                AdStatReporter.reportHidden(
                    entrance,
                    statisticAdType,
                    network,
                    placementId,
                )
                closeListener?.adClose(true)
                AdAnalytics.getInstance().onHidden("MAX", "native", false);
            }

            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        });

        adView.setRevenueListener { ad: MaxAd ->
            LogUtil.i(
                "applovin_mrecs",
                "onAdRevenuePaid: revenue = " + ad.revenue
            )
        }
    }

    // 递归打印视图树信息
    private fun printViewTree(viewTree : View):Unit{
        // Only leaf views are logged. Groups just recurse into their children.
        if(viewTree is ViewGroup){
            viewTree.children.forEach {
                printViewTree(it)
            }

        }else{
            LogUtil.e("applovin_mrecs", "printView view = $viewTree, ${viewTree.width} * ${viewTree.height}")
        }
        return
    }

    override fun checkIsAdReadyNoLoad(): Boolean {
        return adReady
    }

    override fun getNetwork(): String {
        return network ?: ""
    }

    override fun getRevenue(): Double {
        return revenue
    }

    /**
     * Reading this property has a side effect: when no ad is ready it starts a load with the
     * current entrance, while still returning false for this read.
     */
    override val isAdReady: Boolean get() {
        val isReady = checkIsAdReadyNoLoad()
        if (!isReady) {
            // 没准备好就加载
            loadAd(entrance, false)
        }
        return isReady
    }

    override val statisticAdType: String get() {
        return "mobpub_media_mrecs"
    }

    fun release() {
        // The container is held weakly, so it may already be gone. The ad view is destroyed: it
        // stops refreshing and drops its listener, so a retry still pending shows nothing.
        containerRef?.get()?.removeAllViews()
        adView.stopAutoRefresh()
        adView.destroy()
    }

    override fun retrieveAdInfo() {
        val maxRevenue = loadedAd?.revenue ?: 0.0
        // This is an exact Double comparison. If loadedAd is null, for example just after loadAd,
        // a stored revenue of 0.5 is overwritten with 0.0.
        if (maxRevenue.compareTo(revenue) != 0) {
            LogUtil.e("applovin_mrecs", "修正广告价值为：$maxRevenue")
            revenue = maxRevenue
        }
    }

    /**
     * 启动加载
     */
    fun loadAd(entrance: String, isAutoReload: Boolean): Boolean {
        // The early return leaves retryAttempt, entrance and loadedAd unchanged.
        if (adLoading) {
            LogUtil.e("applovin_mrecs", "adLoading no request")
            return false;
        }
        if (!isAutoReload) {
            retryAttempt = 0.0
        }
        adLoading = true;
        loadedAd = null
        LogUtil.i("applovin_mrecs", "loadAd")
        this.entrance = entrance
        // The install-day count is sent as the placement on every request, so 3 days becomes "3".
        adView.placement = StatAppUtil.getInstallDays().toString()
        // 上报开始加载广告
        AdStatReporter.reportLoadStart(
            entrance,
            statisticAdType,
            null
        )
        // The result arrives later through onAdLoaded or onAdLoadFailed, which clear adLoading
        // again.
        adView.loadAd()
        return true;
    }


    fun show(entrance: String, viewGroup: ViewGroup, adCloseListener: AdCloseListener) {
        // While a load is pending, show is dropped entirely: the listener, container and entrance
        // stay as they were.
        if (adLoading) {
            LogUtil.e("applovin_mrecs", "adLoading no request")
            return
        }
        this.entrance = entrance;
        closeListener = adCloseListener;
        containerRef = WeakReference<ViewGroup>(viewGroup);


        viewGroup.removeAllViews()
        // Posting queues the attach, load and refresh start on the UI thread after this call
        // returns, once the container has been emptied.
        viewGroup.post {
            adView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // 将广告视图添加到视图中
            viewGroup.addView(adView)

            // 加载广告并允许重定广告
            loadAd(entrance, false)
            // Auto refresh starts only after the view is attached and its first load has been
            // requested.
            adView.startAutoRefresh()
        }
    }

    override fun loadAdByDestroy(entrance: String) {

    }


}
