package app.sdk.lib.core.ads.manager

import adapter.ApplovinOpenAdTool
import app.sdk.lib.core.ads.stat.E_AdType
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.unity.UnityTool
import lib.game.base.module.ad.mediation.tool.bigo.BigoOpenAdTool
import lib.game.base.module.ad.mediation.tool.bigo.listener.BigoOpenAdListener

/**
 * The open-ad tools of the mediated networks (MAX, then Bigo), other than AdMob, which
 * OpenAdManager handles itself: their load results, readiness and show.
 */
class AdManagerHolder private constructor() {
    /** Result of the last ended load of each network tag; a close drops it until the next load ends. */
    private val loadResults = HashMap<String, Boolean>()

    private fun activeTags(): List<String> = listOfNotNull(
        UnityTool.getApplovinOpenAdTool()?.let { ApplovinOpenAdTool.TAG },
        UnityTool.getBigoOpenAdTool()?.let { BigoOpenAdTool.TAG }
    )

    /** Records a load result; true once every existing open-ad tool has ended its load. */
    fun onLoadAdEnd(tag: String, isSuccess: Boolean): Boolean {
        loadResults[tag] = isSuccess
        return isLoadEnd()
    }

    /** True once every existing open-ad tool has ended its load. */
    fun isLoadEnd(): Boolean = activeTags().all { loadResults.containsKey(it) }

    fun isAdReady(): Boolean =
        UnityTool.getApplovinOpenAdTool()?.isAdReady == true || UnityTool.getBigoOpenAdTool()?.isAdReady == true

    fun hasCachedAd(): Boolean = isAdReady()

    /** The tag of the first network with a ready ad, "" when none is ready. */
    fun getOpenAdNetwork(): String = when {
        UnityTool.getApplovinOpenAdTool()?.isAdReady == true -> ApplovinOpenAdTool.TAG
        UnityTool.getBigoOpenAdTool()?.isAdReady == true -> BigoOpenAdTool.TAG
        else -> ""
    }

    /** True when the show was requested; its end comes through OpenAdManager's close or show result. */
    fun showOpenAd(entrance: String, network: String): Boolean {
        E_AdType.OPEN.showStatistic(entrance, network)
        return when (network) {
            ApplovinOpenAdTool.TAG -> UnityTool.getApplovinOpenAdTool()?.showAd(entrance) ?: false
            BigoOpenAdTool.TAG -> {
                val tool = UnityTool.getBigoOpenAdTool() ?: return false
                tool.showAd(entrance, BigoOpenAdListener {
                    OpenAdManager.instance.onShowOpenAdResult(BigoOpenAdTool.TAG, false)
                })
                true
            }
            else -> false
        }
    }

    fun onAdClosed(tag: String) {
        loadResults.remove(tag)
    }

    companion object {
        @JvmStatic
        val instance: AdManagerHolder by lazy { AdManagerHolder() }
    }
}
