// Stand-in for the maker's TopOn ad tool (the TopOn SDK isn't here): it has no tool of any
// type and nothing is ever ready, so routing falls back to MAX; a show asked anyway ends at once
// in adClose(false, 0).
package lib.game.base.module.ad.topon

import android.app.Activity
import android.content.Context
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.IAdTool
import com.ss.baselib.base.util.LogUtil

object TopOnAdTool {

    fun initSdk(context: Context, onlyInitOpenAd: Boolean) {
        LogUtil.i("topon_sdk", "initSdk: no TopOn SDK here, onlyInitOpenAd = $onlyInitOpenAd")
    }

    fun getTool(adType: String): IAdTool? = null

    fun isAdReady(adType: String): Boolean = getTool(adType)?.checkIsAdReadyNoLoad() ?: false

    fun showAd(adType: String, entrance: String, listener: RewardAdCloseListener, activity: Activity?) {
        val tool = getTool(adType)
        if (tool == null) {
            listener.adClose(false, 0)
        } else {
            tool.showAd(entrance, listener, activity)
        }
    }
}
