/*
 * Bar that fills from the left edge across progress percent of its width. setProgress and reset
 * store the value and invalidate, and onDraw paints the filled part.
 */
package com.teldania.sweat.step.base.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.teldania.sweat.step.R

/**
 * The thin bar over the web page that grows with the loading progress.
 */
class WebIndicator @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(getContext(), R.color.web_indicator_color)
    }

    /** 0 to 100. */
    var progress = 0
        private set

    init {
        // A FrameLayout, being a ViewGroup, skips onDraw by default; without this the bar would
        // never be painted.
        setWillNotDraw(false)
    }

    override fun createLayoutParams(): LayoutParams? {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun reset() {
        // Writes the property directly, since 0 needs no clamping.
        progress = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For width 1000 and progress 40 the bar ends at 400; at 0 the rect is empty and nothing
        // shows.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
