/*
 * Exercises the cash-out UI pieces directly: the account dialogs, the two record adapters, the
 * honour and gear grid adapter, and the green-money sign-in row. The withdrawal server is started
 * before every test. Screens are built in a bare AppCompatActivity. list() puts an adapter into a
 * fresh RecyclerView that becomes the content view, await() spins the main looper until a server
 * answer has arrived, and pastTheLastAdClick() moves the test clock past the ad guard's recorded
 * click. Assertions read stored results from CashOutPreferences and PreferenceStore-backed
 * helpers, and read the toast, log and drawable state through Robolectric shadows.
 */
package com.teldania.sweat.step.base.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ss.baselib.base.cashout.PayType;
import com.ss.baselib.base.util.AppUtils;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.cashout.dialog.EditAccountDialog;
import com.teldania.sweat.step.base.cashout.dialog.EditMoneyAccountDialog;
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO;
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO;
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRecordDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import lib.sdk.core.support.ads.AdUtil;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import app.cashout.manager.CashOutManager;
import app.cashout.ui.CashOutAdapter;
import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.CashoutRecordAdapter;
import app.cashout.ui.HonorCashOut;
import app.cashout.ui.HonorLevel;
import app.cashout.ui.MoneyListAdapter;
import app.cashout.ui.MoneySignViewHolder;
import app.cashout.ui.WithdrawRecordAdapter;
import withdraw.model.WithdrawInfo;
import withdraw.server.WithdrawServer;

/** The cash-out account dialogs, record rows, gear lists and green-money sign-in row as the screens build them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashOutScreensTest {

    @Before
    public void server() throws Exception {
        // The address that startForApp returns is not used here; only the running server matters.
        WithdrawServer.startForApp();
    }

    /** Runs the main looper until done() holds: server answers arrive on it. */
    private static void await(BooleanSupplier done) {
        // Each round idles the main looper, then sleeps 5 ms so the server thread can answer. The
        // test fails once tries passes 2000, which is about ten seconds of sleeping.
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
            // The clock moves to 1000 ms past the later of now and the last click. Example: last
            // click 3000 and elapsedRealtime 1000 gives an advance of 2000 + 1000 = 3000, ending
            // at 4000. If the click is already in the past, max gives 0 and the clock still moves
            // 1000 ms.
            ShadowSystemClock.advanceBy(Duration.ofMillis(
                    Math.max(0, last.getLong(null) - SystemClock.elapsedRealtime()) + 1000));
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test here, so the test never proceeds
            // without the clock advance.
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(Activity activity, RecyclerView.LayoutManager manager, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        // Setting the list as the content view attaches it to the window. The idle that follows
        // lays it out, so view holders exist when callers look them up by position.
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** No line of the app's event log holds the given text. */
    private static void notLogged(String text) {
        // Only log lines under the Analytics tag are checked, and the failure message shows the
        // line that contained the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            assertFalse(item.msg, item.msg.contains(text));
        }
    }

    @Test
    public void editDialogsRefuseAnEmptyOrMalformedAccount() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] saved = {false};
        EditAccountDialog dialog = new EditAccountDialog(activity, PayType.GOPAY);
        dialog.setSavedListener(() -> saved[0] = true);
        dialog.show();
        String refused = activity.getString(R.string.withdraw_empty_account_tips);

        // With both fields empty, save shows the empty-account toast.
        dialog.mBinding.saveButton.performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // GOPAY needs a payee name too: an account alone is still refused.
        dialog.mBinding.etAccount.setText("081234567890");
        dialog.mBinding.saveButton.performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(saved[0]);
        assertTrue(dialog.isShowing());
        // A refused save stores nothing, so the GOPAY account still reads as empty.
        assertEquals("", CashOutPreferences.Companion.getInstance().getAccount(PayType.GOPAY));

        // A malformed account is refused; the log of it leaves out what was typed.
        String malformed = activity.getString(R.string.withdraw_account_format_error);
        // A short account with a payee name gets the format error, not the empty error, so the two
        // checks are told apart.
        dialog.mBinding.etAccount.setText("0812");
        dialog.mBinding.payeeNameEditText.setText("Budi Santoso");
        dialog.mBinding.saveButton.performClick();
        assertEquals(malformed, ShadowToast.getTextOfLatestToast());
        assertFalse(saved[0]);

        // A full-length account together with the name already entered passes: the listener fires
        // and the account is stored.
        dialog.mBinding.etAccount.setText("081234567890");
        dialog.mBinding.saveButton.performClick();
        assertTrue(saved[0]);
        assertEquals("081234567890", CashOutPreferences.Companion.getInstance().getAccount(PayType.GOPAY));

        // The money-account dialog has its own fields and save button but refuses a short account
        // with the same format-error text, and also stores nothing.
        EditMoneyAccountDialog money = new EditMoneyAccountDialog(activity, PayType.OVO);
        money.show();
        money.mBinding.etMoneyAccount.setText("0856");
        money.mBinding.etMoneyPayeeName.setText("Siti Rahayu");
        money.mBinding.btnMoneyAccountSave.performClick();
        assertEquals(malformed, ShadowToast.getTextOfLatestToast());
        assertEquals("", CashOutPreferences.Companion.getInstance().getMoneyAccount(PayType.OVO));
        // The log must not be empty, otherwise the notLogged checks below would pass on a log that
        // records nothing.
        assertFalse(ShadowLog.getLogsForTag("Analytics").isEmpty());
        notLogged("0812");
        notLogged("Budi");
        notLogged("0856");
        notLogged("Siti");
    }

    @Test
    public void recordRowsReusedWhileScrollingShowAReasonOnlyForTheirOwnRecord() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Twenty queued or failed records, with their reason shown, then twenty successful ones.
        List<WithdrawInfo> local = new ArrayList<>();
        List<WithdrawRecordDTO> paid = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // The first twenty entries of each list get one status and the last twenty another.
            // Local records are i × 86,400,000 ms apart, which is one day each.
            local.add(new WithdrawInfo("50", "$", i < 20 ? 4 : 2, i * 86_400_000L));
            paid.add(new WithdrawRecordDTO("2024-05-01", i < 20 ? 3 : 2, "$", "1.00", "", i));
        }
        for (RecyclerView.Adapter<?> adapter : Arrays.<RecyclerView.Adapter<?>>asList(
                new CashoutRecordAdapter(local), new WithdrawRecordAdapter(paid))) {
            RecyclerView rv = list(activity, new LinearLayoutManager(activity), adapter);
            // The list scrolls 100 px at a time, at most 100 times, and stops at the bottom.
            // Idling after each step lets rows recycled from the top rebind to lower positions.
            for (int i = 0; i < 100 && rv.canScrollVertically(1); i++) {
                rv.scrollBy(0, 100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder row = rv.getChildViewHolder(rv.getChildAt(i));
                // After scrolling to the end only the last twenty records are on screen, so every
                // row here is a holder reused for a record from the second group.
                assertTrue(row.getAdapterPosition() >= 20);
                // A row that once showed a reason must hide it again when bound to a record of the
                // second status.
                assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_pay_reason).getVisibility());
                assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_pay_tips).getVisibility());
            }
        }
    }

    @Test
    public void honourListHandsItsFirstLockedLevelToTheListenerOnItsFirstData() {
        // The stored remote config selects type B, the same setting the served config carries in
        // RemoteConfigTest.
        AppPreferences.getInstance().putString("key_remote_config", "{\"cashOutConfigType\": \"B\"}");
        HonorCashOut.INSTANCE.setCoinLvOne(true);
        List<WithdrawDetailDTO.Gear> levels = new ArrayList<>();
        for (int level = 1; level <= 4; level++) {
            // The gears have zeroed fields; only their honour bean is read here. For levels 1 to 4
            // the first argument to createCashOutItem is 10, 20, 30 and 40.
            WithdrawDetailDTO.Gear gear = new WithdrawDetailDTO.Gear(BigDecimal.ZERO, 0, "", 0, 0, 0, 0);
            gear.setHonorBean(HonorCashOut.INSTANCE.createCashOutItem(10 * level, true, level));
            levels.add(gear);
        }
        List<HonorLevel> selected = new ArrayList<>();
        CashOutAdapter adapter = new CashOutAdapter();
        adapter.setHonorListener((item, reached) -> selected.add(item));
        // The user data is parsed from JSON with only a balance of 0, so its other fields keep
        // Gson defaults.
        adapter.setData(new Gson().fromJson("{\"balance\":0}", WithdrawDetailDTO.UserData.class), levels);
        adapter.stopCountdown();
        // The listener is called exactly once, on the first data, and with the bean of level two
        // (index 1).
        assertEquals(Collections.singletonList(levels.get(1).getHonorBean()), selected);
    }

    @Test
    public void zeroTriesCountdownStaysOnItsGearWhenTheConditionRowMoves() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each gear has one remaining try. The spent variant is the same JSON with that count set
        // to 0, so the two differ in nothing else.
        String gear = "{\"balance\":1000,\"bracket_id\":1,\"currency\":\"$\",\"remanent_frequency\":1}";
        String spent = gear.replace("\"remanent_frequency\":1", "\"remanent_frequency\":0");
        // Six gears in the order gear, gear, gear, spent, gear, gear, with the server timestamp
        // set to now.
        WithdrawDetailDTO detail = new Gson().fromJson("{\"user_data\":{\"balance\":0,\"timestamp\":"
                + System.currentTimeMillis() + "},\"bracket_list\":[" + String.join(",", gear, gear, gear, spent, gear, gear)
                + "]}", WithdrawDetailDTO.class);
        CashOutAdapter adapter = new CashOutAdapter();
        // Three columns, so each row of the grid holds three gears.
        RecyclerView rv = list(activity, new GridLayoutManager(activity, 3), adapter);
        adapter.setData(detail.getUserData(), detail.getBracketList());
        shadowOf(Looper.getMainLooper()).idle();
        // The condition row follows the first gear's row, so the spent gear is at 4; tapping it
        // moves the condition row below its row, and the gear after it comes to 4.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is real sleep, not looper time. Without it the countdown would show no tick before
        // the check.
        Thread.sleep(2500); // a tick or two of the countdown
        shadowOf(Looper.getMainLooper()).idle();
        // After the move, position 4 holds the fifth gear (list index 4), which still shows one
        // remaining try.
        assertEquals(activity.getString(R.string.withdraw_remain_times, 1),
                ((TextView) rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_remain_times)).getText().toString());
        // The spent gear, now at position 3, shows a countdown in two-digit hours, minutes and
        // seconds instead of a try count.
        assertTrue(((TextView) rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_remain_times))
                .getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        adapter.stopCountdown();
    }

    @Test
    public void greenMoneyConditionRowEnablesSignInOnceADay() {
        // The clock is moved before the activity and ad SDK start, so the rewarded ad started by
        // the sign-in tap is not dropped by the 500 ms guard.
        pastTheLastAdClick();
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdUtil.initAdSdk(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AtomicReference<MoneyDetailDTO> today = new AtomicReference<>();
        // today holds the money config that the server returned; the success flag is ignored and
        // await waits for the data.
        CashOutManager.getInstance().getCashOutMoneyConfig((ok, dto) -> today.set(dto));
        await(() -> today.get() != null);
        CashOutPreferences prefs = CashOutPreferences.Companion.getInstance();

        // Three amounts and three sign days make three rows, so the condition row comes at
        // position 3, right after them.
        MoneyListAdapter adapter = new MoneyListAdapter(Arrays.asList(700000, 1400000, 2800000),
                Arrays.asList(7, 14, 21), today.get(), Collections.emptyList());
        RecyclerView rv = list(activity, new LinearLayoutManager(activity), adapter);
        // The condition row follows the first row of three.
        MoneySignViewHolder row = (MoneySignViewHolder) rv.findViewHolderForAdapterPosition(3);
        // The background is compared by the drawable resource it was created from: the active
        // bracket drawable means sign-in is offered.
        assertEquals(R.drawable.btn_bracket_active, shadowOf(row.getSignLayout().getBackground()).getCreatedFromResId());

        // Sign-in through the rewarded ad counts one day and turns the row off for today.
        row.getSignLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, prefs.getSignNum());
        // The holder is fetched again after the tap, because the row may have been rebound.
        row = (MoneySignViewHolder) rv.findViewHolderForAdapterPosition(3);
        assertEquals(R.drawable.btn_bracket_inactive, shadowOf(row.getSignLayout().getBackground()).getCreatedFromResId());
        row.getSignLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second tap on the same day leaves the count at 1.
        assertEquals(1, prefs.getSignNum());
        // Stopping the timer keeps the adapter from posting further work to the looper during the
        // steps that follow.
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
}
