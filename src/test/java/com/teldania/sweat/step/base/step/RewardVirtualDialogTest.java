/*
 * Tests RewardVirtualDialog in both of its forms: steps exchanged for money, and a big bubble
 * claimed after a rewarded ad. Each test checks the reward shown, what MoneyUtils stores and what
 * the AnimationListener receives. setUp moves both clocks past the click guards, creates the
 * manifest providers, builds a bare activity and starts the ad SDK. The listener keeps the values
 * from the last onUpdate call in update. On the ×5 path the money is credited only when the claim
 * in the follow-up RewardMoneyDialog is tapped.
 */
package com.teldania.sweat.step.base.step;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldania.sweat.step.ManifestProviders;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.step.dialog.RewardMoneyDialog;
import com.teldania.sweat.step.base.step.dialog.RewardVirtualDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.minigame.bubble.MoneyUtils;
import app.ui.util.PreferenceStore;
import lib.sdk.core.support.ads.AdUtil;
import ui.click.AnimationListener;

/** The step page's reward dialog: steps exchanged for money, and bubbles multiplied after an ad. */
@RunWith(RobolectricTestRunner.class)
public class RewardVirtualDialogTest {

    /**
     * The field is static, so it keeps counting across test instances: the first setUp moves the
     * clock 1 hour, the second 2 hours, and so on.
     */
    private static long hoursOn;
    private AppCompatActivity activity;
    /**
     * Holds the total in slot 0 and today's exchanged steps in slot 1 from the last onUpdate. It
     * stays {0, 0} if onUpdate is never called.
     */
    private final int[] update = new int[2];
    private final AnimationListener listener = new AnimationListener() {
        @Override
        public void onUpdate(int total, int exchangedToday) {
            update[0] = total;
            update[1] = exchangedToday;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onEnd() {
        }
    };

    @Before
    public void setUp() throws Exception {
        // The click guards keep their last times across tests: each test starts an hour later,
        // and past MoneyUtils' 500 ms guard, which reads the wall clock.
        ShadowSystemClock.advanceBy(Duration.ofHours(++hoursOn));
        // The 600 ms of real time clears MoneyUtils' 500 ms wall-clock guard, which advancing the
        // test clock does not affect.
        Thread.sleep(600);
        ManifestProviders.createAll();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdUtil.initAdSdk(activity);
        idle();
    }

    private static void idle() {
        // One second of looper time lets posted work from clicks and the ad flow run before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangedStepsGiveFiveEachUpToTheCapsAndAreSaved() {
        // Not the first step claim, so the plain claim is offered.
        MoneyUtils.markOnceShown(MoneyUtils.moneyFirstClickStepKey);
        RewardVirtualDialog dialog = new RewardVirtualDialog(activity, 1500, listener);
        dialog.show();
        // At most 1000 steps at a time.
        assertEquals("+5000", text(dialog, R.id.tv_reword_num));
        dialog.findViewById(R.id.tv_claim).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(5000, MoneyUtils.getTotalCount());
        // Only the 1000 steps that were used count as exchanged today; the other 500 are not
        // recorded.
        assertEquals(1000, MoneyUtils.getStepHasExchangedToday());
        assertArrayEquals(new int[]{5000, 1000}, update);

        // Only what is left of the day's 20000 steps is exchanged.
        PreferenceStore.getInstance().putInt(MoneyUtils.todayHasExchangeStepKey, 19800);
        RewardVirtualDialog last = new RewardVirtualDialog(activity, 500, listener);
        assertEquals("+1000", text(last, R.id.tv_reword_num));
    }

    @Test
    public void bigBubbleAfterRewardedAdIsMultipliedByFive() {
        MoneyUtils.markOnceShown(MoneyUtils.moneyFirstClickBigBubbleKey);
        // The ×5 offer comes at random half the time.
        RewardVirtualDialog dialog = null;
        View claim5 = null;
        // Up to 60 dialogs are built until one has the ×5 button. At one chance in two per dialog,
        // sixty misses in a row are practically impossible.
        for (int i = 0; i < 60 && claim5 == null; i++) {
            dialog = new RewardVirtualDialog(activity, true, listener);
            claim5 = dialog.findViewById(R.id.btn_claim_3);
        }
        assertNotNull(claim5);
        dialog.show();
        // substring(1) drops the leading "+" before parsing the amount.
        int reward = Integer.parseInt(text(dialog, R.id.tv_reword_num).substring(1));
        claim5.performClick();
        idle();

        Dialog money = ShadowDialog.getLatestDialog();
        assertEquals(RewardMoneyDialog.class, money.getClass());
        assertEquals("+" + reward * 5, text(money, R.id.tv_reword_num));
        // Nothing is credited until the claim in the money dialog is tapped.
        assertEquals(0, MoneyUtils.getTotalCount());
        money.findViewById(R.id.tv_claim).performClick();
        idle();
        assertEquals(reward * 5, MoneyUtils.getTotalCount());
        // Today's exchanged steps stay 0, because a bubble reward is not a step exchange.
        assertArrayEquals(new int[]{reward * 5, 0}, update);
    }
}
