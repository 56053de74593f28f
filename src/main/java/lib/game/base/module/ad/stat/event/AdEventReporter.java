/*
 * Logs one analytics event per show request with the entrance, the platform's ad type label and
 * the extra value; a null extra is sent as an empty string.
 */
package lib.game.base.module.ad.stat.event;

import app.common.lib.core.analytics.Analytics;

/**
 * The "show requested" event: the entrance that asked, the ad type label of the routed platform
 * (for example mobpub_media_reward), and an extra value (for a reward, whether the ad was not
 * ready: "true"/"false"), logged empty when null.
 */
public class AdEventReporter {

    public static void report(String entrance, String adTypeLabel, String extra) {
        Analytics.logEvent("ad_show_request", entrance, adTypeLabel, extra == null ? "" : extra);
    }
}
