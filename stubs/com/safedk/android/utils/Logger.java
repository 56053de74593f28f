/*
 * Stand-in for the SafeDK SDK's logger (not available here): writes the message as a log line.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static int d(String msg) {
        return Log.d("SafeDK", String.valueOf(msg));
    }
}
