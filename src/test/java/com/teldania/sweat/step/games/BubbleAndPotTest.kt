/*
 * Checks the mini game's flying money bubble. A tap stops it and opens a reward dialog whose claim
 * credits between 200 and 300. The bubble then hides and flies again after FLY_DELAY_MS, and using
 * up the lifetime allowance stops any bubble from showing. MiniGameHelper attaches the fly and
 * flash views to a fragment in a bare activity. runFor advances only main-looper time, while
 * pastClickDebounce waits out MoneyUtils' wall-clock guard with real sleep before each tap.
 */
package com.teldania.sweat.step.games

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.minigame.bubble.MiniGameHelper
import app.minigame.bubble.MoneyBubbleManager
import app.minigame.bubble.MoneyUtils
import app.ui.util.PreferenceStore
import com.teldania.sweat.step.R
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
        // commitNow adds the fragment at once, so it is attached before attachBubbles uses it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "game").commitNow()
        val fly = MoneyFlyView(activity).apply { id = R.id.money_fly }
        val flash = MoneyFlashView(activity).apply { id = R.id.money_flash }
        MiniGameHelper(activity).apply {
            attachBubbles(fragment, fly, flash)
            onVisibilityChanged(800)
        }
        assertTrue(fly.isFlying())
        // The balance is read before the tap, so only the difference caused by the claim is
        // checked.
        val money = MoneyUtils.getTotalCount()

        pastClickDebounce()
        fly.performClick()
        runFor(100)
        assertFalse(fly.isFlying())
        tapLatestDialog(R.id.tv_claim)
        // The range 200..300 is inclusive at both ends.
        assertTrue(MoneyUtils.getTotalCount() - money in 200..300)
        assertEquals(View.INVISIBLE, fly.visibility)
        // The claim counts one bubble click; asking whether a bubble may show counts none.
        assertEquals(1, MoneyUtils.getBubbleClickCount())
        assertTrue(MoneyBubbleManager.canShowBubble())
        assertEquals(1, MoneyUtils.getBubbleClickCount())

        // Only looper time passes here, and after FLY_DELAY_MS of it the bubble is flying again.
        runFor(MiniGameHelper.FLY_DELAY_MS)
        assertTrue(fly.isFlying())
        // With the lifetime allowance used up, no bubble may show.
        PreferenceStore.getInstance().putInt(MoneyBubbleManager.KEY_GAME_BALL_COUNT, MoneyBubbleManager.TOTAL_LIMIT)
        assertFalse(MoneyBubbleManager.canShowBubble())
    }
}
