/*
 * Walks the two cash-out screens from a home screen opened by HomeRun, using its helpers to click,
 * tap dialog buttons, idle and wait until a condition holds. The coin test earns rewards, signs in
 * through a gear's condition row, then withdraws to an account entered on the way and checks the
 * record list. The money test seeds earnings and checks the queued record and the balance left
 * over. The last tests cover opening over an empty queue and the rate dialog that follows each new
 * successful cash-out.
 */
package com.teldania.sweat.step;

import static com.teldania.sweat.step.HomeRun.click;
import static com.teldania.sweat.step.HomeRun.dialog;
import static com.teldania.sweat.step.HomeRun.idle;
import static com.teldania.sweat.step.HomeRun.tap;
import static com.teldania.sweat.step.HomeRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.cashout.manager.CashOutManager;
import app.cashout.ui.CashOutPreferences;
import app.minigame.bubble.MoneyUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.teldania.sweat.step.base.activity.StepActivity;
import com.teldania.sweat.step.base.cashout.CashOutActivity;
import com.teldania.sweat.step.base.cashout.dialog.WithdrawSuccessDialog;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two cash-out screens opened from the home header or the game, their records, and the rate dialog after a cash-out. */
@RunWith(RobolectricTestRunner.class)
public class CashOutFlowsTest {
    private StepActivity home;

    @Before
    public void openHome() throws Exception {
        // Each test starts from a freshly opened home screen.
        home = HomeRun.open();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // The pause lets the list lay out; findViewHolderForAdapterPosition returns null for a row
        // that is not laid out yet, and the itemView read would then throw.
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The records screen, opened from the cash-out screen's record icon, once its list has arrived. */
    private static RecyclerView records(Activity screen, int icon) throws Exception {
        // click hands back the screen that the tap opened, which here is the records screen.
        RecyclerView rv = click(screen, screen.findViewById(icon)).findViewById(R.id.rv_withdraw_record);
        // The adapter is set only once the record list has arrived.
        until(() -> rv.getAdapter() != null);
        // A short idle so the rows are bound before the caller reads them.
        idle(100);
        return rv;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void coinCashOutSignsInWithdrawsAndIsRecorded() throws Exception {
        // Coins earned as the step button earns them.
        boolean[] earned = {false};
        // Rewards are earned through the manager and added to the bonus, the way the step button
        // does.
        CashOutManager.getInstance().calRewards((ok, reward) -> {
            CashOutPreferences.Companion.getInstance().addBonus(reward.getRewards());
            earned[0] = true;
        });
        until(() -> earned[0]);
        // Opening the cash-out screen from the home header.
        Activity cash = click(home, home.findViewById(R.id.withdraw));
        // The content turns visible only after the screen's data has loaded.
        until(() -> cash.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);

        // A gear that needs sign-in days: the condition row under its row signs in after the rewarded ad.
        row(cash, R.id.rv_withdraw_amount, 1).performClick();
        // Position 3 is read after position 1 was selected; it holds the condition row that
        // belongs to the selected gear.
        View condition = row(cash, R.id.rv_withdraw_amount, 3).findViewById(R.id.rl_sign);
        // The active background shows that the sign-in can be done now.
        assertEquals(R.drawable.btn_bracket_active, shadowOf(condition.getBackground()).getCreatedFromResId());
        condition.performClick();
        // The row is looked up again on every poll, because the list can rebind it after the
        // sign-in.
        until(() -> shadowOf(row(cash, R.id.rv_withdraw_amount, 3).findViewById(R.id.rl_sign).getBackground())
                .getCreatedFromResId() == R.drawable.btn_bracket_inactive);

        // The new-player gear, withdrawn to an account entered on the way.
        row(cash, R.id.rv_withdraw_amount, 0).performClick();
        // Gives the selection time to settle before the cash-out button is pressed.
        idle(600);
        cash.findViewById(R.id.btn_cash_out).performClick();
        ((EditText) dialog().findViewById(R.id.et_account)).setText("me@mail.com");
        tap(R.id.save_button);
        // Saving the account shows it in the confirmation dialog.
        assertEquals("me@mail.com", text(dialog().getWindow().getDecorView(), R.id.account_text));
        tap(R.id.withdraw_button);
        until(() -> dialog() instanceof WithdrawSuccessDialog);
        // A successful withdrawal raises the success count from 0 to 1.
        assertEquals(1, AppPreferences.getInstance().getInt("key_cash_out_succ_times", 0));
        // The next gear, selected in its place, has the sign-in row it needs below it.
        assertNotNull(row(cash, R.id.rv_withdraw_amount, 3).findViewById(R.id.rl_sign));

        RecyclerView list = records(cash, R.id.iv_record);
        assertEquals(1, list.getAdapter().getItemCount());
        // The single record shows the amount with its currency sign.
        assertEquals("$ 1.00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_pay_amount));
        // A fresh withdrawal is listed as still being processed.
        assertEquals(cash.getString(R.string.withdraw_appling),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_pay_result));
    }

    @Test
    public void greenMoneyWithdrawalQueuesAnEntry() throws Exception {
        // What the games, the bubbles and the sign-ins have earned.
        MoneyUtils.addMoney(800000);
        // Seven sign-ins and twenty bubble clicks are set alongside the money, so this withdrawal
        // has what it needs.
        CashOutPreferences.Companion.getInstance().setSignNum(7);
        MoneyUtils.addBubbleClicks(20);
        Activity money = click(home, home.findViewById(R.id.layout_money));
        until(() -> money.findViewById(R.id.cl_money_content).getVisibility() == View.VISIBLE);

        // Pause before pressing the cash-out button, as in the coin flow.
        idle(600);
        money.findViewById(R.id.btn_money_cash_out).performClick();
        ((EditText) dialog().findViewById(R.id.et_money_account)).setText("me@mail.com");
        tap(R.id.btn_money_account_save);
        tap(R.id.confirm_button);
        idle(100);
        // 800,000 earned minus this withdrawal leaves 100,000, so the withdrawal took 700,000.
        assertEquals(100000, MoneyUtils.getTotalCount());

        RecyclerView list = records(money, R.id.money_record);
        assertEquals(1, list.getAdapter().getItemCount());
        // The money withdrawal appears as a queued entry.
        assertEquals(money.getString(R.string.withdraw_queue),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_pay_result));
    }

    @Test
    public void screensOpenOverAnEmptyQueueAndBackLeavesWhenNoGuideStarts() throws Exception {
        // A kept queue with no entry; the bonus hidden, so the coin screen's guide doesn't start.
        CashOutPreferences.Companion.getInstance().setQueueList("[]");
        // Stored under the remote config key, so the coin screen's guide does not start.
        AppPreferences.getInstance().putString("key_remote_config", "{\"isBonusShow\": false}");
        // The game opens the coin screen all the same.
        UnityTool.goToCashActivity();
        // The start request is taken from the shadow application, and the screen is then built
        // from that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The game's entry point opens the coin cash-out screen.
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());
        Activity cash = Robolectric.buildActivity(CashOutActivity.class, next).setup().get();
        until(() -> cash.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        cash.onBackPressed();
        // With no guide running, back finishes the screen.
        assertTrue(cash.isFinishing());

        Activity money = click(home, home.findViewById(R.id.layout_money));
        // The money screen also opens over the empty queue.
        until(() -> money.findViewById(R.id.cl_money_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rateDialogShowsOnceAfterEachNewCashOut() {
        // A successful cash-out counts itself; home shows the rate dialog when it comes back.
        AppPreferences.getInstance().putInt("key_cash_out_succ_times", 1);
        // Pause then resume makes home check the success count again.
        HomeRun.opened.pause().resume();
        Dialog rate = dialog();
        assertTrue(rate instanceof AlertDialog && rate.isShowing());
        rate.dismiss();
        HomeRun.opened.pause().resume();
        // The same count a second time brings up no new dialog; dialog() still returns the one
        // already dismissed.
        assertEquals(rate, dialog());

        AppPreferences.getInstance().putInt("key_cash_out_succ_times", 2);
        // A higher count shows a new dialog.
        HomeRun.opened.pause().resume();
        assertNotSame(rate, dialog());
        assertTrue(dialog().isShowing());
    }
}
