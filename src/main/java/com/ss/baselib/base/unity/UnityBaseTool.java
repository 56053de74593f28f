/*
 * Keeps a time zone ID in AppPreferences and forwards the two feature switches to
 * ShotConfigManager's cached config.
 */
package com.ss.baselib.base.unity;

import com.ss.baselib.base.netConfig.ShotConfigManager;

import java.util.TimeZone;

import lib.sdk.core.support.stats.prefs.AppPreferences;

/**
 * The server's time zone and the switches that show the bonus (coin cash-out) and money
 * (green money) features, which the remote config sets (ShotConfigManager).
 */
public final class UnityBaseTool {

    static final String KEY_TIME_ZONE = "key_time_zone";

    private UnityBaseTool() {
    }

    /** The zone the server reported last, else the device's zone. */
    public static String getTimeZone() {
        // The default is computed on each call, so while nothing is stored, a change of the device
        // zone shows up at once.
        return AppPreferences.getInstance().getString(KEY_TIME_ZONE, TimeZone.getDefault().getID());
    }

    public static void setTimeZone(String timeZone) {
        AppPreferences.getInstance().putString(KEY_TIME_ZONE, timeZone);
    }

    public static boolean isBonusShow() {
        // Nothing is copied here: each call reads ShotConfigManager, so a newly kept config
        // applies on the next call.
        return ShotConfigManager.getInstance().isBonusShow();
    }

    public static boolean isMoneyShow() {
        return ShotConfigManager.getInstance().isMoneyShow();
    }
}
