/*
 * Two executors shared by the whole process: a Handler on the main looper, and a scheduled pool of
 * four daemon threads named TaskManager. UI tasks run one at a time in post order; pool tasks may
 * run in parallel.
 */
package com.ss.baselib.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the UI thread (now or delayed, removable by the same Runnable) or on a thread pool.
 */
public final class TaskManager {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "TaskManager");
        t.setDaemon(true);
        return t;
    });

    private TaskManager() {
    }

    /** Runs at once when called on the UI thread, else posts to it. */
    public static void execTaskOnUIThread(Runnable task) {
        // On the main thread the task runs before this method returns, ahead of anything already
        // posted. From other threads it is queued behind earlier posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }

    public static void execTaskOnUIThreadDelay(Runnable task, long delayMillis) {
        UI_HANDLER.postDelayed(task, delayMillis);
    }

    /** Removes a pending UI task posted with the same Runnable. */
    public static void removeUITask(Runnable task) {
        // Matches by Runnable identity, so a lambda must be kept in a variable to be removed. Pool
        // tasks are not affected.
        UI_HANDLER.removeCallbacks(task);
    }

    public static void execThreadPoolTask(Runnable task) {
        POOL.execute(task);
    }

    public static void execThreadPoolTaskDelay(Runnable task, long delayMillis) {
        // The ScheduledFuture is dropped, so a pool task cannot be cancelled through this class
        // once it is scheduled.
        POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
