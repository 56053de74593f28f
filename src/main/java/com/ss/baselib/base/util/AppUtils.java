/*
 * Static helpers over BaseLibApp: application and top-activity lookups, a connection check, and a
 * process-wide click throttle whose last accepted time is its only state.
 */
package com.ss.baselib.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.ss.baselib.BaseLibApp;

/**
 * The application, the activity on top, network state and a double-click guard.
 */
public final class AppUtils {

    private static final long DOUBLE_CLICK_MILLIS = 500L;
    /**
     * Elapsed realtime of the last accepted click. It stays 0 until the first click and is changed
     * only under the class lock in isFastDoubleClick.
     */
    private static long lastClickTime;

    private AppUtils() {
    }

    public static Application getApp() {
        return BaseLibApp.getApplication();
    }

    /**
     * The activity on top. Calls from the Unity game and from the app both reach the same
     * tracker, since the game runs in an activity of the app.
     */
    public static Activity getWeakActivity(boolean isFromUnity) {
        return BaseLibApp.getTopActivity();
    }

    /** True when called again within 500 ms of the previous accepted call. */
    public static synchronized boolean isFastDoubleClick() {
        // elapsedRealtime ignores wall-clock changes. Example with clicks at 1000, 1300 and 1700
        // ms: the first is accepted; the second comes 300 ms later and is rejected; the third
        // comes 700 ms after the last accepted click and is accepted, because a rejected click
        // does not move the window.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkAvailable() {
        Context context = BaseLibApp.getContext();
        // No context or no connectivity service counts as offline; otherwise the active network
        // must report itself connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
