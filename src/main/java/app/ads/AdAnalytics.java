/*
 * Keeps running totals in memory, keyed by platform and format, and logs the new total with each
 * event, so every logged value is cumulative since the process started. The methods are
 * synchronized, so callbacks from different threads cannot lose counts.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

import app.common.lib.core.analytics.Analytics;

/**
 * Per platform and format counts of clicks and closes and the summed revenue, logged as they
 * happen.
 */
public class AdAnalytics {
    private static final AdAnalytics INSTANCE = new AdAnalytics();

    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, Integer> hidden = new HashMap<>();
    private final Map<String, Double> revenue = new HashMap<>();

    public static AdAnalytics getInstance() {
        return INSTANCE;
    }

    public synchronized void onClick(String platform, String format) {
        int count = clicks.merge(key(platform, format), 1, Integer::sum);
        Analytics.logEvent("ad_click_count", platform, format, String.valueOf(count));
    }

    public synchronized void onRevenue(String platform, String format, double value) {
        // Negative revenue adds nothing: -0.5 becomes 0.0, so a total never decreases.
        double total = revenue.merge(key(platform, format), Math.max(0.0, value), Double::sum);
        Analytics.logEvent("ad_revenue_total", platform, format, String.valueOf(total));
    }

    /** rewarded: whether the user earned the reward before the ad closed. */
    public synchronized void onHidden(String platform, String format, boolean rewarded) {
        int count = hidden.merge(key(platform, format), 1, Integer::sum);
        // The close event also logs the rewarded flag as "1" or "0".
        Analytics.logEvent("ad_close_count", platform, format, String.valueOf(count), rewarded ? "1" : "0");
    }

    private static String key(String platform, String format) {
        // A slash joins the parts; for example, MAX and banner give MAX/banner.
        return platform + "/" + format;
    }
}
