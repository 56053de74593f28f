/*
 * Runs the app's ad flows inside a plain Activity after starting the ad SDK the same way the
 * launch screen does. Each test registers a listener that appends one string or flag per result,
 * then checks that exactly one result arrived. The fast-double-click guard and some singletons
 * keep their state from one test to the next, so setUp moves the clock forward and advances it
 * more for each later test. idle runs one second of queued main-thread work, and some tests pass a
 * longer window when the flow needs more time.
 */
package com.ss.baselib.base.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.ump.ConsentRequestParameters;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.unity.UnityTool;
import com.teldania.sweat.step.ManifestProviders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.AdmobOpenAdTool;
import adapter.ApplovinOpenAdTool;
import adapter.MrecAd;
import app.consent.UmpHelper;
import lib.game.base.module.ad.mediation.tool.bigo.BigoOpenAdTool;
import lib.sdk.core.support.ads.AdUtil;
import lib.sdk.core.support.ads.preload.AdPreloader;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import withdraw.server.WithdrawServer;

/**
 * The ad flows as the app drives them: consent at launch, the launch open ad, the rewarded ads and
 * interstitials that gate rewards, each ending in exactly one result, and the MREC's retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {
    /**
     * Robolectric restarts the clock for each test while the fast-double-click guard keeps the
     * last click time, so each test starts an hour later than the one before.
     */
    private static long hoursOn;
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The pre-increment makes the n-th test start n hours later, for example 1 h, then 2 h,
        // then 3 h, which always leaves the previous test's last click far behind.
        ShadowSystemClock.advanceBy(Duration.ofHours(++hoursOn));
        // Runs before the activity is built, so whatever it sets up is already in place when
        // setup() creates the activity.
        ManifestProviders.createAll();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The ad SDK starts as LaunchActivity starts it; its tools load at once.
        AdUtil.initAdSdk(activity);
        // Lets the ad tools finish loading before a test asks for an ad.
        idle();
    }

    @After
    public void tearDown() {
        // Drains callbacks still queued, so they do not run in the next test.
        idle();
    }

    /** Lets queued main-thread work run and moves past the fast-double-click window. */
    private static void idle() {
        // Runs main-thread tasks due within one simulated second; the same second clears the
        // double-click window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void consentGivesOneResult() {
        List<String> results = new ArrayList<>();
        UmpHelper.ConsentListener listener = (canRequestAds, errorCode, errorMsg) ->
                results.add(canRequestAds + "/" + errorCode);
        UmpHelper.INSTANCE.requestConsentInfoUpdate(activity, listener,
                new ConsentRequestParameters.Builder().build());
        idle();
        // A single entry reading true/-1 means ads may be requested and the error code is -1.
        assertEquals(Collections.singletonList("true/-1"), results);
    }

    @Test
    public void launchOpenAdLoadsShowsAndClosesOnce() {
        OpenAdManager manager = OpenAdManager.getInstance();
        List<Boolean> loaded = new ArrayList<>();
        List<Boolean> closed = new ArrayList<>();
        // As LaunchActivity: listen, enable, preload; on load show it; on close reset.
        manager.setLoadCallback(isOpen -> {
            // Recorded before showing, so a second load callback would show up as a second entry.
            loaded.add(isOpen);
            if (isOpen) {
                // Shown only when the load reports an open ad.
                manager.startShowAdInLaunch();
            }
        });
        manager.setCloseCallback(isShown -> {
            closed.add(isShown);
            // Reset on close so that the shared manager starts from scratch in later tests.
            manager.reset();
        });
        // Enabled before preloading; the expected single load and show depend on it being on.
        manager.setAppOpenEnabled(true);
        AdPreloader.preload();
        idle();
        // One load callback and one close callback, both true, mean the ad was loaded, shown and
        // closed exactly once.
        assertEquals(Collections.singletonList(true), loaded);
        assertEquals(Collections.singletonList(true), closed);
    }

    @Test
    public void launchOpenAdLoadCallbackFiresOnceWhenAdmobLoadsFirst() {
        OpenAdManager manager = OpenAdManager.getInstance();
        List<Boolean> loaded = new ArrayList<>();
        manager.setLoadCallback(loaded::add);
        manager.setAppOpenEnabled(true);
        // The first tool's successful load fires the load callback.
        manager.hasLoadAdEnd(AdmobOpenAdTool.TAG, true);
        // The other networks' loads end after AdMob's callback has fired.
        manager.hasLoadAdEnd(ApplovinOpenAdTool.TAG, true);
        // A failed load arriving afterwards must not produce a second callback either.
        manager.hasLoadAdEnd(BigoOpenAdTool.TAG, false);
        // The later load ends added nothing, so the list still holds a single true.
        assertEquals(Collections.singletonList(true), loaded);
        manager.onOpenAdClosed(AdmobOpenAdTool.TAG, true);
        // Closed and reset here because the manager outlives the test.
        manager.reset();
    }

    @Test
    public void rewardedAdClosesOnceWithTheReward() {
        List<String> results = new ArrayList<>();
        // Only whether the amount is positive is recorded, so the exact reward size does not
        // matter.
        UnityTool.showRewardAD(false, "coin", (isSuc, amount) -> results.add(isSuc + "/" + (amount > 0)));
        idle();
        assertEquals(Collections.singletonList("true/true"), results);
    }

    @Test
    public void closedEntranceClosesOnceWithoutReward() throws Exception {
        List<String> results = new ArrayList<>();
        // The server's config closes the entrance; the launch fetches it.
        Path config = Files.createTempFile("config", ".json");
        // The config file is written to a temporary file and its path passed through a system
        // property read by WithdrawServer.
        Files.writeString(config, "{\"adConfig\": {\"closed_entrance\": false}}");
        System.setProperty(WithdrawServer.CONFIG_FILE_PROPERTY, config.toString());
        WithdrawServer.startForApp();
        ShotConfigManager.getInstance().fetch();
        // Polls for at most 500 rounds, each a 10 ms sleep plus one idle second, until the fetched
        // config is marked as received.
        for (int i = 0; i < 500 && !AppPreferences.hasGetConfig(); i++) {
            Thread.sleep(10);
            idle();
        }
        UnityTool.showRewardAD(false, "closed_entrance", (isSuc, amount) -> results.add(isSuc + "/" + amount));
        idle();
        // false/0 means the request ended once, with no success and no reward.
        assertEquals(Collections.singletonList("false/0"), results);
    }

    @Test
    public void rewardAskedWhileTheNextAdLoadsWaitsBehindTheLoadingDialog() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // The first request uses up the loaded ad.
        UnityTool.showRewardAD(false, "coin", (isSuc, amount) -> first.add(isSuc + "/" + (amount > 0)));
        // The shown ad is used up; the next one loads only after it closes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Asked before the replacement ad has loaded; the second result shows it still completes
        // once it has.
        UnityTool.showRewardAD(false, "SignIn", (isSuc, amount) -> second.add(isSuc + "/" + (amount > 0)));
        // Six simulated seconds leave time for the first ad to close and the next one to load and
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Collections.singletonList("true/true"), first);
        assertEquals(Collections.singletonList("true/true"), second);
    }

    @Test
    public void rewardAskedOnAClosingScreenWhileTheNextAdLoadsClosesOnce() {
        List<String> results = new ArrayList<>();
        // The first ad's result is not checked; this call only consumes the loaded ad.
        UnityTool.showRewardAD(false, "coin", (isSuc, amount) -> { });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // No loading dialog can be shown on a finishing screen.
        activity.finish();
        // Made after finish(), so this request cannot wait behind a dialog.
        UnityTool.showRewardAD(false, "SignIn", (isSuc, amount) -> results.add(isSuc + "/" + amount));
        idle();
        // It still ends exactly once, as a failure with no reward.
        assertEquals(Collections.singletonList("false/0"), results);
    }

    @Test
    public void mrecThatFailsRetriesOnTheUiThread() {
        // Cleared so that the count covers only this test's load starts.
        ShadowLog.clear();
        // No ad unit: every load fails.
        MrecAd mrec = new MrecAd(activity, "");
        FrameLayout container = new FrameLayout(activity);
        // The container is attached to a window, so show() has a view tree to put the ad into.
        activity.setContentView(container);
        mrec.show("mrec_test", container, isSuc -> { });
        // One second is not long enough to reach the 2 s retry, so only the first load start has
        // been logged.
        idle();
        assertEquals(1, mrecLoadStarts());
        // The first retry comes 2 s after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds reach the retry, which logs a second load start.
        assertEquals(2, mrecLoadStarts());
    }

    private static long mrecLoadStarts() {
        // Counts the Analytics log lines that begin with the load-start event for this placement.
        return ShadowLog.getLogsForTag("Analytics").stream()
                .filter(log -> log.msg.startsWith("ad_load_start | mrec_test")).count();
    }

    @Test
    public void rateDialogWithoutAnActivityFinishesOnce() {
        // Destroyed first, so no activity is available when the rate dialog is asked for.
        controller.pause().stop().destroy();
        List<Boolean> results = new ArrayList<>();
        UnityTool.showRateDialog(results::add);
        idle();
        // Without an activity the request finishes once, with false.
        assertEquals(Collections.singletonList(false), results);
    }

    @Test
    public void interstitialClosesOnceWithSuccess() {
        List<Boolean> results = new ArrayList<>();
        UnityTool.showFullVideoAD(false, "step_button_full", results::add);
        idle();
        // The interstitial reports success exactly once.
        assertEquals(Collections.singletonList(true), results);
    }
}
