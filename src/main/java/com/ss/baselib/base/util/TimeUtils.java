/*
 * Calendar works in the device's default time zone, and each call makes its own Calendar or
 * SimpleDateFormat, so no instance is shared.
 */
package com.ss.baselib.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's time zone.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** True when both dates fall on the same calendar day. */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Year and day-of-year must both match. Example: 31 Dec 23:59 and 1 Jan 00:01 differ in
        // both fields, and the same day-of-year in two different years fails on YEAR.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Local midnight at the start of the day that holds the given time (ms). */
    public static long getTodayBeginTime(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        // Example: a time of 14:30:15.250 local becomes 00:00:00.000 of the same date. The date is
        // taken in the default zone, so the result depends on it.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeFormat(long timeMillis) {
        // Locale.US keeps Latin digits whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    /** A duration in ms as "HH:mm:ss"; negative durations show as 00:00:00. */
    public static String formatTimeDuration(long durationMillis) {
        // Milliseconds are truncated and hours do not wrap at 24. Example: 3,725,999 ms is 3725 s,
        // shown as 01:02:05; 90,000,000 ms is shown as 25:00:00.
        long seconds = Math.max(0L, durationMillis) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
