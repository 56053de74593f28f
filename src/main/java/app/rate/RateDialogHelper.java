package app.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ss.baselib.base.listener.RateDialogListener;
import com.teldania.sweat.step.R;

import lib.sdk.core.support.stats.prefs.AppPreferences;

/**
 * The "rate this app" dialog. Rating opens the app's store page and is remembered; the listener
 * (may be null) hears finish(true) after rating, finish(false) on later, cancel, or when there is
 * no activity to show on.
 */
public class RateDialogHelper {
    static final String KEY_RATED = "key_rate_done";

    public static void show(Activity activity, RateDialogListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            finish(listener, false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    AppPreferences.getInstance().putBoolean(KEY_RATED, true);
                    openStorePage(activity);
                    finish(listener, true);
                })
                .setNegativeButton(R.string.rate_later, (dialog, which) -> finish(listener, false))
                .setOnCancelListener(dialog -> finish(listener, false))
                .show();
    }

    /** Shows the dialog unless the user has rated already. */
    public static void tryShow(Activity activity, RateDialogListener listener) {
        if (AppPreferences.getInstance().getBoolean(KEY_RATED, false)) {
            finish(listener, false);
            return;
        }
        show(activity, listener);
    }

    private static void openStorePage(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private static void finish(RateDialogListener listener, boolean rated) {
        if (listener != null) {
            listener.finish(rated);
        }
    }
}
