/*
 * Tracks which activities should be fullscreen by keeping a per-activity count, keyed by the
 * activity's toString(): addActivity raises it and removeActivity lowers it. An add that finds the
 * count at zero or below tells the registered Callback onEnter, while onExit is sent only when a
 * caller invokes notifyExit. A LiveData flag and a separate nestable lock counter sit beside the
 * map. Helpers make a dialog's window non-focusable or hide its navigation bar. Everything is
 * reached through one lazy singleton.
 */
package app.fullscreen

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.util.ArrayMap
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData

class FullscreenManager {
    /**
     * Both addActivity and removeActivity set this to true, and no code in this class sets it to
     * false.
     */
    private val fullscreenState = MutableLiveData<Boolean>()
    /**
     * isLocked stays true while acquireLock calls outnumber releaseLock calls.
     */
    private var lockCount = 0

    companion object {
        @JvmStatic
        val instance: FullscreenManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FullscreenManager()
        }
    }

    // 当前应该处于全屏状态的Activity
    // Map<activityId, dialogCount>
    private val activityCounts = ArrayMap<String, Int>()

    interface Callback{
        fun onEnter()
        fun onExit()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?){
        this.callback = callback
    }

    fun getCallback(): Callback? = callback

    fun clearCallback(){
        callback = null
    }

    fun getFullscreenState(): MutableLiveData<Boolean> = fullscreenState

    /**
     * With note false the count rises and no callback fires. For example, a first add goes from 0
     * to 1 and calls onEnter, and a second add goes from 1 to 2 silently. It sets LiveData.value,
     * so it must run on the main thread.
     */
    fun addActivity(activity: Activity?, note: Boolean = true) {
        activity ?: return
        val activityId = activity.toString()
        if (activityCounts[activityId] == null) {
            activityCounts[activityId] = 0
        }
        if(note && activityCounts[activityId]!! <= 0){
            notifyEnter()
        }
        activityCounts[activityId] = activityCounts[activityId]!!.plus(1)
        fullscreenState.value = true
    }

    /**
     * Needs an earlier addActivity for the same activity, because the count is read with !!. More
     * removes than adds drive the count below zero, and the next noted add then fires onEnter
     * again.
     */
    fun removeActivity(activity: Activity?) {
        activity ?: return
        val activityId = activity.toString()
        activityCounts[activityId] = activityCounts[activityId]!! - 1
        fullscreenState.value = true
    }

    /**
     * Returns true only while the count is positive, so an activity whose adds and removes are
     * balanced counts as absent.
     */
    fun hasActivity(activity: Activity?): Boolean {
        activity ?: return false
        val activityId = activity.toString()
        return activityCounts[activityId] != null && activityCounts[activityId]!! > 0
    }

    fun isLocked(): Boolean {
        return lockCount > 0
    }

    fun acquireLock() {
        lockCount++
    }

    fun releaseLock() {
        lockCount--
    }

    /**
     * Passing FLAG_NOT_FOCUSABLE as both flags and mask changes only that bit. Any exception is
     * swallowed.
     */
    fun setDialogNotFocusable(dialog: Dialog) {
        try {
            val window = dialog.window
            if (null != window) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Android R and later use the window's insets controller; older versions fall back to the
     * legacy system UI visibility flags.
     */
    fun hideNavigationBars(dialog: Dialog) {
        val window = dialog.window ?: return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsetsCompat.Type.navigationBars())
            } else {
                // hide navigation, layout hide navigation, immersive sticky
                window.decorView.systemUiVisibility =
                    (
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            )
            }
        } catch (e: Exception) {
        }
    }

    private fun notifyEnter() {
        callback?.onEnter()
    }

    /**
     * Public, unlike notifyEnter, so callers choose when to exit; it leaves every activity's count
     * unchanged.
     */
    fun notifyExit(){
        callback?.onExit()
    }
}
