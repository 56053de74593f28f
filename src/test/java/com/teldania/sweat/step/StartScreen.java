/*
 * Launches the app from a start activity as a user would, prints each screen, dialog and onward
 * activity it reaches, and saves a PNG of each screen. start() runs only when the start property
 * is set. It creates the manifest providers, starts the withdrawal server, grants activity
 * recognition, and builds the first activity. Then, for up to twenty one-second looper steps, it
 * prints any newly shown dialog and builds whatever activity the current one started. print() and
 * printTexts() share one output format: a header for each screen, then each visible non-empty
 * TextView with its window position, indented by depth.
 */
package com.teldania.sweat.step;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import withdraw.server.WithdrawServer;

/**
 * Starts the app under Robolectric as a user would, from its launcher (or -Dstart.activity=...), and
 * prints each screen it reaches. Not part of the test suite: it runs only with -Dstart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Assume makes the test count as skipped, not failed, when the property is absent, so a
        // normal suite run passes over it.
        Assume.assumeTrue(System.getProperty("start") != null);
        ManifestProviders.createAll();
        System.out.println("=== withdrawal server stand-in at " + WithdrawServer.startForApp() + " ===");
        // the user allows step counting when asked
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION);
        // The start.activity property, when given, picks the first activity by its class name
        // instead of the launcher one.
        String name = System.getProperty("start.activity",
                "com.teldania.sweat.step.base.activity.LaunchActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity current = Robolectric.buildActivity(cls).setup().get();
        print(current);
        // run the main looper through the launch; follow each activity the current one starts
        android.app.Dialog shown = null;
        // Each round advances one second of looper time, so the walk covers at most twenty
        // seconds. Screens reached later than that are not printed.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog. Remembering the last one printed
            // means each dialog is reported once, and only while it is showing.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("=== dialog " + dialog.getClass().getName() + " ===");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            // getNextStartedActivity removes the intent it returns, so each start is handled
            // exactly once.
            android.content.Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null) continue;
            // An intent without an explicit component names no activity class to build, so it is
            // only printed.
            if (next.getComponent() == null) {
                System.out.println("=== started " + next + " ===");
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The new activity replaces current, and later starts are looked for only from it.
            // Starts made by the earlier activity are no longer checked.
            current = Robolectric.buildActivity(nextCls, next).setup().get();
            print(current);
        }
        // hasGetConfig tells whether any remote config was applied. The path shown is the config
        // file property, or a note that the server sent its empty config when that property is
        // unset.
        System.out.println("=== remote config " + (lib.sdk.core.support.stats.prefs.AppPreferences.hasGetConfig()
                ? "applied" : "not received") + ": " + System.getProperty(WithdrawServer.CONFIG_FILE_PROPERTY,
                "the server's empty config") + " ===");
    }

    private static void print(Activity activity) {
        // Idling first lets pending layout and posted work finish, so the decor's size and texts
        // are final before they are read.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== screen of " + activity.getClass().getName()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + ") ===");
        printTexts(decor, "  ");
        try {
            File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
            dir.mkdirs();
            File png = new File(dir, "start-" + activity.getClass().getSimpleName() + ".png");
            // Bitmap.createBitmap throws on a zero dimension, so an undrawn 0x0 decor gives a 1x1
            // image instead.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png + " ===");
        } catch (Throwable t) {
            System.out.println("=== no screenshot on this machine: " + t + " ===");
        }
    }

    private static void printTexts(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children, so a hidden
        // subtree prints nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                System.out.println(indent + v.getClass().getSimpleName() + " @" + at[0] + "," + at[1]
                        + ": \"" + text + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of nesting adds two spaces to the indent, so the output mirrors the view
            // tree.
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent + "  ");
        }
    }
}
