/*
 * Single entry for the ad SDKs. initAdSdk starts MAX, then the AdMob open ad and the Bigo ad unit.
 * isShowingAd asks the matching MAX tool whether its ad is on screen, and a tool not yet built
 * counts as not showing.
 */
package lib.sdk.core.support.ads

import android.app.Activity
import app.ads.applovin.AppLovinManager
import com.ss.baselib.base.unity.UnityTool

/**
 * The ad SDKs as one: their start-up, and whether a full-screen ad of a type is on screen.
 */
object AdUtil {

    /** Starts the MAX SDK (which then builds the ad tools) and the other networks' open ads. */
    @JvmStatic
    fun initAdSdk(activity: Activity) {
        AppLovinManager.init(activity)
        UnityTool.initAdmobOpenAd()
        UnityTool.initBigoAdUnit()
    }

    /** adType: "open", "reward" or "inter"; other types have no full-screen ad. */
    @JvmStatic
    fun isShowingAd(adType: String): Boolean = when (adType) {
        "open" -> UnityTool.getApplovinOpenAdTool()?.isShowingAd() == true
        "reward" -> UnityTool.getApplovinRewardTool()?.isShowingAd() == true
        "inter" -> UnityTool.getApplovinInterTool()?.isShowingAd() == true
        else -> false
    }
}
