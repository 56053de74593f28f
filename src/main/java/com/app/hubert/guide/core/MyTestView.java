/*
 * A FrameLayout that paints its whole background in exampleColor. Every constructor runs initView,
 * which reads the exampleString attribute, falling back to "test", and builds a text paint.
 * updatePaint keeps the text size, colour, width and font bottom in step with each setter. The
 * text metrics and the stored drawable are kept but not drawn.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.hubert.guide.R;

public class MyTestView extends FrameLayout {
    private int exampleColor = Color.RED;
    private float exampleDimension = 0;
    private Drawable exampleDrawable;

    private TextPaint textPaint;
    private float textWidth;
    private float fontBottom;
    private String exampleString;

    public MyTestView(Context context) {
        super(context);
        initView(null, 0);
    }

    /**
     * defStyle goes to obtainStyledAttributes as the default style attribute, so theme-level
     * styles can supply exampleString.
     */
    private void initView(AttributeSet attribute, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attribute, R.styleable.MyTestView, defStyle, 0);
        //拿到 预设置属性
        exampleString = a.getString(R.styleable.MyTestView_exampleString);
        if (exampleString == null) {
            exampleString = "test";
        }

        a.recycle();

        // 画笔
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The paint must exist before updatePaint, which measures exampleString with it.
        updatePaint();
        // A ViewGroup skips onDraw unless told to draw.
        setWillNotDraw(false);
    }

    private void updatePaint() {
        textPaint.setTextSize(exampleDimension);
        textPaint.setColor(exampleColor);
        // Text width and font bottom are recomputed from the current size and string; at the
        // initial size 0 both come out as zero-size metrics.
        textWidth = textPaint.measureText(exampleString);
        fontBottom = textPaint.getFontMetrics().bottom;
    }

    public int getExampleColor() {
        return exampleColor;
    }


    public float getExampleDimension() {
        return exampleDimension;
    }


    public Drawable getExampleDrawable() {
        return exampleDrawable;
    }

    public String getExampleString() {
        return exampleString;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The whole canvas, padding included, is filled with the colour; no text is drawn.
        canvas.drawColor(exampleColor);
    }


    public void setExampleColor(int color) {
        exampleColor = color;
        // The setters refresh the paint without invalidating, so the new colour shows only on the
        // next redraw triggered elsewhere.
        updatePaint();
    }


    public void setExampleDimension(float dimension) {
        exampleDimension = dimension;
        updatePaint();
    }


    public void setExampleDrawable(Drawable drawable) {
        // The drawable is only stored; no drawing code uses it.
        exampleDrawable = drawable;
    }

    public void setExampleString(String string) {
        exampleString = string;
        updatePaint();
    }

    public MyTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public MyTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }
}
