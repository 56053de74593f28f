package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener

/**
 * One ad slot: load and show control, plus listener callbacks and revenue or readiness info from
 * IBidding.
 */
interface IAdTool : IAdListener, IBidding {
    /**
     * 延时load
     */
    fun delayLoad()

    /**
     * 加载广告
     */
    fun loadAd(context: Context?)

    /**
     * 加载广告，清除供error或retry使用的状态
     */
    fun resetErrorAndLoad(context: Context?)

    /**
     * 展示广告
     *
     * @param adCloseListener        关闭的监听
     * @param entrance 可以知道 root 的广告的入口！-- 广告数据分析
     */
    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener)

    /**
     * 展示广告
     *
     * @param activity               一些广告必须要 activity
     * @param adCloseListener        关闭的监听
     * @param entrance 可以知道 root 的广告的入口！-- 广告数据分析
     */
    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener, activity: Activity?)

    /**
     * 展示广告
     *
     * @param activity               一些广告必须要 activity
     * @param container              一些广告必须要 ViewGroup
     * @param adCloseListener        关闭的监听
     * @param entrance 可以知道 root 的广告的入口！-- 广告数据分析
     */
    fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?,
        container: ViewGroup?
    )

    /**
     * 是否正在显示广告
     */
    fun isShowingAd(): Boolean

    val isLoading: Boolean

    /**
     * BaseAdTool returns its tag here.
     */
    val name: String

    /**
     * A flag kept by implementations. resetErrorAndLoad is meant to clear it along with the retry
     * state before loading.
     */
    var error: Boolean

}
