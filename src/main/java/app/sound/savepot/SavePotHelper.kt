/*
 * Shows a pig animation view inside a given FrameLayout and sets its state from
 * MoneySavedStore.hasYesterdaySaving. While the pig is shown, a main-thread Handler repeats that
 * refresh at each day boundary. showPig creates the view once, attaches it when needed and starts
 * the timer; hidePig only hides the view, pauses the animation and cancels pending callbacks. A
 * click that MoneyUtils.isRecentClick does not flag logs an analytics event and opens
 * SavingPotDialog. The pig stays hidden until the dialog is dismissed, then showPig runs again
 * with the same layout and activity.
 */
package app.sound.savepot

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.lib.core.analytics.Analytics
import app.card.CardManager
import app.minigame.bubble.MoneyUtils
import app.sound.BgmHelper
import app.spine.NativeLoader
import app.spine.SpineActor
import lib.spine.view.FloatViewUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.TimeUtils
import com.teldania.sweat.step.base.module.savePot.SavingPotDialog

/**
 * 存钱罐管理器
 */
class SavePotHelper {
    /**
     * Created on the first showPig and reused afterwards; nothing here sets it back to null.
     */
    private var pigView: View? = null
    /**
     * True only between showPig and hidePig; tickPig skips the animation refresh while it is
     * false.
     */
    private var pigShown = false
    private var currentPig: SpineActor? = null

    // 父容器引用
    var parentGroup: ViewGroup? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    val showPigRunnable = Runnable { tickPig() }

    private fun addDelayPig() {
        try {
            val nowMillis = CardManager.getNetTimeStamp()
            // The delay is getTodayBeginTime(now) plus one day minus now; if that returns the
            // start of the current day, a call at 18:00 waits 6 hours.
            handler.postDelayed(showPigRunnable, TimeUtils.getTodayBeginTime(nowMillis) + 24 * 60 * 60 * 1000L - nowMillis
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.i(TAG, "addDelayPig: ----------- error ")
        }
    }

    /* -------------------------------------------- 小猪 -------------------------------------------- */


    private fun createPig(aniName: String, activity: Activity): View? {
        NativeLoader.instance.warmUp()
        val spineActor = SpineActor()
        spineActor.playAnimation(aniName, MoneySavedStore.hasYesterdaySaving())
        currentPig = spineActor
        return FloatViewUtils.createFloatView(spineActor, activity)
    }

    /* -------------------------------------------- 业务逻辑 -------------------------------------------- */


    private fun tickPig() {
        try {
            CardManager.checkDailyReset()
            if (this.pigShown) {
                currentPig?.playState(MoneySavedStore.hasYesterdaySaving())
            }
            // The next midnight's tick.
            addDelayPig()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏小猪（存钱罐）悬浮窗
     */
    fun hidePig() {
        try {
            pigShown = false
            currentPig?.pause()
            // critical 只是隐藏显示，绝不销毁和 removeView
            pigView?.visibility = View.INVISIBLE
            // A null token removes every callback on this handler, including the pending
            // day-boundary tick, so nothing restarts the timer until showPig runs.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPig(parentLayout: FrameLayout, activity: Activity) {
        if (pigView == null) {
            pigView = createPig(aniName = "pig", activity)
            pigView?.layoutParams = SpineActor.createLayoutParams()
        }
        pigView?.let {
            // Attaches the view only when it is not already a child, so repeated calls on the same
            // layout add it once; parentGroup changes only on that attach.
            if (parentLayout.indexOfChild(it) == -1) {
                parentLayout.addView(it)
                parentGroup = parentLayout
            }
            it.visibility = View.VISIBLE

            // Runs before hasYesterdaySaving is read, so playState sees any reset this call makes.
            CardManager.checkDailyReset()
            currentPig?.playState(MoneySavedStore.hasYesterdaySaving())

            pigShown = true
        }
        currentPig?.let {
            // Set again on every showPig, so the dialog uses the latest activity and layout.
            it.setClickListener {
                onPigClicked(activity, parentLayout)
            }
        }

        addDelayPig()
    }


    /**
     * 点击小猪打开存钱界面
     */
    private fun onPigClicked(activity: Activity, parentLayout: FrameLayout) {
        if (!MoneyUtils.isRecentClick()) {
            // 上报 点击存钱罐事件
            Analytics.logEvent("click_moneybox")
            TaskManager.execTaskOnUIThread {
                showSavingDialog(activity, parentLayout)
            }
        }
    }

    private fun showSavingDialog(activity: Activity, parentLayout: FrameLayout) {
        BgmHelper.getInstance().playClickBgm()
        // Hiding also cancels the day-boundary timer; showPig in the dismiss listener starts it
        // again.
        hidePig()
        val dialog = SavingPotDialog(activity).apply {
            dismissListener = {
                showPig(parentLayout, activity)
            }
        }
        dialog.show()
    }

    companion object {
        private const val TAG = "SavePotHelper"
    }
}
