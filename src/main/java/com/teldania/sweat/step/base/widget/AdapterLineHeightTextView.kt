/*
 * Draws its text as a single line centred vertically, and sizes itself to the text height plus
 * 5dp. onMeasure sets the height, and onDraw places the baseline using the font metrics.
 */
package com.teldania.sweat.step.base.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.util.dpToPx

class AdapterLineHeightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The view's own layout and padding are not used. The whole string is drawn at x = 0. For
     * example, with height 60, ascent -30 and descent 8, the baseline is 30 - (-22 / 2) = 41.
     */
    override fun onDraw(canvas: Canvas) {
        val h = height
        val tPaint = paint
        tPaint.color = currentTextColor
        val content = text.toString()
        val baseline = h / 2 - (tPaint.descent() + tPaint.ascent()) / 2
        canvas.drawText(content, 0f, baseline, tPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height: Int
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        height = measuredHeight
        // Only under AT_MOST or UNSPECIFIED is the height replaced by the height of a text layout
        // at the spec width. An EXACTLY height from super is kept.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            val text = text
            if (text != null) {
                val paint = paint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The builder is given no spacing, so it uses its own defaults. The pre-P
                    // constructor passes the view's line spacing instead.
                    height = DynamicLayout.Builder.obtain(text, paint, width).build().height
                } else {
                    val layout =
                        DynamicLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false)
                    height = layout.height
                }
            }
        }

        // The width is always the spec size, and every mode gets an extra 5dp of height.
        setMeasuredDimension(width, height + 5.dpToPx())
    }
}
