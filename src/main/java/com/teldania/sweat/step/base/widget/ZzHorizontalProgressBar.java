/*
 * Draws a two-layer rounded bar inside the padding: a full-width track, then a filled part whose
 * right edge sits at progress/max of the width. setProgress clamps the value and invalidates, and
 * onDraw reads it on the next frame. Nothing here changes max, so it stays 100.
 */
package com.teldania.sweat.step.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal rounded progress bar. Progress runs from 0 to max (100); setProgress makes it
 * animatable as the "progress" property.
 */
public class ZzHorizontalProgressBar extends View {

    /**
     * Upper end of the range and the divisor in onDraw; no method here changes it.
     */
    private int max = 100;
    private int progress = 0;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setColor(Color.parseColor("#FFB300"));
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps to 0..max and redraws.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so onDraw never fills past the track.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A corner radius of half the height gives fully round ends.
        float radius = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        if (progress > 0) {
            // The same rect is narrowed for the fill: with 200 px of inner width and progress 25,
            // right becomes paddingLeft + 50.
            rect.right = getPaddingLeft() + w * progress / max;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
