/*
 * A check callers run before showing a dialog. A null, finishing or destroyed activity answers
 * false, and the left-to-right order keeps a null from reaching the activity calls.
 */
package com.ss.baselib.base.stat.util;

import android.app.Activity;

/**
 * Whether a dialog may be shown over an activity.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /** True when the activity exists and is neither finishing nor destroyed. */
    public static boolean isShouldShow(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
