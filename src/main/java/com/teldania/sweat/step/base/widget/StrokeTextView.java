/*
 * Paints an outline behind normal TextView text by drawing the text layout once more with the
 * shared TextPaint switched to stroke style, width and colour, then restoring fill style and
 * colour before the normal draw. The width is 0 until setMyStrokeWidth is called, and no outline
 * is drawn while it stays 0.
 */
package com.teldania.sweat.step.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is drawn with an outline: the stroke in the stroke colour first, then the
 * text in its own colour on top.
 */
public class StrokeTextView extends AppCompatTextView {

    private int strokeColor = Color.parseColor("#7A3B00");
    /**
     * Pixels.
     */
    private int strokeWidth = 0;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stroke colour as a colour string such as "#FFFFFF".
     */
    public void setColorStr(String color) {
        strokeColor = Color.parseColor(color);
        invalidate();
    }

    /**
     * Stroke width in dp.
     */
    public void setMyStrokeWidth(int widthDp) {
        // dp to px, truncated: 2 dp at density 2.75 gives 5 px.
        strokeWidth = (int) (widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn from the text layout under the normal text.
        if (strokeWidth > 0 && getLayout() != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Moves to where the layout's text starts, inside the compound padding, so the outline
            // sits under the text.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // The paint is shared with super.onDraw, so style and colour are put back; the stroke
            // width stays set but is unused in fill style.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
