/*
 * Attaches two money bubble views to a fragment's lifecycle, opens a reward dialog when one is
 * tapped, and drives the bubbles' timers through a Handler. A tap on the big bubble (only when
 * canClick) opens the special dialog; a tap on the small bubble stops its flight and opens the
 * normal one. Each dialog update posts StepEvent(4) and restarts the tapped bubble's timer. The
 * big bubble gets a one-second tick that repeats while countDown() returns true; the small bubble
 * gets a single 15-second timeout that makes it fly again. attachBubbles must run first, or the
 * bubble fields stay null and these calls do nothing.
 */
package app.minigame.bubble

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.common.lib.core.analytics.Analytics
import analytics.StepEvent
import org.greenrobot.eventbus.EventBus
import app.sound.BgmHelper
import ui.click.AnimationListener
import ui.click.ListenerUtils
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.step.dialog.RewardVirtualGameDialog
import com.teldania.sweat.step.base.widget.MoneyFlashView
import com.teldania.sweat.step.base.widget.MoneyFlyView

class MiniGameHelper(activity: Activity?) : View.OnClickListener {
    companion object{
        const val BUBBLE_LIMIT = 10
        /**
         * 15 * 1000 = 15000 ms between a small-bubble reward and its next flight.
         */
        const val FLY_DELAY_MS = 15 *1000L
    }
    private var activity: Activity?
    private var smallBubble: MoneyFlyView?= null
    private var bigBubble: MoneyFlashView?= null
    /**
     * Message id for the fly timeout; the big bubble's per-second tick uses 1075, so the two never
     * collide.
     */
    private val flyMessageWhat = 1076

    init {
        Log.i("MiniGameHelper",": -------- activity is null = ${activity==null}")
        this.activity = activity
    }

    /**
     * Lazy, so the Handler is built on first use; the no-argument Handler constructor binds to the
     * Looper of whichever thread first touches this property.
     */
    private val handler: Handler by lazy {  MiniGameHandler(this)}

    private class MiniGameHandler(private val helper: MiniGameHelper) : Handler() {

        /**
         * Dispatches on msg.what. 1075 advances the big bubble's countdown, and flyMessageWhat
         * restarts the small bubble's flight.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1075 -> {
                    helper.bigBubble?.let { bubble ->
                        if (bubble.countDown()) {
                            helper.scheduleBigBubbleMessage()
                        }
                    }
                }
                helper.flyMessageWhat -> {
                    // Enablement is checked when the timeout fires, not when it was scheduled. If
                    // the remaining allowance fell to 100 or less in the meantime, the bubble does
                    // not fly.
                    if (MoneyBubbleManager.isMoneyBubbleEnabled()) {
                        LogUtil.i("TAG", "addDelaySmallBallMsg: ------------ 飞行气泡倒计时结束 ---")
                        helper.smallBubble?.startFlying()
                    }
                }
            }
        }

    }

    private fun scheduleBigBubbleMessage() {
        // Removing before sending keeps at most one pending tick, so repeated calls cannot make
        // the countdown run faster.
        handler.removeMessages(1075)
        handler.sendEmptyMessageDelayed(1075, 1000)
    }

    private fun scheduleFlyTimeout() {
        LogUtil.i("TAG", "addDelaySmallBallMsg: ------------ 飞行气泡倒计时 ---")
        // Any pending timeout is dropped first, so each small-bubble reward restarts the full
        // 15-second wait.
        handler.removeMessages(flyMessageWhat)
        handler.sendEmptyMessageDelayed(flyMessageWhat, FLY_DELAY_MS)
    }



    private fun showRewardDialog(isSpecial:Boolean) {
        RewardVirtualGameDialog(activity,isSpecial, object : AnimationListener {
            override fun onStart() {

            }

            // The total and exchangedToday values are ignored; only which bubble was tapped
            // matters here.
            override fun onUpdate(total: Int, exchangedToday: Int) {
                EventBus.getDefault().post(StepEvent(4))
                updateBubbleState(isSpecial)
            }

            override fun onEnd() {
                ListenerUtils.attachListener(this)
                // When the dialog ends, both bubbles are hidden and their animations stopped,
                // whichever one was tapped.
                bigBubble?.let {
                    it.visibility = View.GONE
                    bigBubble?.stopAnimation()
                }
                smallBubble?.let {
                    it.visibility = View.GONE
                    smallBubble?.stopAnimation()
                }
            }
        }).show()
    }

    private fun updateBubbleState(isSpecial: Boolean) {
        if (isSpecial) {
            bigBubble?.startCountdown()
            scheduleBigBubbleMessage()
        } else {
            smallBubble?.reset()
            scheduleFlyTimeout()
        }
    }

    /**
     * Only the small bubble receives the height.
     */
    fun onVisibilityChanged(height: Int) {
        smallBubble?.onVisible(height)
        bigBubble?.onVisible()
        Log.i("TAG","onVisible: -------" )
    }

    fun attachBubbles(fragment: Fragment, smallView: MoneyFlyView, bigView: MoneyFlashView) {
        // When bubbles are disabled, both views are hidden and the fields are left unchanged. No
        // listeners or lifecycle observers are added.
        if (!MoneyBubbleManager.isMoneyBubbleEnabled()) {
            Log.i("TAG","initView: ----------------" )
            smallView.visibility = View.GONE
            bigView.visibility = View.GONE
            return
        }
        smallView.visibility = View.VISIBLE
        bigView.visibility = View.VISIBLE
        fragment.lifecycle.addObserver(smallView)
        fragment.lifecycle.addObserver(bigView)
        smallView.setOnClickListener(this)
        bigView.setOnClickListener(this)
        bigBubble = bigView
        smallBubble = smallView
        Log.i("TAG","init ---: -------" )
    }

    fun release() {
        smallBubble?.release()
        bigBubble?.onDestroy()
        // Passing null removes every pending message, both the ticks and the fly timeout.
        handler.removeCallbacksAndMessages(null)
    }

    fun triggerSmallBubble() {
        smallBubble?.stopFlying()
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun getBigBubble(): MoneyFlashView? {
        return bigBubble
    }

    fun getFlyMessageWhat(): Int {
        return flyMessageWhat
    }

    fun getSmallBubble(): MoneyFlyView? {
        return smallBubble
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setBigBubble(bigBubble: MoneyFlashView?) {
        this.bigBubble = bigBubble
    }

    fun setSmallBubble(smallBubble: MoneyFlyView?) {
        this.smallBubble = smallBubble
    }

    override fun onClick(v: View?) {
        // A tap that MoneyUtils reports as too recent is dropped before the click sound plays.
        if (MoneyUtils.isRecentClick()) {
            return
        }
        BgmHelper.getInstance().playClickBgm()
        when {
            // Unlike the small bubble, the big bubble ignores taps unless canClick() is true.
            v?.id == R.id.money_flash -> bigBubble?.let {
                if (it.canClick()) {
                    bigBubble?.onStop()
                    Analytics.logEvent("click_minigame_bubble")
                    showRewardDialog(true)
                }
            }
            v?.id==R.id.money_fly -> {
                smallBubble?.stopFlying()
                Analytics.logEvent("click_minigame_flybubble")
                showRewardDialog(false)
            }
        }
    }


}
