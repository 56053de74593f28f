/*
 * Holds the state shared by ad tools of one ad type: the showing flag, revenue, error flags and a
 * retry counter. A failed load goes through loadAdWhenError, which schedules reLoadRunnable on a
 * thread pool. That runnable sets isRetry, so the next loadAd keeps the counter instead of
 * clearing it. onAdLoaded clears the counter after a success. The two shorter showAd overloads
 * record the entrance and then pass null for the missing arguments to the four-argument overload,
 * which subclasses override.
 */
package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.stat.AdStatReporter
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

abstract class BaseAdTool(@param:AdType val adType: String, val tag: String) :
    IAdTool {
    var isShowing = false
    override var error = false
    var curRevenue: Double = 0.0
    var adNetwork: String? = null
    var thirdPartyAdId: String? = null
    var forceLoad = false
    override val name: String
        get() = tag

    var retryAttempt: Int = 0
    private var isRetry = false
    var entrance: String = AdStatReporter.DEFAULT_ENTRANCE

    override fun loadAd(context: Context?) {
        if (isRetry) { //重试时，不应该把 “重试次数” 设为 0
            isRetry = false
        } else {
            // A fresh load that is not a retry starts the backoff count from zero again.
            retryAttempt = 0
        }
    }

    /**
     * Reloads with the application context, not an Activity, because it runs later on a pool
     * thread.
     */
    private val reLoadRunnable = Runnable {
        isRetry = true
        loadAd(BaseLibApp.getContext())
    }

    // 加载失败后按 2 的幂次秒数延时重试，最长间隔 64 秒，达到 8 次后不再重试
    fun loadAdWhenError() {
        retryAttempt++
        if (retryAttempt >= 8) {
            LogUtil.e(tag, "adError, retry load count over 8")
            return
        }
        // Worked values: attempt 1 waits 2 s and attempt 5 waits 32 s; attempts 6 and 7 both wait
        // 64 s because the exponent is capped at 6; attempt 8 returns above without scheduling.
        val delayMilliseconds =
            TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
        LogUtil.i(tag, "adError, retry to load retryAttempt = " + retryAttempt + ", second = " + (delayMilliseconds / 1000) + " s")
        TaskManager.execThreadPoolTaskDelay(reLoadRunnable, delayMilliseconds)
    }

    override fun showAd(entrance: String, adCloseListener: RewardAdCloseListener) {
        // 记录入口
        this.entrance = entrance
        showAd(entrance, adCloseListener, null, null)
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?
    ) {
        // 记录入口
        this.entrance = entrance
        showAd(entrance, adCloseListener, activity, null)
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?,
        container: ViewGroup?
    ) {
        // 记录入口
        this.entrance = entrance
    }

    override fun onAdLoaded() {
        retryAttempt = 0
    }

    override fun onAdLoadError() {
        this.forceLoad = true
    }

    override fun onAdShow() {
        isShowing = true
    }

    override fun onAdClick() {}

    override fun onAdClose() {
        isShowing = false
    }

    /**
     * A failed show clears isShowing as a close does, so isShowingAd reports false.
     */
    override fun onAdShowError() {
        isShowing = false
        this.forceLoad = true
    }

    override fun isShowingAd(): Boolean {
        return isShowing
    }

    override fun getRevenue(): Double {
        return this.curRevenue
    }

    override fun loadAdByDestroy(entrance: String) {
    }

}
