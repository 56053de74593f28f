package com.ss.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import lib.sdk.core.support.stats.prefs.AppPreferences;

/**
 * Application base of the app: holds the application context, tracks the activity on top and
 * records whether this run is the first launch after install.
 */
public class BaseLibApp extends Application {

    /** Debug flag: true when the app is built debuggable. */
    public static boolean DEBUG = false;

    static final String KEY_FIRST_LAUNCH_TIME = "key_first_launch_time";

    private static BaseLibApp sApp;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static boolean sFirstLaunch;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The first run writes the launch time; later runs find it.
        AppPreferences prefs = AppPreferences.getInstance();
        sFirstLaunch = prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0L) == 0L;
        if (sFirstLaunch) {
            prefs.putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
        }
        registerActivityLifecycleCallbacks(new TopActivityTracker());
    }

    public static Context getContext() {
        return sApp;
    }

    public static Application getApplication() {
        return sApp;
    }

    /** The activity last resumed (or created), or null when none is alive. */
    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    public static boolean isFirstLaunch() {
        return sFirstLaunch;
    }

    /** Time of the first launch after install (ms), 0 before the application has started. */
    public static long getFirstLaunchTime() {
        return AppPreferences.getInstance().getLong(KEY_FIRST_LAUNCH_TIME, 0L);
    }

    private static final class TopActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sTopActivity.get() == activity) {
                sTopActivity = new WeakReference<>(null);
            }
        }
    }
}
