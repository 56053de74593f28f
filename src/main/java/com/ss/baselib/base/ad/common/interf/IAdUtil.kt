/*
 * Declares a facade that starts the ad SDK and then checks, reloads and shows ads by AdType
 * string. The showAd overloads add an optional Activity, or an Activity and a container, for
 * formats that need them.
 */
package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener

interface IAdUtil {
    /**
     * 广告平台初始化
     */
    fun initSdk(context: Context, onlyInitOpenAd: Boolean)

    /**
     * The AdType check has SOURCE retention, so it is applied only at compile time.
     */
    fun isAdReady(@AdType  adType: String): Boolean

    fun resetErrorAndLoad(@AdType  adType: String, context: Context?)

    fun showAd(@AdType  adType: String, entrance:String, adCloseListener: RewardAdCloseListener)

    fun showAd(@AdType  adType: String, entrance: String, adCloseListener: RewardAdCloseListener, activity: Activity?)

    fun showAd(
        @AdType  adType: String,
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?,
        container: ViewGroup?
    )

    /**
     * 是否正在显示广告
     */
    fun isShowingAd(@AdType adType: String): Boolean
}
