package com.teldania.sweat.step;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.teldania.sweat.step.base.activity.StepActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import lib.sdk.core.support.ads.AdUtil;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home screen as the launch leaves it (guide done, step counting allowed), and the screens it opens. */
final class FromHome {
    private FromHome() {}

    /** The last home screen opened, to pause and resume it. */
    static ActivityController<StepActivity> home;

    static StepActivity open() throws Exception {
        HomeRun.prepare(true);
        home = Robolectric.buildActivity(StepActivity.class).setup();
        AdUtil.INSTANCE.initAdSdk(home.get()); // as the launch screen does
        run(1500); // the permission request and ready check
        return home.get();
    }

    /** Runs the main looper for ms of its time (also past the 500 ms click guards). */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, giving the server's and Glide's threads real time, until done holds. */
    static void until(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 1000) fail("did not happen");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            run(20);
        }
    }

    /** A view of the first page of the given class in the home pager. */
    static View onPage(StepActivity home, Class<? extends Fragment> page, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no page " + page);
    }

    /** Clicks, then builds the activity the click started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T click(Activity from, View v) throws Exception {
        run(600);
        v.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, next).setup().get();
        run(100);
        return started;
    }

    static Dialog dialog() {
        return HomeRun.dialog();
    }

    /** Clicks a view of the dialog on top, past the click guards. */
    static void tap(int id) {
        run(600);
        dialog().findViewById(id).performClick();
    }
}
