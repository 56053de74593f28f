/*
 * Shows a reward amount with two ways to claim it: a multiplied claim that first plays a rewarded
 * ad through UnityTool, and a plain claim of the base amount. Both paths end in claim, which runs
 * at most once, tells the listener, closes the dialog and then reports the amount. While shown,
 * the host activity is registered with FullscreenManager, and dismiss removes it and notifies
 * exit, so show and dismiss must come in pairs.
 */
package com.teldania.sweat.step.base.game.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.fullscreen.FullscreenManager
import app.minigame.bubble.MoneyUtils
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.teldania.sweat.step.R
import progress.ProgressListener

/**
 * A game's reward: the amount, "Claim ×multiple" through a rewarded ad, or a plain "Claim". The
 * listener gets onStart when the player claims and onFinish with the amount claimed.
 */
open class GameRewardDialog @JvmOverloads constructor(
    private val activity: Activity,
    private val reward: Int,
    private val listener: ProgressListener?,
    private val multiple: Int = 3,
    private val adTag: String = "wheel_reward"
) : BaseDialog(activity) {
    /**
     * Set by the first claim, so a second button tap or a late ad callback is ignored and the
     * listener never hears onFinish twice.
     */
    private var claimed = false

    override fun getLayoutId(): Int = R.layout.dialog_game_reward_multi

    override fun setupViews() {
        // Not cancelable, so back and outside taps cannot close it; the only way out is a claim,
        // which dismisses it.
        spanScreen = true
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are filled here: the constructor's values are not set yet in BaseDialog's hooks.
        findViewById<TextView>(R.id.tv_game_reward).text = "+$reward"
        findViewById<TextView>(R.id.btn_claim_multi).apply {
            text = context.getString(R.string.claim_multi, multiple)
            setOnClickListener { onMultiClick() }
        }
        findViewById<TextView>(R.id.btn_claim_single).setOnClickListener {
            if (!MoneyUtils.isRecentClick()) claim(reward)
        }
    }

    /** The multiplied reward is given only after the ad has granted its reward. */
    private fun onMultiClick() {
        if (MoneyUtils.isRecentClick()) return
        onMultiClicked()
        // Only a successful ad with a positive amount claims; a failed ad leaves the dialog open
        // for another try. With reward 40 and the default multiple 3, the claim is 120.
        UnityTool.showRewardAD(false, adTag) { isSuc: Boolean, amount: Int ->
            if (isSuc && amount > 0) claim(reward * multiple)
        }
    }

    /** Hook for the event a subclass logs on the multiplied claim. */
    protected open fun onMultiClicked() {}

    private fun claim(amount: Int) {
        if (claimed) return
        claimed = true
        // onStart comes before dismiss and onFinish after it, so the listener gets the amount once
        // the dialog and its fullscreen registration are gone.
        listener?.onStart()
        recordClick()
        dismiss()
        listener?.onFinish(amount)
    }

    override fun show() {
        super.show()
        // Registered after super.show, and removed again in dismiss.
        FullscreenManager.instance.addActivity(activity)
    }

    override fun dismiss() {
        super.dismiss()
        FullscreenManager.instance.removeActivity(activity)
        FullscreenManager.instance.notifyExit()
    }
}
