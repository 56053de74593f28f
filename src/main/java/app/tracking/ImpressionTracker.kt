package app.tracking

import app.common.lib.core.analytics.Analytics
import com.applovin.mediation.MaxAd

/**
 * Logs each paid ad impression under the event name of the tracking config. Tracking starts
 * with the first consent result (initialize); impressions seen before it are held and logged
 * then. An empty config turns tracking off and drops the held impressions.
 */
object ImpressionTracker {
    private var eventName: String? = null
    private val held = mutableListOf<MaxAd>()

    @JvmStatic
    fun initialize(trackingConfig: String?) {
        synchronized(this) {
            eventName = trackingConfig.orEmpty()
            val waiting = held.toList()
            held.clear()
            waiting.forEach { log(it) }
        }
    }

    @JvmStatic
    fun track(ad: MaxAd) {
        synchronized(this) {
            if (eventName == null) {
                held.add(ad)
            } else {
                log(ad)
            }
        }
    }

    private fun log(ad: MaxAd) {
        val name = eventName
        if (name.isNullOrEmpty()) return
        Analytics.logEvent(name, ad.networkName ?: "", ad.format.label, ad.adUnitId, ad.revenue.toString())
    }
}
