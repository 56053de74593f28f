package app.sdk.lib.core.ads.stat

import lib.game.base.module.ad.stat.event.AdEventReporter

/**
 * Ad formats whose show requests are reported by type.
 */
enum class E_AdType(val label: String) {
    OPEN("open");

    /** Reports a show request of this format at the entrance, served by the network (tag). */
    fun showStatistic(entrance: String, network: String) {
        AdEventReporter.report(entrance, network, label)
    }
}
