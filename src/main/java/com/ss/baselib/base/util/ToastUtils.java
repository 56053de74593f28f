/*
 * Every toast is built and shown through TaskManager.execTaskOnUIThread with BaseLibApp's context,
 * so callers may be on any thread.
 */
package com.ss.baselib.base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ss.baselib.BaseLibApp;

/**
 * Short and long toasts at the bottom or in the centre of the screen, on the UI thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showBottomShortToast(@StringRes int resId) {
        // The string is resolved on the caller's thread before the switch to the UI thread. The
        // bottom position is Toast's own default gravity.
        Context context = BaseLibApp.getContext();
        show(context.getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showCenterShortToast(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    public static void showCenterLongToast(String text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    private static void show(CharSequence text, int duration, boolean center) {
        TaskManager.execTaskOnUIThread(() -> {
            Toast toast = Toast.makeText(BaseLibApp.getContext(), text, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
