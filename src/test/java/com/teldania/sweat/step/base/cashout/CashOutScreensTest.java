package com.teldania.sweat.step.base.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ss.baselib.base.cashout.PayType;
import com.ss.baselib.base.util.AppUtils;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.cashout.dialog.ConfirmAccountDialog;
import com.teldania.sweat.step.base.cashout.dialog.EditAccountDialog;
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO;
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO;
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRecordDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import lib.sdk.core.support.ads.AdUtil;
import app.cashout.manager.CashOutManager;
import app.cashout.ui.CashOutAdapter;
import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.CashoutRecordAdapter;
import app.cashout.ui.MoneyListAdapter;
import app.cashout.ui.MoneySignViewHolder;
import app.cashout.ui.OnCashoutActionListener;
import app.cashout.ui.PayRecordViewHolder;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import withdraw.model.WithdrawInfo;
import withdraw.server.WithdrawServer;

/** The cash-out lists, dialogs and records screen as the screens build them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashOutScreensTest {

    @Before
    public void server() throws Exception {
        WithdrawServer.startForApp();
    }

    /** Runs the main looper until done() holds: server answers arrive on it. */
    private static void await(BooleanSupplier done) {
        for (int tries = 0; !done.getAsBoolean(); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (tries > 2000) fail("no answer from the withdrawal server");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The ad guard drops a request within 500 ms of the last one, whose time outlives the test's clock. */
    private static void pastTheLastAdClick() {
        try {
            Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            ShadowSystemClock.advanceBy(Duration.ofMillis(
                    Math.max(0, last.getLong(null) - SystemClock.elapsedRealtime()) + 1000));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static WithdrawDetailDTO loadDetail() {
        AtomicReference<WithdrawDetailDTO> detail = new AtomicReference<>();
        CashOutManager.getInstance().getCashOutConfig((ok, dto) -> detail.set(dto));
        await(() -> detail.get() != null);
        return detail.get();
    }

    /** Adds coins the way the step button does: the server's step reward. */
    private static void earnCoins() {
        boolean[] rewarded = {false};
        CashOutManager.getInstance().calRewards((ok, reward) -> rewarded[0] = ok);
        await(() -> rewarded[0]);
    }

    private static RecyclerView list(Activity activity, RecyclerView.LayoutManager manager, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    @Test
    public void selectedGearConfirmedIsWithdrawnToTheSavedAccountAndTheBalanceDrops() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        earnCoins();
        WithdrawDetailDTO detail = loadDetail();
        BigDecimal before = detail.getUserData().getBalance();
        PayType payType = PayType.valueOf(detail.getUserData().getAccounts().get(0).getType());
        CashOutPreferences.Companion.getInstance2().setAccount(payType, "pay@example.com", null);

        CashOutAdapter adapter = new CashOutAdapter();
        RecyclerView rv = list(activity, new GridLayoutManager(activity, 3), adapter);
        adapter.setData(detail.getUserData(), detail.getBracketList());
        shadowOf(Looper.getMainLooper()).idle();
        // Another gear, then the new-player gear (the only one the coins reach) is chosen.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getSelectedGear().getBracketId());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawDetailDTO.Gear gear = adapter.getSelectedGear();
        assertEquals(0, gear.getBracketId());

        boolean[] succeeded = {false};
        ConfirmAccountDialog dialog = new ConfirmAccountDialog(activity, gear, payType, true,
                new OnCashoutActionListener() {
                    @Override public void onPrimaryAction() {}
                    @Override public void onSecondaryAction() { succeeded[0] = true; }
                });
        dialog.show();
        assertEquals("pay@example.com", dialog.mBinding.accountText.getText().toString());
        dialog.mBinding.withdrawButton.performClick();
        // Success is handled last by closing the dialog.
        await(() -> succeeded[0] && !dialog.isShowing());
        assertEquals(1, AppPreferences.getInstance().getInt("key_cash_out_succ_times", 0));

        // The server paid that gear to that account, and the balance the screen shows drops by it.
        assertEquals(before.subtract(gear.getBalance()), loadDetail().getUserData().getBalance());
        AtomicReference<List<WithdrawRecordDTO>> records = new AtomicReference<>();
        CashOutManager.getInstance().getCashOutRecord((ok, list) -> records.set(list));
        await(() -> records.get() != null);
        assertEquals(1, records.get().size());
        assertEquals("1.00", records.get().get(0).getLocalMoney());
        adapter.stopCountdown();
    }

    @Test
    public void editDialogRefusesAnEmptyAccountOrPayeeName() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] saved = {false};
        EditAccountDialog dialog = new EditAccountDialog(activity, PayType.GOPAY);
        dialog.setSavedListener(() -> saved[0] = true);
        dialog.show();
        String refused = activity.getString(R.string.withdraw_empty_account_tips);

        dialog.mBinding.saveButton.performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // GOPAY needs a payee name too: an account alone is still refused.
        dialog.mBinding.etAccount.setText("081234567890");
        dialog.mBinding.saveButton.performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(saved[0]);
        assertTrue(dialog.isShowing());
        assertEquals("", CashOutPreferences.Companion.getInstance2().getAccount(PayType.GOPAY));

        dialog.mBinding.payeeNameEditText.setText("Budi Santoso");
        dialog.mBinding.saveButton.performClick();
        assertTrue(saved[0]);
        assertEquals("081234567890", CashOutPreferences.Companion.getInstance2().getAccount(PayType.GOPAY));
    }

    @Test
    public void greenMoneyConditionRowEnablesSignInOnceADay() {
        pastTheLastAdClick();
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdUtil.initAdSdk(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AtomicReference<MoneyDetailDTO> today = new AtomicReference<>();
        CashOutManager.getInstance().getCashOutMoneyConfig((ok, dto) -> today.set(dto));
        await(() -> today.get() != null);
        CashOutPreferences prefs = CashOutPreferences.Companion.getInstance2();

        MoneyListAdapter adapter = new MoneyListAdapter(Arrays.asList(700000, 1400000, 2800000),
                Arrays.asList(7, 14, 21), today.get(), Collections.emptyList());
        RecyclerView rv = list(activity, new LinearLayoutManager(activity), adapter);
        // The condition row follows the first row of three.
        MoneySignViewHolder row = (MoneySignViewHolder) rv.findViewHolderForAdapterPosition(3);
        assertEquals(R.drawable.btn_bracket_active, shadowOf(row.getSignLayout().getBackground()).getCreatedFromResId());

        // Sign-in through the rewarded ad counts one day and turns the row off for today.
        row.getSignLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, prefs.getSignNum());
        row = (MoneySignViewHolder) rv.findViewHolderForAdapterPosition(3);
        assertEquals(R.drawable.btn_bracket_inactive, shadowOf(row.getSignLayout().getBackground()).getCreatedFromResId());
        row.getSignLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, prefs.getSignNum());
        adapter.stopTimer();

        // With the next day's server time the row offers the sign-in again.
        MoneyDetailDTO tomorrow = new Gson().fromJson("{\"time_stamp\":" + (today.get().getTimeStamp() + 86_400_000L)
                + ",\"bracket_list\":\"PAYPAL\",\"sign_day_list\":[7,14,21]}", MoneyDetailDTO.class);
        MoneyListAdapter next = new MoneyListAdapter(Arrays.asList(700000, 1400000, 2800000),
                Arrays.asList(7, 14, 21), tomorrow, Collections.emptyList());
        rv = list(activity, new LinearLayoutManager(activity), next);
        row = (MoneySignViewHolder) rv.findViewHolderForAdapterPosition(3);
        assertEquals(R.drawable.btn_bracket_active, shadowOf(row.getSignLayout().getBackground()).getCreatedFromResId());
        next.stopTimer();
    }

    @Test
    public void recordsScreenListsTheServerRecordAndTheLocalQueueEntry() {
        earnCoins();
        WithdrawDetailDTO detail = loadDetail();
        String[] result = {null};
        CashOutManager.getInstance().applyCashOut(new com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawParam(
                0, detail.getUserData().getAccounts().get(0).getType(), "pay@example.com", null), msg -> result[0] = msg);
        await(() -> result[0] != null);
        assertEquals("success", result[0]);
        // A queued green-money withdrawal as the green-money screen stores it.
        CashOutPreferences prefs = CashOutPreferences.Companion.getInstance2();
        prefs.setQueueList(new Gson().toJson(Collections.singletonList(
                new WithdrawInfo("50", "$", 4, System.currentTimeMillis() + 1000))));

        // On the JVM the server's answers come on OkHttp's threads, not the main thread as on a
        // device, so the screen is shown once the records are in.
        ActivityController<CashOutRecordActivity> controller = Robolectric.buildActivity(CashOutRecordActivity.class).create();
        CashOutRecordActivity activity = controller.get();
        RecyclerView rv = activity.binding.rvWithdrawRecord;
        // The queue-tip listener is the screen's last step with the records.
        await(() -> rv.getAdapter() instanceof CashoutRecordAdapter
                && ((CashoutRecordAdapter) rv.getAdapter()).getOnQueueClickListener() != null);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        PayRecordViewHolder server = (PayRecordViewHolder) rv.findViewHolderForAdapterPosition(0);
        PayRecordViewHolder queued = (PayRecordViewHolder) rv.findViewHolderForAdapterPosition(1);
        assertEquals("$ 1.00", server.getAmountText().getText().toString());
        assertEquals(activity.getString(R.string.withdraw_appling), server.getResultText().getText().toString());
        assertEquals("$ 50", queued.getAmountText().getText().toString());
        assertEquals(activity.getString(R.string.withdraw_queue), queued.getResultText().getText().toString());
    }
}
