/*
 * Funnels every event call into one info-level log line under the tag Analytics. The wrappers
 * differ only in name and arity, and logEventDetail turns any values into strings first. The
 * singleton instance exists to hand out one shared DeviceInfo.
 */
package app.common.lib.core.analytics;

import android.util.Log;

/**
 * Event logging: each event is written as a log line with its name and parameters.
 */
public final class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    private final DeviceInfo deviceInfo = new DeviceInfo();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** Logs an event with its parameters in order; null parameters are logged empty. */
    public static void logEvent(String name, String... params) {
        // String.valueOf makes a null name print as "null", and a null params array logs the name
        // alone; for example, logEvent("pay", "5", null) gives "pay | 5 | ".
        StringBuilder line = new StringBuilder(String.valueOf(name));
        if (params != null) {
            for (String param : params) {
                line.append(" | ").append(param == null ? "" : param);
            }
        }
        Log.i(TAG, line.toString());
    }

    public static void logClick(String name) {
        logEvent(name);
    }

    public static void onEvent(String name) {
        logEvent(name);
    }

    public static void trackEvent(String name) {
        logEvent(name);
    }

    public static void logEventWithValue(String name, String value) {
        logEvent(name, value);
    }

    public static void logErrorEvent(String name, String... params) {
        logEvent(name, params);
    }

    public static void reportEvent(String name, String... params) {
        logEvent(name, params);
    }

    /** Logs an event with a detail name and values of any type. */
    public static void logEventDetail(String name, String detail, Object... values) {
        // One slot for detail plus one per value; a null values array leaves only detail. Values
        // go through String.valueOf, so a null value prints "null" here: ("pay", "ok", 3, null)
        // gives "pay | ok | 3 | null".
        String[] params = new String[(values == null ? 0 : values.length) + 1];
        params[0] = detail;
        for (int i = 1; i < params.length; i++) {
            params[i] = String.valueOf(values[i - 1]);
        }
        logEvent(name, params);
    }

    /** Ids of the device for the ad links. */
    public static final class DeviceInfo {
        /** The advertising id: empty, as no ad-id service runs here. */
        public String getGaid() {
            return "";
        }
    }
}
