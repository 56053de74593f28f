/*
 * One ValueAnimator drives a fraction from 0 to 1 and back forever; each frame maps it to a
 * horizontal offset across the parent's free width and a vertical dip of up to half the free
 * height, zero at both ends and deepest mid-way. The ranges are fixed when startFlying runs, from
 * the parent's and this view's current widths and the height given to onVisible. stopFlying keeps
 * the position, reset returns to the origin hidden, and the lifecycle pauses, resumes or ends the
 * flight.
 */
package com.teldania.sweat.step.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.teldania.sweat.step.R

/**
 * The mini-game page's small money bubble: it drifts back and forth across its parent, down and up
 * over the height it is given, until it is tapped.
 */
class MoneyFlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    private var flight: ValueAnimator? = null
    private var areaHeight = 0

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_money_fly)
        setTextColor(resources.getColor(R.color.game_btn_text))
        text = "$"
    }

    /** The page shows with this height to fly in; the bubble starts flying. */
    fun onVisible(height: Int) {
        areaHeight = height
        // Starts only if visible and not flying; after reset the view is invisible, so startFlying
        // must be called to fly again.
        if (visibility == View.VISIBLE && flight == null) startFlying()
    }

    fun startFlying() {
        // The old flight is cancelled so two animators never move the view at once.
        flight?.cancel()
        visibility = View.VISIBLE
        val parentWidth = (parent as? View)?.width ?: 0
        // Measured now, so a parent of 1080 px and a 120 px bubble give maxX 960; before layout
        // both widths are 0 and maxX is 0. The clamp keeps a bubble larger than its area from
        // moving backwards.
        val maxX = (parentWidth - width).coerceAtLeast(0).toFloat()
        val maxY = (areaHeight - height).coerceAtLeast(0).toFloat()
        flight = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = FLIGHT_MS
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            // Each pass lasts 8000 ms; reverse mode sends it back the way it came.
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                val f = it.animatedValue as Float
                translationX = f * maxX
                // 0.5 − 0.5·cos 2πf goes 0 → 1 → 0 over one pass and is halved: with maxY 400 the
                // bubble dips 200 px at f = 0.5, half-way across.
                translationY = (0.5f - 0.5f * Math.cos(f * Math.PI * 2).toFloat()) * maxY / 2
            }
            start()
        }
    }

    /**
     * Stays true while the lifecycle has the flight paused.
     */
    fun isFlying(): Boolean = flight != null

    /** Stops where it is. */
    fun stopFlying() {
        flight?.cancel()
        // Cleared so onVisible can start a new flight.
        flight = null
    }

    /** Back to its start, hidden until it flies again. */
    fun reset() {
        stopFlying()
        translationX = 0f
        translationY = 0f
        visibility = View.INVISIBLE
    }

    fun stopAnimation() {
        stopFlying()
    }

    fun release() {
        stopFlying()
    }

    override fun onPause(owner: LifecycleOwner) {
        flight?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        flight?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        release()
    }

    companion object {
        const val FLIGHT_MS = 8000L
    }
}
