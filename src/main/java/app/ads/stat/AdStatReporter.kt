/*
 * Gives every ad tool one place to log its life-cycle events through Analytics.logEvent. Each
 * method fixes the event name and passes the parameters in order: entrance, ad type, then the
 * event's details. A null network, placement id or extra is logged as an empty string, so each
 * event always has the same number of parameters. Revenue is logged in its toString form.
 */
package app.ads.stat

import app.common.lib.core.analytics.Analytics

/**
 * Events of an ad's life (load start, loaded, load failed, displayed, display failed, click,
 * hidden), each logged with the entrance and the statistic ad type.
 */
object AdStatReporter {
    const val DEFAULT_ENTRANCE = "unknown_entrance"

    @JvmStatic
    fun defaultEntrance(): String = DEFAULT_ENTRANCE

    @JvmStatic
    fun reportLoadStart(entrance: String, adType: String, extra: String?) =
        log("ad_load_start", entrance, adType, extra ?: "")

    @JvmStatic
    fun reportLoaded(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double) =
        log("ad_loaded", entrance, adType, network ?: "", placementId ?: "", revenue.toString())

    @JvmStatic
    fun reportLoadFailed(entrance: String, adType: String, errorCode: String) =
        log("ad_load_failed", entrance, adType, errorCode)

    @JvmStatic
    fun reportDisplayed(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double) =
        log("ad_displayed", entrance, adType, network ?: "", placementId ?: "", revenue.toString())

    @JvmStatic
    fun reportDisplayFailed(entrance: String, adType: String, network: String?, placementId: String?) =
        log("ad_display_failed", entrance, adType, network ?: "", placementId ?: "")

    @JvmStatic
    fun reportClick(entrance: String, adType: String, network: String?, placementId: String?) =
        log("ad_click", entrance, adType, network ?: "", placementId ?: "")

    @JvmStatic
    fun reportHidden(entrance: String, adType: String, network: String?, placementId: String?) =
        log("ad_hidden", entrance, adType, network ?: "", placementId ?: "")

    private fun log(event: String, vararg params: String) {
        Analytics.logEvent(event, *params)
    }
}
