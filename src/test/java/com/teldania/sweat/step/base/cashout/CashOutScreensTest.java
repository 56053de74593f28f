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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ss.baselib.base.cashout.PayType;
import com.ss.baselib.base.util.AppUtils;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.cashout.dialog.EditAccountDialog;
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import lib.sdk.core.support.ads.AdUtil;
import app.cashout.manager.CashOutManager;
import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.MoneyListAdapter;
import app.cashout.ui.MoneySignViewHolder;
import withdraw.server.WithdrawServer;

/** The cash-out account dialog and green-money sign-in row as the screens build them, against the server stand-in. */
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

    private static RecyclerView list(Activity activity, RecyclerView.LayoutManager manager, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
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
}
