/*
 * Every form ends in android.util.Log; the one-argument forms delegate with the tag "LogUtil".
 */
package com.ss.baselib.base.util;

import android.util.Log;

/**
 * Log lines under a tag; the one-argument forms use the default tag.
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before Log sees it.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
