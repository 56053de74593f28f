package app.sdk.lib.core.ads.manager

import app.common.lib.core.analytics.Analytics

/**
 * Counts the open-ad load results of each network tag in this process and logs each result with
 * the running counts.
 */
object AdLoadTracker {
    private val successes = HashMap<String, Int>()
    private val failures = HashMap<String, Int>()

    @JvmStatic
    fun recordLoadResult(tag: String, isSuccess: Boolean) {
        val counts = synchronized(this) {
            val map = if (isSuccess) successes else failures
            map[tag] = (map[tag] ?: 0) + 1
            Pair(successes[tag] ?: 0, failures[tag] ?: 0)
        }
        Analytics.logEvent(
            "open_ad_load", tag, if (isSuccess) "1" else "0",
            counts.first.toString(), counts.second.toString()
        )
    }
}
