/*
 * Keeps a single marquee spine, built on the first attach and wrapped in a float view, and moves
 * that one view into whichever reward frame loadSpine is given. Animation names map to tracks: the
 * current wipe name goes on track 1 and any other name on track 0, so a wipe and the marquee can
 * run together. The reward frame's pop and fades share one 300 ms ObjectAnimator helper. The claim
 * count kept in CardManager drives hasMoreReward: while it is below CardManager.maxCards the offer
 * stands, so with 3 cards, claims 0, 1 and 2 get it.
 */
package com.teldania.sweat.step.base.scratchCard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.card.CardManager
import app.spine.NativeLoader
import app.spine.goldfly.GoldFlyController
import app.spine.scratch.SpineMarqueeView
import com.teldania.sweat.step.R
import lib.spine.view.FloatViewUtils

/**
 * Animations of the scratch screen: the marquee spine (its wipe animation while a finger scratches,
 * the marquee once the card is cleared), the reward frame's pop and fades, and the coins flying to
 * the money counter when a reward is collected. It also decides whether the ×5 offer is shown.
 */
class ScratchCardHelper {
    /**
     * The last attached activity; the coin flight looks up its views here.
     */
    private var activity: Activity? = null
    private var marquee: SpineMarqueeView? = null
    private var marqueeView: View? = null

    fun attach(activity: Activity) {
        this.activity = activity
        // Built once per helper: later attaches reuse the same spine and view and only update the
        // activity field.
        if (marquee == null) {
            NativeLoader.instance.warmUp()
            val spine = SpineMarqueeView()
            spine.initialize("scratch")
            marquee = spine
            marqueeView = FloatViewUtils.createFloatView(spine, activity).apply {
                layoutParams = SpineMarqueeView.layoutParams()
            }
        }
    }

    /**
     * Falls back to the Wipes name before attach, when there is no spine to ask.
     */
    fun getScratchAnimation(): String = marquee?.getWipeAnimation() ?: WIPES

    fun getClearAnimation(): String = MARQUEE

    /** The wipe plays on track 1 and the marquee on track 0, as SpineMarqueeView lays them out. */
    fun playAnimation(anim: String, loop: Boolean = false) {
        // Any exception from the spine is printed and swallowed, so the screen keeps running.
        try {
            marquee?.animationState()?.setAnimation(trackOf(anim), anim, loop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopAnimation(anim: String) {
        // Clears the whole track, so stopping the wipe also stops anything else playing on track
        // 1.
        marquee?.animationState()?.clearTrack(trackOf(anim))
    }

    /**
     * Compares with the current wipe name, so the marquee and every other name go to track 0.
     */
    private fun trackOf(anim: String) = if (anim == getScratchAnimation()) 1 else 0

    /** Puts the marquee into the reward frame and starts it. */
    fun loadSpine(spineRoot: FrameLayout, activity: Activity) {
        attach(activity)
        val view = marqueeView ?: return
        // A view can have only one parent, so the marquee is taken out of an earlier frame first;
        // already in spineRoot, it is left where it is.
        if (view.parent !== spineRoot) {
            (view.parent as? ViewGroup)?.removeView(view)
            spineRoot.addView(view)
        }
        marquee?.resume()
        marquee?.setMarqueeEnabled(true)
    }

    /** The reward frame pops in: scale 0.5 → 1.1 → 1 with a fade in, 300 ms. */
    fun showRewardAnimation(view: View, listener: Animator.AnimatorListener?) {
        animate(
            view, listener,
            PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.1f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.1f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        )
    }

    fun hideWithAnimation(view: View, listener: AnimatorListenerAdapter) {
        // Fades from the current alpha, so a half-faded view carries on without a jump; only alpha
        // changes, the view keeps its visibility.
        animate(view, listener, PropertyValuesHolder.ofFloat("alpha", view.alpha, 0f))
    }

    fun showWithAnimation(view: View, listener: Animator.AnimatorListener?) {
        animate(view, listener, PropertyValuesHolder.ofFloat("alpha", view.alpha, 1f))
    }

    private fun animate(view: View, listener: Animator.AnimatorListener?, vararg values: PropertyValuesHolder) {
        // Each call starts a new animator; one already running on the same view is not cancelled
        // here.
        ObjectAnimator.ofPropertyValuesHolder(view, *values).apply {
            duration = ANIM_DURATION
            listener?.let { addListener(it) }
            start()
        }
    }

    /** The ×5 offer is made for the first cards a user claims, counted by the claim counter. */
    fun hasMoreReward(): Boolean =
        CardManager.getInstance().cardClaimCount < MULTI_REWARD_CLAIMS

    /** Counts the claim and flies coins from below the centre to the money counter. */
    fun onRewardCollected() {
        // The count goes up before the view lookups, so the claim is counted even with no activity
        // or no fly root.
        CardManager.getInstance().incrementCardClaimCount()
        val activity = activity ?: return
        val flyRoot = activity.findViewById<FrameLayout>(R.id.fly_anim_root) ?: return
        val target = activity.findViewById<View>(R.id.tv_money_count) ?: return
        val controller = GoldFlyController.getInstance()
        controller.reset()
        // reset clears the previous flight before the money counter's position is captured.
        controller.captureStartPosition(target)
        controller.show(flyRoot, activity, true)
        // Posted on the fly root, the pause runs on the main thread flyDuration ms after the
        // flight starts.
        flyRoot.postDelayed({ controller.pauseFly() }, GoldFlyController.flyDuration)
    }

    /** Stops the marquee and takes it out of the reward frame. */
    fun release() {
        marquee?.let {
            it.setMarqueeEnabled(false)
            // The spine is paused, not freed, so a later loadSpine can resume it.
            it.pause()
        }
        marqueeView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    companion object {
        private const val WIPES = "Wipes"
        private const val MARQUEE = "Marquee"
        private const val ANIM_DURATION = 300L
        const val MULTI_REWARD_CLAIMS = CardManager.maxCards
    }
}
