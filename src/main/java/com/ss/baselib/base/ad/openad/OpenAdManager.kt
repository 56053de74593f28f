/*
 * Keeps one process-wide manager that decides when, and from which network, an app-open ad is
 * shown. Later foreground returns show a hot-start ad; the cold-start ad comes from
 * showAdAtMainPage or startShowAdInLaunch. hasLoadAdEnd records load results: AdMob in
 * isAdmobLoaded, other networks in AdManagerHolder. loadCallback fires at most once until reset
 * clears isHandled. Show results return through onShowOpenAdResult and closeOpenAd, which update
 * state and call closeCallback.
 */
package com.ss.baselib.base.ad.openad

import adapter.AdmobOpenAdTool
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import lib.sdk.core.support.ads.AdUtil
import app.ads.applovin.LaunchType
import app.sdk.lib.core.ads.manager.AdLoadTracker
import app.sdk.lib.core.ads.manager.AdManagerHolder
import app.sdk.lib.core.ads.manager.OpenAdCloseCallback
import app.sdk.lib.core.ads.manager.OpenAdLoadCallback
import app.sdk.lib.core.ads.stat.E_AdType
import lib.sdk.core.support.stats.prefs.AppPreferences
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

/**
 * Class Description：开屏广告管理器
 *
 *
 * 该类的主要功能是：管理app的开屏广告；
 * 具体的包括：
 * 1.是否具有合适的广告资源
 * 2.进行开屏广告的加载和展示
 *
 */
class OpenAdManager : DefaultLifecycleObserver {
    // app是否已经启动过
    var isFirstStarted: Boolean = false
    /**
     * While false, onAdLoadEnd returns at once and hasLoadAdEnd skips notifying, so loadCallback
     * never fires.
     */
    var isAppOpenEnabled: Boolean = false
    /**
     * Set when loadCallback is called, so later load results do not call it again; reset clears
     * it.
     */
    var isHandled: Boolean = false
    /**
     * True only after hasLoadAdEnd reports an AdMob success; cleared when the AdMob ad closes or
     * its show fails.
     */
    var isAdmobLoaded: Boolean = false

    var loadCallback: OpenAdLoadCallback? = null
    var closeCallback: OpenAdCloseCallback? = null

    var isColdShown: Boolean = false

    val tag: String = "OpenAdManager"

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Example: at launch the first onStart only sets isFirstStarted; after a trip to the
        // background, the next onStart shows a hot-start ad if open ads are enabled.
        if (isFirstStarted && AppPreferences.isOpenAdEnabled()) {
            showHotStartAd()
        } else {
            LogUtil.d("applovin_open", "onStart --first start -------- ")
            isFirstStarted = true
        }
    }

    private fun showColdStartAd() {
        showOpenAd(LaunchType.coldStart)
    }

    private fun showHotStartAd() {
        showOpenAd(LaunchType.hotStart)
    }

    @Deprecated(
        message = "改成 [AdUtil.initAdSdk] 方法进行广告SDK的初始化",
        replaceWith = ReplaceWith("AdUtil.initAdSdk(activity)", "lib.sdk.core.support.ads.AdUtil")
    )
    fun initAdSdk(activity: Activity) {
        AdUtil.initAdSdk(activity)
    }

    /**
     * AdMob wins only if it is loaded and the stored load count is below AD_LOAD_LIMIT: at count 9
     * AdMob is picked, and at count 10 AdManagerHolder chooses.
     */
    private fun resolveOpenAdNetwork(): String {
        if (this.isAdmobLoaded) {
            if (AppPreferences.getAdLoadCount() < AD_LOAD_LIMIT) {
                return AdmobOpenAdTool.TAG
            }
        }
        return AdManagerHolder.instance.getOpenAdNetwork()
    }

    fun showAdAtMainPage() {
        if (!isColdShown && AppPreferences.isOpenAdEnabled()) {
            TaskManager.execTaskOnUIThreadDelay({
                LogUtil.i(tag, "showAdAtMainPage - showColdOpenAd")
                showColdStartAd()
            }, 1000)
        } else {
            LogUtil.i(tag, "showAdAtMainPage - showColdOpenAd $isColdShown")
        }
    }

    /**
     * Function: center - 欲展示开屏广告
     */
    fun showOpenAd(entrance: String): Boolean {
        // Returns false without showing while an open, reward or inter ad is on screen. When
        // nothing is ready it also starts open-ad loads on the AdMob, AppLovin and Bigo tools and
        // logs the show under "default_open".
        if (isAdReady) {
            val adNetwork =
                if (AdUtil.isShowingAd("open") || AdUtil.isShowingAd("reward") || AdUtil.isShowingAd("inter")) {
                    LogUtil.i(tag, "showOpenAd: ------ isShowing now,  open ad can‘t show repeated")
                    return false
                } else {
                    resolveOpenAdNetwork()
                }

            //先展示 admob 的 开屏广告
            if (adNetwork == AdmobOpenAdTool.TAG) {
                // 发送 广告显示的遥测
                E_AdType.OPEN.showStatistic(entrance, adNetwork)
                LogUtil.i(tag, "showOpenAd: ------ admob")
                UnityTool.getAdmobOpenAdTool()?.showOpenAd(entrance)
                return true
            } else {
                return AdManagerHolder.instance.showOpenAd(entrance, adNetwork)
            }
        } else {
            LogUtil.i(tag, "showOpenAd: ------ don't have ready ad")
            // 重新load ad
            UnityTool.getAdmobOpenAdTool()?.loadOpenAd(BaseLibApp.getContext())
            UnityTool.getApplovinOpenAdTool()?.loadOpenAd()
            UnityTool.getBigoOpenAdTool()?.loadOpenAd()
            // 发送 广告显示的遥测
            E_AdType.OPEN.showStatistic(entrance, "default_open")
            return false
        }
    }

    fun onShowOpenAdResult(tag: String, isSuccess: Boolean) {
        // A failed show gets the same cleanup as a close, then closeCallback receives false; a
        // success only logs.
        if (!isSuccess) {
            onOpenAdClosed(tag, false)
            LogUtil.i(this.tag, "closeOpenAd: ------------false")
            closeCallback?.onClosed(false)
        }
        LogUtil.i(this.tag, "showOpenAdResult: ---- isSuccess = $isSuccess")
    }

    /**开屏广告被关闭了*/
    fun onOpenAdClosed(tag: String, isTargetTag: Boolean) {
        // An AdMob close only clears isAdmobLoaded; any other tag goes to AdManagerHolder.
        if (tag == AdmobOpenAdTool.TAG) {
            this.isAdmobLoaded = false
            return
        }
        AdManagerHolder.instance.onAdClosed(tag)
    }

    fun closeOpenAd(tag: String) {
        LogUtil.i(this.tag, "closeOpenAd: ------------111")
        onOpenAdClosed(tag, true)
        closeCallback?.onClosed(true)
    }

    /**
     * 判断是否有可用的开屏资源
     */
    val isAdReady: Boolean
        get() = isAdmobLoaded || AdManagerHolder.instance.isAdReady()

    /**
     * isAdmobLoaded is left as it is; isHandled is cleared, so the next launch's load callback fires.
     */
    fun reset() {
        this.isAppOpenEnabled = false
        this.isHandled = false
        this.loadCallback = null
        this.closeCallback = null
    }

    fun hasLoadAdEnd(tag: String, isSuccess: Boolean) {
        LogUtil.i(this.tag, "hasLoadAdEnd: ----------tag = $tag --- isSuccess = $isSuccess")
        // 加载结果统计
        AdLoadTracker.recordLoadResult(tag, isSuccess)
        // Other networks update AdManagerHolder first. loadCallback then fires only if app open is
        // enabled, AdMob has finished (a null tool counts as finished) and AdManagerHolder reports
        // that loading has ended.
        val isAdmob = tag == AdmobOpenAdTool.TAG
        if (isAdmob) {
            this.isAdmobLoaded = isSuccess
            onAdLoadEnd(true, isAdmobLoaded)
            return
        }
        val isLoadEnd = AdManagerHolder.instance.onLoadAdEnd(tag, isSuccess)
        val isAdmobLoadFinished = UnityTool.getAdmobOpenAdTool()?.isLoadFinished() ?: true

        if (this.isAppOpenEnabled && isAdmobLoadFinished && isLoadEnd) {
            notifyOtherNetworksLoaded()
        }
    }

    /** Fires loadCallback with the other networks' result, once per launch (isHandled). */
    private fun notifyOtherNetworksLoaded() {
        val cb = this.loadCallback
        if (cb != null && !this.isHandled) {
            this.isHandled = true
            cb.onLoaded(AdManagerHolder.instance.isAdReady())
        }
    }

    fun onAdLoadEnd(isAdmob: Boolean, success: Boolean) {
        if (!this.isAppOpenEnabled) {
            return
        }

        // An AdMob success under AD_LOAD_LIMIT fires loadCallback here, and it sets isHandled
        // first. Otherwise an AdMob load that ends after the other networks' loads fires it with
        // their result.
        if (isAdmob && success) {
            val cb = this.loadCallback
            if (cb != null) {
                // Example: at load count 12 an AdMob success does not fire here; if the other
                // loads have ended, the callback gets their readiness, which may be false.
                if (AppPreferences.getAdLoadCount() < AD_LOAD_LIMIT) {
                    this.isHandled = true
                    cb.onLoaded(true)
                    return
                }
            }
        }
        if (isAdmob && AdManagerHolder.instance.isLoadEnd()) {
            notifyOtherNetworksLoaded()
        }
    }

    fun hasCachedAd(): Boolean {
        return AdManagerHolder.instance.hasCachedAd()
    }

    fun startShowAdInLaunch() {
        // Set before showing, so a later showAdAtMainPage does not queue a second cold-start ad.
        this.isColdShown = true
        LogUtil.i(this.tag, "startShowAdInLaunch - showColdOpenAd")
        showColdStartAd()
    }

    companion object {
        /**
         * At or above this stored load count, AdMob loses priority in both network choice and
         * onAdLoadEnd.
         */
        const val AD_LOAD_LIMIT: Int = 10

        @JvmStatic
        val instance: OpenAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OpenAdManager() }

        const val MAX_RETRY_COUNT = 3
    }

}
