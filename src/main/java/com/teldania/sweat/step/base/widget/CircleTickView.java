/*
 * Draws a full track circle and a coloured arc that starts at the top and sweeps clockwise in
 * proportion to progress, fitted to the smaller side of the view and centred. setProgress either
 * jumps or runs a one-second decelerating ValueAnimator from the current value; both paths go
 * through updateProgress, which stores the value, redraws and tells the listener. Only one
 * animator runs at a time: a new call and detaching from the window both cancel the old one.
 */
package com.teldania.sweat.step.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Progress ring of the step page. The ring shows a percentage (drawn full above 100); while it
 * moves, the listener hears the elapsed time and the current progress.
 */
public class CircleTickView extends View {

    /**
     * time is the animator's play time in ms, 0 for a jump; progress is the percent, fractional
     * during an animation.
     */
    public interface OnTimeChangeListener {
        void onTimeChange(long time, float progress);
    }

    /**
     * Animation length in ms.
     */
    private static final long ANIM_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 0f;
    private ValueAnimator animator;
    private OnTimeChangeListener listener;

    public CircleTickView(Context context) {
        this(context, null);
    }

    public CircleTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both strokes are 10 dp turned into pixels; at density 3 they are 30 px.
        float stroke = 10 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        // Only the progress arc gets round ends.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#FFB300"));
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Current progress in percent.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Moves the ring to the given percent, animated from the current value or at once.
     */
    public void setProgress(int percent, boolean animate) {
        // Cancelling first stops the old animation from overwriting the new value with later
        // frames.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            updateProgress(percent, 0);
            return;
        }
        // Starts from progress as it stands, possibly mid-way through a cancelled run, so a change
        // of target does not jump; from 40 to 100 the listener hears values rising from 40 to 100
        // over about 1000 ms.
        animator = ValueAnimator.ofFloat(progress, percent);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> updateProgress((float) a.getAnimatedValue(), a.getCurrentPlayTime()));
        animator.start();
    }

    /**
     * Runs once for a jump and once per animation frame.
     */
    private void updateProgress(float value, long time) {
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onTimeChange(time, value);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames from updating and redrawing a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke's outer edge meets the square. A
        // 300×200 px view with a 30 px stroke gives size 200, left 65, top 15 and a 170 px oval.
        float half = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // 25 percent sweeps 90°, 100 and above the full 360°.
        float sweep = Math.min(progress, 100f) * 360f / 100f;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
    }
}
