package com.teldania.sweat.step;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teldania.sweat.step.base.activity.LaunchActivity;
import com.teldania.sweat.step.base.activity.StepActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.ui.util.CoinBubbleManager;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import withdraw.server.WithdrawServer;

/** Runs the app from its launcher as StartScreen does, for the home-flow tests. */
final class HomeRun {
    LaunchActivity launch;
    StepActivity home;
    /** What the launch started after the home screen: nothing, if it started it once. */
    Intent startedAgain;
    private static long runs;
    private final ActivityController<LaunchActivity> launchCtl;
    private final ActivityController<StepActivity> homeCtl;

    /** Launches to the home screen; with guideDone the first-run guide is already over. */
    HomeRun(boolean guideDone) throws Exception {
        prepare(guideDone);
        launchCtl = Robolectric.buildActivity(LaunchActivity.class).setup();
        launch = launchCtl.get();
        Intent next = null;
        for (int i = 0; i < 70 && next == null; i++) {
            idle(100);
            next = shadowOf(launch).getNextStartedActivity();
        }
        idle(6000); // past the launch's timeout
        startedAgain = shadowOf(launch).getNextStartedActivity();
        homeCtl = Robolectric.buildActivity(StepActivity.class, next).setup();
        home = homeCtl.get();
        idle(3000);
    }

    /**
     * What a device has before the app starts: the manifest's providers, the withdrawal server
     * stand-in, step counting allowed; with guideDone the first-run guide is already over.
     */
    static void prepare(boolean guideDone) throws Exception {
        // Robolectric restarts the clock for each test while the app's click guards keep their
        // last time, so each run starts an hour later than the one before.
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        ManifestProviders.createAll();
        WithdrawServer.startForApp();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION);
        if (guideDone) AppPreferences.getInstance().putInt("key_guide_step_count", 1000);
        CoinBubbleManager.refreshGuideStep(); // kept per process; each test is a fresh app run
    }

    /** Ends both screens, so their event subscribers leave with them. */
    void close() {
        homeCtl.pause().stop().destroy();
        if (!launch.isDestroyed()) launchCtl.pause().stop().destroy();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view as a user would, past the app's rapid-click guards (on the wall clock too). */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        idle(1100);
        v.performClick();
        idle(500);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
