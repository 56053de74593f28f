/*
 * Collects the permissions not yet held and, when none is missing, calls onGranted at once without
 * any dialog or registration. Otherwise it asks only for the missing ones. When a rationale
 * message is given and the system wants a rationale for any of them, an OK/Cancel dialog comes
 * first. launch registers a one-off result callback under a fresh key, launches it, and on the
 * answer unregisters it and reports either onGranted or the denied list.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionCallback.
 */
public class PermissionRequester {

    /**
     * Source of the registry keys: each launch takes the next value, so two pending requests never
     * share a key.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Calls onGranted at once when every permission is held. Otherwise, when a rationale message
     * is given and the system asks for one, shows it first; then asks the user.
     */
    public static void request(ComponentActivity activity, String[] permissions, String rationaleTitle,
                               String rationaleMessage, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Only the missing permissions go on; if two of three are already held, the dialog and the
        // launch see just the one.
        String[] toAsk = missing.toArray(new String[0]);
        boolean showRationale = false;
        for (String permission : toAsk) {
            // ORed across all missing permissions: one that wants a rationale is enough to show
            // the dialog.
            showRationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        // A null message skips the dialog even when the system wants a rationale. Cancel reports
        // every missing permission as denied without asking the system.
        if (rationaleMessage != null && showRationale) {
            new AlertDialog.Builder(activity)
                    .setTitle(rationaleTitle)
                    .setMessage(rationaleMessage)
                    .setPositiveButton(android.R.string.ok, (d, w) -> launch(activity, toAsk, callback))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onDenied(missing))
                    .show();
        } else {
            launch(activity, toAsk, callback);
        }
    }

    private static void launch(ComponentActivity activity, String[] permissions, PermissionCallback callback) {
        // Registered outside the lifecycle so a request can start at any time; unregistered once
        // answered.
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register("permission_" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistered on the first answer, so each registration serves exactly one
                    // request.
                    holder[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        // A permission absent from the result map counts as denied, the same as an
                        // explicit false.
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.onGranted();
                    } else {
                        callback.onDenied(denied);
                    }
                });
        holder[0].launch(permissions);
    }
}
