package app.report

import app.common.lib.core.analytics.Analytics

/**
 * Reports the revenue of each paid ad impression.
 */
object AdRevenueReporter {
    @JvmStatic
    fun report(platform: String, network: String?, format: String, adUnitId: String, placement: String, revenue: Double) {
        Analytics.logEvent("ad_revenue", platform, network ?: "", format, adUnitId, placement, revenue.toString())
    }
}
