/*
 * Drives the games opened from the home page's StepFragment and checks money totals, card counts,
 * wheel chances and the game host's views after each flow. Each test starts from the home screen
 * that openHome builds with HomeRun.open. It enters a game through click and onPage, which click
 * the page's icon and build the activity that click started. It then advances the main looper with
 * idle, tap and until, asserting on MoneyUtils, CardManager, LotteryViewModel preferences and view
 * texts. The game-host tests go through tapIn to pass the ad calls' click guard, and read results
 * through status and banner.
 */
package com.teldania.sweat.step;

import static com.teldania.sweat.step.HomeRun.click;
import static com.teldania.sweat.step.HomeRun.dialog;
import static com.teldania.sweat.step.HomeRun.onPage;
import static com.teldania.sweat.step.HomeRun.idle;
import static com.teldania.sweat.step.HomeRun.tap;
import static com.teldania.sweat.step.HomeRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.card.CardAdapter;
import app.card.CardManager;
import app.minigame.bubble.MoneyUtils;
import app.step.home.StepFragment;
import app.ui.util.PreferenceStore;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.util.TimeUtils;
import com.teldania.sweat.step.base.activity.LotteryActivity;
import com.teldania.sweat.step.base.activity.StepActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.teldania.sweat.step.base.entity.CardBean;
import com.teldania.sweat.step.base.scratchCard.ScratchActivity;
import com.teldania.sweat.step.base.scratchCard.dailog.CdDialog;
import com.teldania.sweat.step.base.widget.GridCardView;
import com.teldania.sweat.step.base.unity.MainActivity;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import withdraw.server.WithdrawServer;
import lib.app.step.main.feature.lottery.LotteryViewModel;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The games opened from the home page: the two reward games credit their rewards, the game host's ad and message calls. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowsTest {
    /**
     * The home screen built fresh before each test; every game below is entered by clicking one of
     * its page's icons.
     */
    private StepActivity home;

    @Before
    public void openHome() throws Exception {
        // open marks the first-run guide as done and starts the ad SDK, so the dialogs read
        // through dialog() in these tests are the games' own.
        home = HomeRun.open();
    }

    @Test
    public void scratchCardCreditsItsRewardOnce() throws Exception {
        ScratchActivity card = click(home, onPage(home, StepFragment.class, R.id.iv_card_game));
        // Read after the card screen is built, so the only change the test can see is the scratch
        // reward.
        int money = MoneyUtils.getTotalCount();
        // Robolectric's graphics can't count scratched pixels: the card is cleared as onCardCleared does.
        card.startScratch();
        // parseInt throws if the reward text holds anything but digits.
        int reward = Integer.parseInt(((TextView) card.findViewById(R.id.tv_card_reward_num)).getText().toString());
        // The card's three winning cells show one amount; the reward is it times the multiplier cell's.
        List<CardBean> cells = ((CardAdapter) ((GridCardView) card.findViewById(R.id.gridCardView))
                .recyclerView.getAdapter()).getCards();
        // Type 0 cells are the winning cells and type 2 is the multiplier. For example, three
        // cells of 50 and a multiple of 3 must show a reward of 150.
        List<CardBean> wins = cells.stream().filter(c -> c.getCardType() == 0).collect(Collectors.toList());
        assertEquals(3, wins.size());
        assertEquals(1, wins.stream().map(CardBean::getRewardCount).distinct().count());
        assertEquals(wins.get(0).getRewardCount()
                * cells.stream().filter(c -> c.getCardType() == 2).findFirst().get().getMultiple(), reward);
        // Lets the reward dialog appear before its claim button is tapped.
        idle(1800);
        tap(R.id.btn_claim_single); // the more-reward offer, claimed once
        // The credit can pass through other threads, so the test polls with until; the idle that
        // follows lets the views catch up.
        until(() -> MoneyUtils.getTotalCount() != money);
        idle(3000);
        assertEquals(money + reward, MoneyUtils.getTotalCount());
        // Claiming used one card, so the count drops from maxCards to maxCards - 1. This holds
        // only because each test starts with a full day's cards.
        assertEquals(CardManager.maxCards - 1, CardManager.getInstance().getCardCount());
        assertEquals(String.valueOf(money + reward),
                ((TextView) card.findViewById(R.id.tv_money_count)).getText().toString());
    }

    @Test
    public void scratchCardLeftBeforeItsRewardShowsNoDialog() throws Exception {
        ScratchActivity card = click(home, onPage(home, StepFragment.class, R.id.iv_card_game));
        card.startScratch();
        Thread.sleep(510); // past MoneyUtils' click debounce
        card.findViewById(R.id.iv_back).performClick(); // back before the reward shows
        // Dialogs shown so far are counted before the looper runs on, so the later count proves
        // that leaving added no reward dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        idle(1800);
        assertTrue(card.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void usedUpCardsCoolDownAndTheCooldownAdRefillsThem() throws Exception {
        CardManager cards = CardManager.getInstance();
        // Using maxCards cards empties the count and raises today's shown count to the maximum. In
        // that state, opening the game puts up CdDialog instead of a card.
        for (int i = 0; i < CardManager.maxCards; i++) cards.useCard(); // the day's cards are scratched
        assertEquals(0, cards.getCardCount());
        assertEquals(CardManager.maxCards, cards.getShowCountToday());
        ScratchActivity card = click(home, onPage(home, StepFragment.class, R.id.iv_card_game));
        // dialog() is the latest dialog shown, so it must also be checked as still showing.
        assertTrue(dialog() instanceof CdDialog && dialog().isShowing());
        tap(R.id.btn_get); // the rewarded ad, watched to its end
        until(() -> !dialog().isShowing());
        // The ad refills exactly claimRewardCards cards, and the card screen's counter reads "x"
        // followed by that number, e.g. "x3" when the constant is 3.
        assertEquals(CardManager.claimRewardCards, cards.getCardCount());
        assertEquals("x" + CardManager.claimRewardCards,
                ((TextView) card.findViewById(R.id.tv_card_count)).getText().toString());
    }

    @Test
    public void wheelCreditsItsReward() throws Exception {
        LotteryActivity wheel = click(home, onPage(home, StepFragment.class, R.id.iv_wheel_game));
        int money = MoneyUtils.getTotalCount();
        // Waits past the click guard before the start button is pressed directly.
        idle(600);
        wheel.findViewById(R.id.csl_start).performClick();
        // Gives the spin time to stop and its reward dialog to appear.
        idle(5000);
        // substring(1) drops the reward text's first character before the rest is parsed as the
        // amount.
        int reward = Integer.parseInt(((TextView) dialog().findViewById(R.id.tv_game_reward))
                .getText().toString().substring(1));
        tap(R.id.btn_claim_single);
        until(() -> MoneyUtils.getTotalCount() != money);
        idle(2000);
        assertEquals(money + reward, MoneyUtils.getTotalCount());
        assertEquals(String.valueOf(money + reward),
                ((TextView) wheel.findViewById(R.id.tv_money_count)).getText().toString());
        // The spin used a free chance and counts toward the wheel task.
        assertEquals(wheel.getString(R.string.wheel_remaining_time, LotteryViewModel.DAILY_FREE_COUNT - 1),
                ((TextView) wheel.findViewById(R.id.lottery_num)).getText().toString());
        // The lottery count starts at zero in each test, so exactly one recorded spin reads 1.
        assertEquals(1, AppPreferences.getLotteryCount());
    }

    @Test
    public void wheelAdGivesTheSpinsItOffers() throws Exception {
        // Today's free spins are used up.
        PreferenceStore.getInstance().putLong(LotteryViewModel.KEY_DAY, TimeUtils.getTodayBeginTime(CardManager.getNetTimeStamp()));
        // KEY_DAY is set to today's begin time so the wheel reads the stored free count as
        // today's. With zero free spins, opening the wheel shows the ad offer dialog.
        PreferenceStore.getInstance().putInt(LotteryViewModel.KEY_FREE_COUNT, 0);
        LotteryActivity wheel = click(home, onPage(home, StepFragment.class, R.id.iv_wheel_game));
        idle(600);
        // The offer dialog promises three spins, and after the ad the counter shows
        // AD_CHANCE_COUNT, so the test expects both to be the same number.
        assertEquals("× 3", ((TextView) dialog().findViewById(R.id.tv_count)).getText().toString());
        tap(R.id.btn_get); // the rewarded ad, watched to its end
        idle(2000);
        assertEquals(wheel.getString(R.string.wheel_remaining_time, LotteryViewModel.AD_CHANCE_COUNT),
                ((TextView) wheel.findViewById(R.id.lottery_num)).getText().toString());
    }

    @Test
    public void wheelCreditsNothingWhileMoneyIsOff() throws Exception {
        // Two free spins left: reward dialog style 0 goes straight to the card dialog.
        PreferenceStore.getInstance().putLong(LotteryViewModel.KEY_DAY, TimeUtils.getTodayBeginTime(CardManager.getNetTimeStamp()));
        // Two free spins stored for today; after one spin the counter must read 1.
        PreferenceStore.getInstance().putInt(LotteryViewModel.KEY_FREE_COUNT, 2);
        LotteryActivity wheel = click(home, onPage(home, StepFragment.class, R.id.iv_wheel_game));
        int money = MoneyUtils.getTotalCount();
        // The server's config turns the money off.
        Path config = Files.createTempFile("config", ".json");
        Files.writeString(config, "{\"isMoneyShow\": false}");
        System.setProperty(WithdrawServer.CONFIG_FILE_PROPERTY, config.toString());
        try {
            ShotConfigManager.getInstance().fetch();
            until(() -> !MoneyUtils.isMoneyEnabled());
        } finally {
            // Cleared in finally so later config fetches in this JVM don't pick up the temporary
            // file, even when the wait fails.
            System.clearProperty(WithdrawServer.CONFIG_FILE_PROPERTY);
        }
        idle(600);
        wheel.findViewById(R.id.csl_start).performClick();
        TextView left = wheel.findViewById(R.id.lottery_num);
        // The counter reaching 1 shows that the spin finished, so an unchanged total means no
        // credit was given.
        until(() -> left.getText().toString().equals(wheel.getString(R.string.wheel_remaining_time, 1)));
        assertEquals(money, MoneyUtils.getTotalCount());
    }

    /** Taps a control of the game host, past the ad calls' double-click guard. */
    private static void tapIn(MainActivity game, int id) {
        // Only looper time is advanced here, unlike tap, which also sleeps on the wall clock. The
        // idle afterwards lets the click's posted work run.
        idle(600);
        game.findViewById(id).performClick();
        idle(100);
    }

    private static String status(MainActivity game) {
        // The host's status line, where the email and feedback outcomes appear.
        return ((TextView) game.findViewById(R.id.unity_status)).getText().toString();
    }

    /** The banner at the bottom of the game's screen, if one is there. */
    private static View banner(MainActivity game) {
        // The banner is a direct child of the content frame, not of unity_ad_container. When none
        // is there this returns null, and the callers' getVisibility would then throw.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) return content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void gameShowsMrecNativeAndBannerAds() throws Exception {
        MainActivity game = click(home, onPage(home, StepFragment.class, R.id.iv_knife_game));
        // The container shows one ad at a time in child 0, so the native ad replaces the MREC.
        ViewGroup container = game.findViewById(R.id.unity_ad_container);
        tapIn(game, R.id.unity_mrec_ad);
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        tapIn(game, R.id.unity_native_ad);
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
        tapIn(game, R.id.unity_banner_show);
        assertEquals(View.VISIBLE, banner(game).getVisibility());
        tapIn(game, R.id.unity_banner_hide);
        assertEquals(View.GONE, banner(game).getVisibility());
    }

    @Test
    public void gameEmailAndFeedbackReachTheServerOrAreNotSent() throws Exception {
        MainActivity game = click(home, onPage(home, StepFragment.class, R.id.iv_knife_game));
        tapIn(game, R.id.unity_email);
        // The email and feedback steps each wait until the status line reaches their sent string.
        until(() -> status(game).equals(game.getString(R.string.unity_email_sent)));
        tapIn(game, R.id.unity_feedback);
        until(() -> status(game).equals(game.getString(R.string.unity_feedback_sent)));
        String text = game.getString(R.string.unity_message);
        // Messages are expected in the order sent, each prefixed with its kind and carrying the
        // same unity_message text.
        assertEquals(Arrays.asList("email: " + text, "feedback: " + text), WithdrawServer.startForApp().messages());

        // With the server stopped, the next email must report not sent. The restart in finally
        // leaves the server running for later tests.
        WithdrawServer.startForApp().stop();
        try {
            tapIn(game, R.id.unity_email);
            until(() -> status(game).equals(game.getString(R.string.unity_email_not_sent)));
        } finally {
            WithdrawServer.startForApp().restart();
        }
    }
}
