/*
 * Keeps a seconds counter that decides canClick and a single infinite bobbing ObjectAnimator on
 * translationY. startCountdown sets the counter and stops the bob; the caller then calls countDown
 * until it returns false, when the label returns to "$" and the bob restarts. The lifecycle
 * callbacks pause and resume the bob, and destroy stops it and unregisters the view.
 */
package com.teldania.sweat.step.base.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.teldania.sweat.step.R

/**
 * The mini-game page's big money bubble. It bobs while it can be tapped; after a claim it counts
 * down COUNTDOWN_SECONDS, one countDown() call a second, showing the seconds left.
 */
class MoneyFlashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    /**
     * 0 means the bubble can be tapped.
     */
    private var secondsLeft = 0
    private var bob: ObjectAnimator? = null

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_money_flash)
        setTextColor(resources.getColor(R.color.game_btn_text))
        text = "$"
    }

    fun canClick(): Boolean = secondsLeft <= 0

    fun startCountdown() {
        secondsLeft = COUNTDOWN_SECONDS
        stopAnimation()
        // Shows the full count at once, "30s".
        text = "${secondsLeft}s"
    }

    /** One second less; true while the countdown still runs. */
    fun countDown(): Boolean {
        // Decrements first, so from 30 the label goes 29s down to 1s and the thirtieth call ends
        // the countdown; a call at 0 only restores the label and the bob.
        if (secondsLeft > 0) secondsLeft--
        if (secondsLeft > 0) {
            text = "${secondsLeft}s"
            return true
        }
        text = "$"
        startAnimation()
        return false
    }

    fun onVisible() {
        if (canClick()) startAnimation()
    }

    /** The bubble was tapped: it stops bobbing. */
    fun onStop() {
        // Not a lifecycle callback: this overload takes no owner.
        stopAnimation()
    }

    private fun startAnimation() {
        if (bob?.isRunning == true) return
        // Up BOB_HEIGHT px and back over 1600 ms, repeating; a bob already running is kept rather
        // than stacked.
        bob = ObjectAnimator.ofFloat(this, "translationY", 0f, -BOB_HEIGHT, 0f).apply {
            duration = 1600
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopAnimation() {
        bob?.cancel()
        bob = null
        // Cancel leaves the view wherever the bob was, so it is put back at rest.
        translationY = 0f
    }

    fun onDestroy() {
        stopAnimation()
    }

    override fun onPause(owner: LifecycleOwner) {
        bob?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        bob?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        onDestroy()
    }

    companion object {
        const val COUNTDOWN_SECONDS = 30
        private const val BOB_HEIGHT = 12f
    }
}
