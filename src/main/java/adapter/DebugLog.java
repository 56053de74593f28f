/*
 * Sends debug milestones through LogUtil.d with one fixed tag, so they can be filtered together.
 */
package adapter;

import com.ss.baselib.base.util.LogUtil;

/**
 * Milestone log lines of the start-up and ad set-up, under one tag.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        LogUtil.d(TAG, msg);
    }
}
