/*
 * Lays out one equal-width TextView per LotteryItem and marks the highlighted one with a different
 * background. A spin is an integer ValueAnimator over single-cell steps: run maps each step to
 * (start + step) mod item count, moves the highlight, and reports laps and elapsed time; its end
 * listener calls finish, which reports the stop and the item under the highlight. stopSpin
 * restarts from the current cell with a short run, pause jumps straight to the target, and
 * onDestroy cancels without a result. isSpinning and the start guard both rely on animator being
 * null exactly when no spin runs.
 */
package com.teldania.sweat.step.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.teldania.sweat.step.R
import lib.app.step.main.feature.lottery.LotteryItem

/**
 * The wheel: a row of cells, one per item, over which a highlight runs. A spin runs some rounds and
 * then slows down onto the target cell, whose item is the result.
 */
class MarqueeGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    interface OnGameListener {
        fun onRolling()
        fun onElapsed(elapsedTime: Long)
        fun onRound(spinCount: Int, round: Int)
        fun onSpinStop(stopNow: Boolean)
        fun onSpinStart(stopImmediately: Boolean)
        fun onResult(centerItem: LotteryItem)
    }

    private var listener: OnGameListener? = null
    /**
     * items and cells share indexes: cell i shows item i.
     */
    private val items = ArrayList<LotteryItem>()
    private val cells = ArrayList<TextView>()
    private var animator: ValueAnimator? = null
    /**
     * Kept across spins, so each spin starts from where the last one stopped.
     */
    private var highlight = 0
    private var targetIndex = 0
    /**
     * spinCount grows by one per startSpin; round restarts at 0 each spin.
     */
    private var spinCount = 0
    private var round = 0
    private var startTime = 0L

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setListener(listener: OnGameListener?) {
        this.listener = listener
    }

    fun setData(list: List<LotteryItem>) {
        items.clear()
        items.addAll(list)
        removeAllViews()
        cells.clear()
        items.forEach { item ->
            val cell = TextView(context).apply {
                gravity = Gravity.CENTER
                text = item.reward.toString()
                setTextColor(resources.getColor(R.color.card_num_color))
                setBackgroundResource(R.drawable.bg_marquee_item)
            }
            cells.add(cell)
            addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Re-applies the current highlight to the new cells.
        showHighlight(highlight)
    }

    fun isSpinning(): Boolean = animator != null

    /** Spins SPIN_ROUNDS rounds, each roundDuration ms, then slows onto the target. */
    fun startSpin(targetIndex: Int, roundDuration: Long) {
        // Ignored with no items or while a spin runs, so a second tap cannot restart it.
        if (items.isEmpty() || animator != null) return
        this.targetIndex = targetIndex
        spinCount++
        round = 0
        startTime = System.currentTimeMillis()
        listener?.onSpinStart(false)
        listener?.onRolling()
        // Three full laps plus the forward distance to the target; floorMod keeps that distance in
        // 0..size-1 when the target is behind. With 8 items, highlight 6, target 2: 24 + 4 = 28
        // steps, ending on (6 + 28) % 8 = 2.
        val steps = SPIN_ROUNDS * items.size + Math.floorMod(targetIndex - highlight, items.size)
        // Three and a half rounds: with roundDuration 1000 the spin takes 3500 ms.
        run(steps, SPIN_ROUNDS * roundDuration + roundDuration / 2)
    }

    /** The stop button: the wheel slows onto the target within one more round. */
    fun stopSpin() {
        if (animator == null) return
        // One lap plus the distance from the cell reached so far; 8 items, highlight 5, target 2
        // gives 8 + 5 = 13 steps in 800 ms, ending on (5 + 13) % 8 = 2.
        val steps = items.size + Math.floorMod(targetIndex - highlight, items.size)
        // Listeners go before cancel, since cancel also ends the animation, and the end listener
        // would call finish and report a result early.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        run(steps, STOP_DURATION)
    }

    /** Opening another screen on top lands the wheel on its target at once. */
    fun pause() {
        if (animator == null) return
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        // floorMod also maps a negative target into range; the result is reported at once.
        finish(Math.floorMod(targetIndex, items.size))
    }

    private fun run(steps: Int, duration: Long) {
        val from = highlight
        animator = ValueAnimator.ofInt(0, steps).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                // The step count is measured from the spin's start cell; the decelerating
                // interpolator makes later steps slower, so the highlight eases onto the target.
                val index = (from + it.animatedValue as Int) % items.size
                if (index != highlight) {
                    // round counts each arrival at cell 0 in this spin, not laps from the start
                    // cell; a 28-step spin from cell 6 of 8 reaches cell 0 four times.
                    if (index == 0) listener?.onRound(spinCount, ++round)
                    showHighlight(index)
                    listener?.onElapsed(System.currentTimeMillis() - startTime)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cleared before finish, so a listener reacting to onResult sees no spin
                    // running and may start a new one.
                    animator = null
                    // Equals the target, because the step count included the distance to it.
                    finish((from + steps) % items.size)
                }
            })
            start()
        }
    }

    private fun finish(index: Int) {
        showHighlight(index)
        listener?.onSpinStop(false)
        listener?.onResult(items[index])
    }

    private fun showHighlight(index: Int) {
        highlight = index
        cells.forEachIndexed { i, cell ->
            cell.setBackgroundResource(if (i == index) R.drawable.bg_marquee_item_on else R.drawable.bg_marquee_item)
        }
    }

    /** A spin cut short by the screen going away ends without a result. */
    override fun onDestroy(owner: LifecycleOwner) {
        animator?.let {
            it.removeAllListeners()
            it.cancel()
            animator = null
            listener?.onSpinStop(true)
        }
        // Dropped so nothing is reported after the screen is gone.
        listener = null
    }

    companion object {
        const val SPIN_ROUNDS = 3
        const val STOP_DURATION = 800L
    }
}
