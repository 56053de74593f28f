/*
 * Reads the per-format weights from the remote config, keeps the positive ones in their config
 * order, and draws one platform with probability weight over total. The Boolean in the result says
 * whether the default MAX placement was returned instead of a drawn one.
 */
package lib.game.base.module.ad.route

import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.util.LogUtil
import org.json.JSONObject
import kotlin.random.Random

/**
 * Picks the ad platform for a format from the ad weight config (ShotConfigManager's ads
 * probability), a JSON object of format to platform weights, e.g.
 * {"reward":{"MAX":80,"Bigo":20}}. Without a usable entry for the format the default placement
 * is used: (true, "MAX"). Otherwise a platform is drawn by weight: (false, platform).
 */
object AdRouter {
    const val DEFAULT_PLATFORM = "MAX"
    private const val TAG = "AdRouter"

    fun selectAdPlatform(adType: String): Pair<Boolean, String> {
        val weights = readWeights(adType)
        val total = weights.values.sum()
        if (total <= 0) {
            return Pair(true, DEFAULT_PLATFORM)
        }
        // With {"MAX":80,"Bigo":20} the total is 100. Picks 0 to 79 return MAX; picks 80 to 99
        // become 0 to 19 after the first step and return Bigo.
        var pick = Random.nextInt(total)
        for ((platform, weight) in weights) {
            if (pick < weight) {
                return Pair(false, platform)
            }
            pick -= weight
        }
        return Pair(true, DEFAULT_PLATFORM)
    }

    private fun readWeights(adType: String): Map<String, Int> {
        val config = ShotConfigManager.getInstance().getAdsProbability()
        if (config.isNullOrBlank()) return emptyMap()
        return try {
            val entry = JSONObject(config).optJSONObject(adType) ?: return emptyMap()
            val weights = LinkedHashMap<String, Int>()
            for (platform in entry.keys()) {
                val weight = entry.optInt(platform, 0)
                // Zero, negative or non-number weights are dropped, so a format with none left
                // falls back to the default.
                if (weight > 0) weights[platform] = weight
            }
            weights
        } catch (e: Exception) {
            LogUtil.e(TAG, "bad ad weight config: $config")
            emptyMap()
        }
    }
}
