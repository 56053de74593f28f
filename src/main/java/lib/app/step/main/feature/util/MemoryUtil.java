/*
 * Formats this process's heap use and the device's memory as whole-MB strings by dividing byte
 * counts by MB. Both methods are static and read the figures at call time.
 */
package lib.app.step.main.feature.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures for the start-up report, in MB.
 */
public class MemoryUtil {

    private static final long MB = 1024 * 1024;

    /**
     * Memory the app's heap uses now, against the heap limit: "used/max MB".
     */
    public static String getAppMemory(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Allocated heap minus its free part is what is in use; integer division drops the
        // remainder, so 52428800 bytes gives 50.
        long used = (runtime.totalMemory() - runtime.freeMemory()) / MB;
        return used + "/" + runtime.maxMemory() / MB + "MB";
    }

    /**
     * Device memory available against its total: "avail/total MB".
     */
    public static String getSystemMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / MB + "/" + info.totalMem / MB + "MB";
    }
}
