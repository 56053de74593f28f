package com.teldania.sweat.step.games

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.card.CardManager
import app.minigame.bubble.MiniGameHelper
import app.minigame.bubble.MoneyUtils
import app.sound.savepot.MoneySavedStore
import app.sound.savepot.SavePotHelper
import app.ui.util.PreferenceStore
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.module.savePot.SavingPotDialog
import com.teldania.sweat.step.base.widget.MoneyFlashView
import com.teldania.sweat.step.base.widget.MoneyFlyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BubbleAndPotTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** MoneyUtils drops taps within 500 ms of wall-clock time of the last one. */
    private fun pastClickDebounce() = Thread.sleep(510)

    private fun tapLatestDialog(id: Int) {
        pastClickDebounce()
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        runFor(100)
    }

    @Test
    fun tappingTheFlyingBubbleCreditsMoneyAndItFliesAgainLater() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "game").commitNow()
        val fly = MoneyFlyView(activity).apply { id = R.id.money_fly }
        val flash = MoneyFlashView(activity).apply { id = R.id.money_flash }
        MiniGameHelper(activity).apply {
            attachBubbles(fragment, fly, flash)
            onVisibilityChanged(800)
        }
        assertTrue(fly.isFlying())
        val money = MoneyUtils.getTotalCount()

        pastClickDebounce()
        fly.performClick()
        runFor(100)
        assertFalse(fly.isFlying())
        tapLatestDialog(R.id.tv_claim)
        assertTrue(MoneyUtils.getTotalCount() - money in 200..300)
        assertEquals(View.INVISIBLE, fly.visibility)

        runFor(MiniGameHelper.FLY_DELAY_MS)
        assertTrue(fly.isFlying())
    }

    @Test
    fun thePotsClaimMovesYesterdaysSavingsIntoTheMoney() {
        MoneyUtils.addMoney(1000)
        assertEquals(100, MoneySavedStore.getTodaySaved())
        PreferenceStore.getInstance().putLong(CardManager.appNewestDateKey, System.currentTimeMillis() - 86_400_000L)

        val home = FrameLayout(activity)
        activity.setContentView(home)
        SavePotHelper().showPig(home, activity)
        runFor(100)
        assertEquals(100, MoneySavedStore.getYesterdaySaved())
        val pig = home.getChildAt(0)
        val x = pig.width / 2f
        val y = pig.height / 2f
        val now = SystemClock.uptimeMillis()
        pastClickDebounce()
        pig.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        pig.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        runFor(100)
        assertTrue(ShadowDialog.getLatestDialog() is SavingPotDialog)
        assertEquals(View.INVISIBLE, pig.visibility)

        val money = MoneyUtils.getTotalCount()
        tapLatestDialog(R.id.tv_claim_money)
        tapLatestDialog(R.id.tv_claim)
        assertEquals(money + 100, MoneyUtils.getTotalCount())
        assertEquals(0, MoneySavedStore.getYesterdaySaved())
        assertEquals(View.VISIBLE, pig.visibility)
    }
}
