/*
 * Plays short click, dialog and wheel-game sounds through one shared SoundPoolManager held by a
 * process-wide singleton. Building the instance runs init, which creates the pool once, registers
 * it with the process lifecycle, loads the sound resources and links fullscreen enter and exit to
 * the dialog and click sounds. Every public play or stop method goes through playSound, stopSound
 * or cancelBgm. Those do nothing while the pool is null, and they log any exception rather than
 * rethrow it.
 */
package app.sound

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.audio.SoundResource
import app.fullscreen.FullscreenManager
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.lottery.SoundPoolManager

class BgmHelper {
    /**
     * Stays null until init has finished every load, so each play or stop call before then, or
     * after a failed init, is silently skipped.
     */
    private var soundPoolManager: SoundPoolManager? = null

    private val clickBgm = SoundResource.create("click_bgm", R.raw.bgm_click)
    private val dialogBgm = SoundResource.create("dialog_bgm", R.raw.bgm_dialog)
    private val wheelGameBgm = SoundResource.create("sound_wheel_game_bg", R.raw.wheel_game_bg)
    private val wheelRewardSound = SoundResource.create("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward)

    /**
     * This block must stay below the SoundResource properties, because Kotlin runs property
     * initializers and init blocks in declaration order; moved above them, init would load fields
     * that are not yet set.
     */
    init {
        init()
    }


    companion object {

        /**
         * Synchronized lazy creation means the first getInstance call, from any thread, builds the
         * helper and so runs init only once.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BgmHelper() }

        @JvmStatic
        fun getInstance(): BgmHelper = lazyInstance

        @JvmStatic
        fun noOp() {
            // 占位
        }
    }


    /**
     * 初始化音频
     */
    fun init() {
        try {
            if (soundPoolManager == null) {
                // The pool is built in a local variable and stored in the field only after all
                // loads succeed; if any load throws, the field stays null and a later init call
                // starts over.
                val soundPoolManager = SoundPoolManager(6)
                // 注册生命周期观察器
                ProcessLifecycleOwner.get().lifecycle.addObserver(soundPoolManager)
                // 加载背景音乐
                soundPoolManager.load(clickBgm, null)
                soundPoolManager.load(dialogBgm, null)
                soundPoolManager.load(wheelGameBgm, null)
                soundPoolManager.preload(wheelRewardSound)
                this.soundPoolManager = soundPoolManager
            }
            // Installs this callback only when none is registered, so an existing one is kept;
            // after release clears it, calling init again puts this one back.
            if (FullscreenManager.instance.getCallback() == null) {
                FullscreenManager.instance.setCallback(object : FullscreenManager.Callback {

                    override fun onExit() {
                        playClickBgm()
                    }

                    override fun onEnter() {
                        playDialogBgm()
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("AppBgmHelper", "init: ------- error --- ")
        }
    }

    /**
     * Stops the sounds and detaches the fullscreen callback but keeps the pool, so a later init
     * only restores the callback.
     */
    fun release() {
        cancelBgm()
        FullscreenManager.instance.clearCallback()
    }

    fun pause() {
        cancelBgm()
    }

    fun playClickBgm() {
        playSound(clickBgm)
    }

    fun playDialogBgm() {
        playSound(dialogBgm)
    }

    fun playWheelGameBgm() {
        playSound(wheelGameBgm)
    }

    fun stopWheelGameBgm() {
        stopSound(wheelGameBgm)
    }

    fun playWheelRewardBgm() {
        playSound(wheelRewardSound)
    }

    fun stopWheelRewardBgm() {
        stopSound(wheelRewardSound)
    }


    /**
     * The wheel reward sound is not stopped here; only stopWheelRewardBgm stops it.
     */
    private fun cancelBgm() {
        try {
            soundPoolManager?.let {
                it.stop(clickBgm.name)
                it.stop(dialogBgm.name)
                it.stop(wheelGameBgm.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("AppBgmHelper", "cancelBgm: ------- error --- ")
        }
    }

    /**
     * loop defaults to false and no caller here passes true, so each sound plays once.
     */
    private fun playSound(sound: SoundResource, loop: Boolean = false) {
        try {
            soundPoolManager?.play(sound, loop)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("AppBgmHelper", "playSound ${sound.name} error")
        }
    }


    private fun stopSound(sound: SoundResource) {
        try {
            soundPoolManager?.stop(sound.name)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("AppBgmHelper", "stopSound ${sound.name} error")
        }
    }
}
