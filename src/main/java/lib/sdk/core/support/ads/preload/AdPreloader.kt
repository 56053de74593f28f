/*
 * One static call that starts ad loads on every tool already built. Open ads of MAX, Bigo and
 * AdMob are loaded directly, and rewarded and interstitial ads through isAdReady. A null tool is
 * skipped by the safe calls.
 */
package lib.sdk.core.support.ads.preload

import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.unity.UnityTool

/**
 * Starts loading, ahead of need, the ads of the tools that exist: the open ads of every network,
 * and the rewarded and interstitial ads that are not ready yet. Tools built later load on their own.
 */
class AdPreloader {
    companion object {
        @JvmStatic
        fun preload() {
            UnityTool.getApplovinOpenAdTool()?.loadOpenAd()
            UnityTool.getBigoOpenAdTool()?.loadOpenAd()
            UnityTool.getAdmobOpenAdTool()?.loadOpenAd(BaseLibApp.getContext())
            // isAdReady starts a load when the ad isn't ready.
            UnityTool.getApplovinRewardTool()?.isAdReady
            UnityTool.getApplovinInterTool()?.isAdReady
        }
    }
}
