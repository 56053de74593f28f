package com.teldania.sweat.step.games

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.spine.lottery.LotteryController
import app.spine.lottery.LotterySpineView
import com.teldania.sweat.step.base.widget.MarqueeGameView
import lib.app.step.main.feature.lottery.LotteryItem
import lib.spine.view.FloatViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import lib.app.step.main.feature.lottery.LotteryViewModel
import lib.sdk.core.support.stats.prefs.AppPreferences
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WheelTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun track0(spine: FloatViewUtils) = spine.animationState().getCurrent(0).animation.name

    @Test
    fun aSpinAndAStoppedSpinLandOnTheTarget() {
        val items = listOf(100, 200, 300, 500, 800).map { LotteryItem(it, 1) }
        val wheel = MarqueeGameView(activity).apply { setData(items) }
        val events = ArrayList<String>()
        wheel.setListener(object : MarqueeGameView.OnGameListener {
            override fun onRolling() {}
            override fun onElapsed(elapsedTime: Long) {}
            override fun onRound(spinCount: Int, round: Int) {}
            override fun onSpinStop(stopNow: Boolean) { events.add("stop $stopNow") }
            override fun onSpinStart(stopImmediately: Boolean) { events.add("start") }
            override fun onResult(centerItem: LotteryItem) { events.add("result ${centerItem.reward}") }
        })
        wheel.startSpin(3, 627L)
        runFor(4000)
        assertEquals(listOf("start", "stop false", "result 500"), events)

        events.clear()
        wheel.startSpin(1, 627L)
        runFor(100)
        wheel.stopSpin()
        runFor(MarqueeGameView.STOP_DURATION + 100)
        assertEquals(listOf("start", "stop false", "result 200"), events)
    }

    @Test
    fun chancesFallWithEachSpinAndARewardedAdAddsOne() {
        val vm = LotteryViewModel().apply { load() }
        val area = FrameLayout(activity)
        vm.updateAnimArea(area, false, activity)
        assertEquals(1, area.childCount)
        assertEquals(LotteryViewModel.DAILY_FREE_COUNT, vm.getRemainingCount())
        repeat(LotteryViewModel.DAILY_FREE_COUNT) {
            assertTrue(vm.getTargetIndex() in vm.getItems().indices)
            vm.onSpinStopped()
            vm.onRewardCollected()
        }
        assertFalse(vm.hasChance())
        assertEquals(LotteryViewModel.DAILY_FREE_COUNT, AppPreferences.getLotteryCount())

        // The more-chance dialog's rewarded ad: its spins, the next reward uses one.
        vm.addChance()
        assertEquals(LotteryViewModel.AD_CHANCE_COUNT, vm.getRemainingCount())
        vm.onRewardCollected()
        assertEquals(LotteryViewModel.AD_CHANCE_COUNT - 1, vm.getRemainingCount())
    }

    @Test
    fun theMachineLightsUpWhileSpinning() {
        val area = FrameLayout(activity)
        val controller = LotteryController()
        controller.show(area, true, activity)
        assertEquals(1, area.childCount)
        val spine = controller.lottery!!
        assertEquals("LightUp_Slow", track0(spine))
        controller.show(area, false, activity)
        assertEquals("NoLights", track0(spine))
        // setLightsOn(true) lights the machine too.
        spine.setLightsOn(true)
        assertEquals("LightUp_Slow", track0(spine))
        assertEquals(1, area.childCount)
    }
}
