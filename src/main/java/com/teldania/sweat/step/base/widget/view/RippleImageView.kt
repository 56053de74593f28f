/*
 * Image view that, on a press, animates a circle outward from the touch point and clears it on
 * release or cancel. onTouchEvent drives startRipple and stopRipple, the animator writes
 * rippleRadius, and onDraw paints the circle over the image, clipped to the view.
 */
package com.teldania.sweat.step.base.widget.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image button that draws a circular ripple spreading from the touch point while pressed.
 */
class RippleImageView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#40FFFFFF") }
    private var rippleX = 0f
    private var rippleY = 0f
    private var rippleRadius = 0f
    private var animator: ValueAnimator? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startRipple(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopRipple()
        }
        // Touch handling only adds drawing; super still runs, so clicks and presses keep working.
        return super.onTouchEvent(event)
    }

    private fun startRipple(x: Float, y: Float) {
        rippleX = x
        rippleY = y
        // A second press restarts from radius 0 instead of running two animators at once.
        animator?.cancel()
        // The end radius is the diagonal, so the circle covers the whole view from any touch
        // point: a 60 x 80 view gives 100.
        animator = ValueAnimator.ofFloat(0f, Math.hypot(width.toDouble(), height.toDouble()).toFloat()).apply {
            duration = 300
            addUpdateListener {
                rippleRadius = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stopRipple() {
        animator?.cancel()
        animator = null
        // A zero radius makes onDraw skip the circle.
        rippleRadius = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (rippleRadius > 0f) {
            canvas.save()
            // Keeps the circle inside the view bounds.
            canvas.clipRect(0, 0, width, height)
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint)
            canvas.restore()
        }
    }
}
