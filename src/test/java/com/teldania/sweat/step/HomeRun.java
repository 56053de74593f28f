/*
 * Sets up the app for the flow tests, either through the launcher or straight to the home screen,
 * and holds the looper, tap and dialog helpers they share. The constructor calls prepare, builds
 * LaunchActivity, runs the looper until the launch starts its next screen, then builds
 * StepActivity from that intent; open skips the launch entirely. All waiting goes through idle,
 * which moves only the main looper's clock, or through until and tap, which also let real time
 * pass for background threads and wall-clock guards. dialog, onPage, click and started read
 * Robolectric's record of shown dialogs and started intents.
 */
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

import com.teldania.sweat.step.base.activity.LaunchActivity;
import com.teldania.sweat.step.base.activity.StepActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.util.CoinBubbleManager;
import lib.sdk.core.support.ads.AdUtil;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import withdraw.server.WithdrawServer;

/**
 * Runs the app for the flow tests: from its launcher as StartScreen does, or straight to the home
 * screen as the launch leaves it; and the looper, tap and dialog helpers those tests share.
 */
final class HomeRun {
    LaunchActivity launch;
    StepActivity home;
    /** What the launch started after the home screen: nothing, if it started it once. */
    Intent startedAgain;
    /** The last home screen open() opened, to pause and resume it. */
    static ActivityController<StepActivity> opened;
    /**
     * Counts prepare calls in this JVM. Each test's restarted clock is moved runs hours ahead, so
     * the runs start at 1h, 2h, 3h and so on.
     */
    private static long runs;
    private final ActivityController<LaunchActivity> launchCtl;
    private final ActivityController<StepActivity> homeCtl;

    /** Launches to the home screen; with guideDone the first-run guide is already over. */
    HomeRun(boolean guideDone) throws Exception {
        prepare(guideDone);
        launchCtl = Robolectric.buildActivity(LaunchActivity.class).setup();
        launch = launchCtl.get();
        Intent next = null;
        // Polls up to 70 times at 100 ms of looper time each, 7 seconds, for the first screen the
        // launch starts.
        for (int i = 0; i < 70 && next == null; i++) {
            idle(100);
            next = shadowOf(launch).getNextStartedActivity();
        }
        // Anything the launch starts after this wait is kept in startedAgain; null means the home
        // was started only once.
        idle(6000); // past the launch's timeout
        startedAgain = shadowOf(launch).getNextStartedActivity();
        // The home is built from the launch's own intent, so any extras it set are kept.
        homeCtl = Robolectric.buildActivity(StepActivity.class, next).setup();
        home = homeCtl.get();
        idle(3000);
    }

    /** The home screen as the launch leaves it (guide done, step counting allowed, ads started). */
    static StepActivity open() throws Exception {
        prepare(true);
        opened = Robolectric.buildActivity(StepActivity.class).setup();
        // With no launch screen in this path, the ad SDK is started here.
        AdUtil.INSTANCE.initAdSdk(opened.get()); // as the launch screen does
        idle(1500); // the permission request and ready check
        return opened.get();
    }

    /**
     * What a device has before the app starts: the manifest's providers, the withdrawal server
     * stand-in, step counting allowed; with guideDone the first-run guide is already over.
     */
    static void prepare(boolean guideDone) throws Exception {
        // Robolectric restarts the clock for each test while the app's click guards keep their
        // last time, so each run starts an hour later than the one before.
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        // Providers, server and permission are set up before any screen is built, so the app finds
        // them from its first call.
        ManifestProviders.createAll();
        WithdrawServer.startForApp();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION);
        if (guideDone) AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, CoinBubbleManager.GUIDE_DONE);
        // Re-read after the preference write so the value kept per process matches it.
        CoinBubbleManager.refreshGuideStep(); // kept per process; each test is a fresh app run
    }

    /** Ends both screens, so their event subscribers leave with them. */
    void close() {
        homeCtl.pause().stop().destroy();
        // The launch can finish itself, so it is destroyed only if still alive.
        if (!launch.isDestroyed()) launchCtl.pause().stop().destroy();
    }

    /** Runs the main looper for ms of its time. */
    static void idle(long ms) {
        // idleFor moves the shadow clock and runs the tasks that fall due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, giving the server's and Glide's threads real time, until done holds. */
    static void until(BooleanSupplier done) {
        // Fails after about 1000 rounds of 5 ms real sleep and 20 ms of looper time, roughly 5
        // seconds of wall time and 20 of looper time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 1000) fail("did not happen");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
    }

    /** Taps a view as a user would, past the app's rapid-click guards (on the wall clock too). */
    static void tap(View v) throws InterruptedException {
        // 510 ms of real sleep and 1100 ms of looper time pass the click guards on both clocks.
        // The 500 ms afterwards lets the click's posted work run.
        Thread.sleep(510);
        idle(1100);
        v.performClick();
        idle(500);
    }

    /** Taps a view of the dialog on top. */
    static void tap(int id) throws InterruptedException {
        tap(dialog().findViewById(id));
    }

    static Dialog dialog() {
        // The latest dialog shown, even if it has since been dismissed, so callers check isShowing
        // where that matters.
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the first page of the given class in the home pager. */
    static View onPage(StepActivity home, Class<? extends Fragment> page, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // requireView throws if the page's view has not been created.
            if (page.isInstance(f)) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no page " + page);
    }

    /** Clicks, then builds the activity the click started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T click(Activity from, View v) throws Exception {
        // The idle clears the click guard first. A click that starts nothing fails on the
        // assertNotNull.
        idle(600);
        v.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // The class comes from the intent's component; the unchecked cast means a wrong T fails
        // only where the caller assigns the result.
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, next).setup().get();
        idle(100);
        return started;
    }

    Intent started(Activity from) {
        // Each call takes the next recorded intent, so a second call returns a later one or null.
        return shadowOf(from).getNextStartedActivity();
    }
}
