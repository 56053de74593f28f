/*
 * Runs the home screen's flows end to end under Robolectric at a fixed screen size and density.
 * Each test builds either a HomeRun, which goes from the launcher to the home with the guide done
 * or not, or a bare home through HomeRun.open. It seeds preferences or manager state as the app's
 * services would, then taps through with HomeRun's helpers. Assertions cover stored money,
 * cash-out bonus, task progress, the pager position and view texts. Intents the home starts are
 * read through run.started and, where the next screen matters, built with Robolectric; close tears
 * down whatever each test opened.
 */
package com.teldania.sweat.step;

import static com.teldania.sweat.step.HomeRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teldania.sweat.step.base.activity.StepActivity;
import com.teldania.sweat.step.base.module.savePot.SavingPotDialog;
import com.teldania.sweat.step.base.step.dialog.GuideDialog;
import com.teldania.sweat.step.base.step.dialog.RewardDialog;
import com.teldania.sweat.step.base.step.dialog.SettingDialog;
import com.teldania.sweat.step.base.unity.MainActivity;
import com.teldania.sweat.step.base.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import analytics.StepEvent;
import app.card.CardManager;
import app.cashout.ui.CashOutPreferences;
import app.minigame.bubble.MoneyUtils;
import app.minigame.bubble.StepUtils;
import app.step.home.StepFragment;
import app.sound.savepot.MoneySavedStore;
import app.ui.util.CoinBubbleManager;
import app.ui.util.PreferenceStore;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import task.reward.TaskStateManager;

/** The home screen's flows, run from the launcher as the app joins itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HomeFlowsTest {
    /**
     * Milliseconds in a day. Storing now minus DAY under appNewestDateKey makes the next launch
     * see the last open as yesterday and run the day's resets.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private HomeRun run;

    @After
    public void close() {
        // run is null in tests that use only HomeRun.open.
        if (run != null) run.close();
        // opened is static and can point to a home the test already destroyed itself, as the coin
        // bubble test does, so it is destroyed only if still alive.
        if (HomeRun.opened != null && !HomeRun.opened.get().isDestroyed()) HomeRun.opened.pause().stop().destroy();
    }

    private static ViewPager pager(HomeRun run) {
        return run.home.findViewById(R.id.view_pager);
    }

    private static void tapTab(HomeRun run, int index) throws InterruptedException {
        // Tab children by index: 0 is the step page, 1 the mini-game web page and 2 the task page,
        // as the tests below find them.
        tap(((ViewGroup) run.home.findViewById(R.id.main_tablayout)).getChildAt(index));
    }

    @Test
    public void launchRunsTheDailyResetsAndReachesHomeOnce() throws Exception {
        // A full first launch, so the second launch starts from the state the first one left.
        new HomeRun(true).close();
        // A launch on the next day with the open ad already loaded (the process lived on).
        TaskStateManager.INSTANCE.incrementDayKnifeNum();
        // The knife count is raised before the date moves back, so the zero asserted later proves
        // the launch reset it.
        PreferenceStore.getInstance().putLong(CardManager.appNewestDateKey, System.currentTimeMillis() - DAY);
        run = new HomeRun(true);
        // The launch must reach 100%, finish, start the home only once and leave the pager on page
        // 0.
        assertEquals("100%", ((TextView) run.launch.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(run.launch.isFinishing());
        assertNull(run.startedAgain);
        assertEquals(0, TaskStateManager.INSTANCE.getTaskProgress(TaskStateManager.dayKnifeTag));
        assertEquals(0, pager(run).getCurrentItem());
    }

    @Test
    public void tabsShowTheirPages() throws Exception {
        run = new HomeRun(true);
        // Tapping 2, 1, then 0 moves to a different page each time and ends back on the start
        // page.
        for (int tab : new int[] {2, 1, 0}) {
            tapTab(run, tab);
            assertEquals(tab, pager(run).getCurrentItem());
        }
    }

    @Test
    public void firstRunGuideRunsThroughAndUnblocksTheTabs() throws Exception {
        run = new HomeRun(false);
        int money = MoneyUtils.getTotalCount();
        tapTab(run, 2);
        // While the guide is unfinished, the tab tap is ignored and the pager stays on page 0.
        assertEquals(0, pager(run).getCurrentItem());
        // 24dp in pixels; at the xhdpi density of 2 set by @Config, this is 48.
        int claimMargin = (int) (24 * run.home.getResources().getDisplayMetrics().density);
        // Steps through at most 8 guide dialogs until KEY_GUIDE_STEP reads GUIDE_DONE, with 1 when
        // it is unset. A stuck guide ends the loop and fails the assertion after it instead of
        // hanging.
        for (int i = 0; i < 8 && AppPreferences.getInstance().getInt(CoinBubbleManager.KEY_GUIDE_STEP, 1) != CoinBubbleManager.GUIDE_DONE; i++) {
            assertTrue(dialog() instanceof GuideDialog);
            View claim = dialog().findViewById(R.id.claim_btn);
            tap(dialog().findViewById(R.id.MyGuideView));
            // The finger points at the claim button, which stays where its layout puts it.
            assertEquals(claimMargin, ((ViewGroup.MarginLayoutParams) claim.getLayoutParams()).topMargin);
            // Lets the next guide step's dialog show.
            idle(2000);
        }
        assertEquals(CoinBubbleManager.GUIDE_DONE, AppPreferences.getInstance().getInt(CoinBubbleManager.KEY_GUIDE_STEP, 1));
        // The guide pays GUIDE_REWARD exactly once over all its steps.
        assertEquals(money + CoinBubbleManager.GUIDE_REWARD, MoneyUtils.getTotalCount());
        tapTab(run, 2);
        assertEquals(2, pager(run).getCurrentItem());
    }

    @Test
    public void stepButtonAndBubbleGiveRewards() throws Exception {
        run = new HomeRun(true);
        AppPreferences.getInstance().putInt(StepUtils.allStepKey, 100); // walked, as the step service writes
        // Gives the home page time to read the new step total before its button is tapped.
        idle(3500);
        BigDecimal bonus = CashOutPreferences.Companion.getInstance().getBonus();
        tap(run.home.findViewById(R.id.get_btn));
        awaitDialog(RewardDialog.class);
        BigDecimal after = CashOutPreferences.Companion.getInstance().getBonus();
        // compareTo compares BigDecimal values regardless of scale, so 1.0 and 1.00 count as
        // equal.
        assertTrue(after.compareTo(bonus) > 0);
        dialog().dismiss();
        // The coin bubble's collect view must raise the bonus above the step button's result.
        tap(run.home.findViewById(R.id.coin_lt).findViewById(R.id.coin_all));
        awaitDialog(RewardDialog.class);
        assertTrue(CashOutPreferences.Companion.getInstance().getBonus().compareTo(after) > 0);
    }

    @Test
    public void coinBubbleAdEndingAfterTheHomeClosesStillCountsTheBubble() throws Exception {
        StepActivity home = HomeRun.open();
        int collected = CoinBubbleManager.getBubbleCount();
        // The real sleep and the looper idle pass the click guards on both clocks, as tap does.
        // The click is then made directly, so no looper time runs between it and the home's
        // destruction.
        Thread.sleep(510);
        idle(1100);
        home.findViewById(R.id.coin_lt).findViewById(R.id.coin_all).performClick(); // its ad shows
        HomeRun.opened.pause().stop().destroy(); // the home closes behind the ad
        idle(1000); // the ad ends
        // The bubble still counts once the ad ends, even though the home that showed it is gone.
        assertEquals(collected + 1, CoinBubbleManager.getBubbleCount());
    }

    @Test
    public void stepPageTicksAfterItsViewIsRebuilt() throws Exception {
        StepActivity home = HomeRun.open();
        // The page's view is taken down and built again, as a pager does with a page it lets go,
        // and the step flow starts again.
        FragmentManager pages = home.getSupportFragmentManager();
        for (Fragment page : pages.getFragments()) {
            if (page instanceof StepFragment) {
                // commitNow runs each transaction at once, so the page's view is destroyed and
                // then built again before the step event is posted.
                pages.beginTransaction().detach(page).commitNow();
                pages.beginTransaction().attach(page).commitNow();
            }
        }
        // A StepEvent on the default EventBus restarts the step flow, which must then update the
        // rebuilt view.
        EventBus.getDefault().post(new StepEvent(1));
        AppPreferences.getInstance().putInt(StepUtils.allStepKey, 100); // walked, as the step service writes
        idle(5000);
        assertEquals("100", ((TextView) home.findViewById(R.id.curr_step)).getText().toString());
    }

    private static void awaitDialog(Class<?> type) throws InterruptedException {
        // Polls up to 100 times, each with 100 ms of real sleep and 100 ms of looper time, about
        // 10 seconds, until a showing dialog of the type is the latest. At the end only the type
        // is asserted.
        for (int i = 0; i < 100 && !(type.isInstance(dialog()) && dialog().isShowing()); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(type.isInstance(dialog()));
    }

    @Test
    public void goalDialogChangesTheGoalShown() throws Exception {
        run = new HomeRun(true);
        TextView goal = run.home.findViewById(R.id.tv_goal_step);
        tap(goal);
        // Choosing the tv_goal3 option and saving closes the dialog and puts 8000 in the goal
        // label.
        tap(dialog().findViewById(R.id.tv_goal3));
        tap(dialog().findViewById(R.id.btn_save_goal));
        assertFalse(dialog().isShowing());
        assertTrue(goal.getText().toString(), goal.getText().toString().contains("8000"));
        // The next time the dialog opens on the saved goal.
        tap(goal);
        // The reopened dialog selects the saved option, tv_goal3, and not tv_goal6.
        assertTrue(dialog().findViewById(R.id.tv_goal3).isSelected());
        assertFalse(dialog().findViewById(R.id.tv_goal6).isSelected());
    }

    @Test
    public void stepPageShowsTheWalksDistanceCaloriesAndMinutes() throws Exception {
        run = new HomeRun(true);
        // 6615 steps must show a distance with two decimals, calories with one and whole minutes.
        AppPreferences.getInstance().putInt(StepUtils.allStepKey, 6615); // walked, as the step service writes
        idle(3500);
        assertEquals("4.63", ((TextView) run.home.findViewById(R.id.tv_step_distance)).getText().toString());
        assertEquals("289.7", ((TextView) run.home.findViewById(R.id.tv_step_calories)).getText().toString());
        // 6615 steps take 77 minutes: 1 hour and 17 minutes
        assertEquals("77", ((TextView) run.home.findViewById(R.id.tv_step_minutes)).getText().toString());
    }

    @Test
    public void settingsOpenAndBackTwiceLeaves() throws Exception {
        run = new HomeRun(true);
        tap(run.home.findViewById(R.id.iv_setting));
        assertTrue(dialog() instanceof SettingDialog && dialog().isShowing());
        // Back closes the settings dialog. The first back on the home starts nothing, and a second
        // back within 500 ms starts the launcher's home screen, read through run.started.
        dialog().onBackPressed();
        assertFalse(dialog().isShowing());
        run.home.onBackPressed();
        assertNull(run.started(run.home));
        idle(500);
        run.home.onBackPressed();
        Intent home = run.started(run.home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void taskIsClaimedAndAddsItsReward() throws Exception {
        // One knife play fills the task in row 3, so its button reads Get.
        TaskStateManager.INSTANCE.incrementDayKnifeNum(); // the knife game was played today
        run = new HomeRun(true);
        tapTab(run, 2);
        RecyclerView today = run.home.findViewById(R.id.task_view_today).findViewById(R.id.task_list);
        int money = MoneyUtils.getTotalCount();
        assertEquals("Get", knifeTaskButton(today).getText().toString());
        tap(knifeTaskButton(today));
        tap(dialog().findViewById(R.id.tv_claim));
        // Claiming the knife task adds exactly 30000.
        assertEquals(money + 30000, MoneyUtils.getTotalCount());
        // Claimed: the row stays done however the count moves.
        TaskStateManager.INSTANCE.incrementDayKnifeNum();
        tapTab(run, 0);
        tapTab(run, 2);
        // Lays the list out again after the tab switches so its rows are rebound and row 3's
        // holder can be found.
        today.layout(0, 0, today.getWidth(), today.getHeight());
        assertEquals("Done", knifeTaskButton(today).getText().toString());
        assertFalse(knifeTaskButton(today).isClickable());
    }

    private static TextView knifeTaskButton(RecyclerView today) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, and this
        // line would then throw.
        return today.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_task_claim);
    }

    @Test
    public void miniGamePageOpensAGameLinkInTheWebScreenOtherLinksTheBrowser() throws Exception {
        run = new HomeRun(true);
        tapTab(run, 1);
        WebView web = run.home.findViewById(R.id.webView);
        // The URL the page's WebView last loaded is taken as the portal, and the other links are
        // built from it.
        String portal = shadowOf(web).getLastLoadedUrl(); // no remote config: the default portal
        assertNotNull(portal);
        Uri game = Uri.parse(portal + "/games/7");
        // Returning true means the app handles the link: a portal game path starts WebActivity
        // with the link in its target_url extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(game.toString())));
        Intent opened = run.started(run.home);
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(game.toString(), opened.getStringExtra("target_url"));
        // The web screen loads the URL it is handed.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertEquals(game.toString(), shadowOf(page.getWebView()).getLastLoadedUrl());
        // A page it follows links to reaches no files on the device.
        assertFalse(page.getWebView().getSettings().getAllowFileAccess());
        assertFalse(page.getWebView().getSettings().getAllowContentAccess());

        // Portal pages stay in the page's WebView; other sites go to the browser.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(portal + "?tab=2")));
        // A portal page link returns false, so it stays in the page's WebView and nothing is
        // started.
        assertNull(run.started(run.home));
        // A link to another site is handled by the app as an ACTION_VIEW intent carrying the link
        // as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://news.example/a")));
        Intent browser = run.started(run.home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/a", browser.getDataString());
    }

    private static WebResourceRequest link(String url) {
        // A main-frame GET made with a gesture and carrying no headers; only the URL varies
        // between calls.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void knifeGameOpensAndReturnsHome() throws Exception {
        run = new HomeRun(true);
        tap(run.home.findViewById(R.id.iv_knife_game));
        Intent game = run.started(run.home);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        // Opening the knife game sets unity_page_now, and backing out of it starts StepActivity
        // and clears the flag.
        assertTrue(AppPreferences.getInstance().getBoolean("unity_page_now", false));
        MainActivity unity = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        unity.onBackPressed();
        // The intent that back started is read from the application's shadow.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StepActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getBoolean("unity_page_now", true));
    }

    @Test
    public void savingPotClaimAddsTheSavings() throws Exception {
        // Earning 1000 puts 100 into today's savings. Moving the open date back a day makes the
        // launch turn those savings into yesterday's.
        MoneyUtils.addMoney(1000);
        assertEquals(100, MoneySavedStore.INSTANCE.getTodaySaved()); // a tenth of what is earned
        PreferenceStore.getInstance().putLong(CardManager.appNewestDateKey, System.currentTimeMillis() - DAY);
        run = new HomeRun(true);
        assertEquals(100, MoneySavedStore.INSTANCE.getYesterdaySaved());
        View pig = ((ViewGroup) run.home.findViewById(R.id.fl_save_pot)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        idle(1100);
        // The pig gets a raw down and a raw up 50 ms apart at its centre, a touch instead of
        // performClick.
        pig.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pig.getWidth() / 2f, pig.getHeight() / 2f, 0));
        pig.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pig.getWidth() / 2f, pig.getHeight() / 2f, 0));
        idle(500);
        assertTrue(dialog() instanceof SavingPotDialog);
        // The pig is hidden while its dialog shows and must be visible again after the claim.
        assertEquals(View.INVISIBLE, pig.getVisibility());
        int money = MoneyUtils.getTotalCount();
        tap(dialog().findViewById(R.id.tv_claim_money));
        // The two claim taps credit yesterday's 100 and empty the savings.
        tap(dialog().findViewById(R.id.tv_claim));
        assertEquals(money + 100, MoneyUtils.getTotalCount());
        assertEquals(0, MoneySavedStore.INSTANCE.getYesterdaySaved());
        assertEquals(View.VISIBLE, pig.getVisibility());
    }
}
