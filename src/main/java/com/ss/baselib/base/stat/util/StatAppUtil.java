/*
 * Two lookups, neither cached: elapsed install days from BaseLibApp's first-launch time, and an
 * upper-case country code.
 */
package com.ss.baselib.base.stat.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ss.baselib.BaseLibApp;

import java.util.Locale;

/**
 * Install age and SIM country, for statistics.
 */
public final class StatAppUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private StatAppUtil() {
    }

    /** Whole days since the first launch after install (0 on that day). */
    public static int getInstallDays() {
        long first = BaseLibApp.getFirstLaunchTime();
        // Zero or negative means no first launch was recorded, which counts as day 0.
        if (first <= 0L) {
            return 0;
        }
        // Counts whole 24-hour spans, not calendar days. Example: a first launch 36 hours ago
        // gives 129,600,000 / 86,400,000 = 1. A clock set back before the first launch gives 0
        // through max.
        return (int) Math.max(0L, (System.currentTimeMillis() - first) / DAY_MILLIS);
    }

    /** ISO country of the SIM in upper case, or the locale's country when there is no SIM. */
    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing free of language-specific rules. With neither a SIM
        // country nor a locale country, the result is the empty string.
        return iso.toUpperCase(Locale.US);
    }
}
