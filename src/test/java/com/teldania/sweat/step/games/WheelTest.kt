package com.teldania.sweat.step.games

import android.app.Activity
import android.widget.FrameLayout
import app.spine.lottery.LotteryController
import lib.spine.view.FloatViewUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WheelTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun track0(spine: FloatViewUtils) = spine.animationState().getCurrent(0).animation.name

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
