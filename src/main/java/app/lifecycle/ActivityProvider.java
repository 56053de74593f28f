package app.lifecycle;

import android.app.Activity;

import com.ss.baselib.BaseLibApp;

/**
 * Answers the activity now on top, as the Application tracks it.
 */
public class ActivityProvider {
    private static final ActivityProvider INSTANCE = new ActivityProvider();

    public static ActivityProvider getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return BaseLibApp.getTopActivity();
    }
}
