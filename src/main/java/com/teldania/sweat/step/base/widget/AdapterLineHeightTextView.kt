package com.teldania.sweat.step.base.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.util.dpToPx as dipToPx

class AdapterLineHeightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height
        val tPaint = paint
        val textColor = currentTextColor
        tPaint.color = textColor
        val sure_txt = text.toString()
        val textWith = tPaint.measureText(sure_txt)
        val baseline = h / 2 - (tPaint.descent() + tPaint.ascent()) / 2
        canvas.drawText(sure_txt, 0f, baseline, tPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height: Int
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        height = measuredHeight
        val precision = MeasureSpec.AT_MOST
        if (mode == precision || mode == MeasureSpec.UNSPECIFIED) {
            val text = text
            if (text != null) {
                val paint = paint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val builder = DynamicLayout.Builder.obtain(text, paint, width)
                    val layout1 = builder.build()
                    height = layout1.height
                } else {
                    val layout =
                        DynamicLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false)
                    height = layout.height
                }
            }
        }

        setMeasuredDimension(width, height + 5.dipToPx())
    }
}
