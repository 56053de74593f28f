/*
 * Draws a blurred, offset drop shadow of the layout's own children behind them. Every setter feeds
 * updateShadowLayout, which turns distance and angle into an x/y offset, pads all four sides by
 * distance plus radius, and calls requestLayout, which marks the cached bitmap dirty. On the next
 * dispatchDraw after measuring, the children are rendered offscreen, reduced to an alpha mask, and
 * redrawn shifted, tinted and blurred into shadowBitmap. That bitmap is then drawn at the origin
 * before the children draw normally on top.
 */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;

import com.app.hubert.guide.R;

public class MyShadowLayout extends FrameLayout {

    private static final float DEFAULT_SHADOW_RADIUS = 30.0F;
    private static final float DEFAULT_SHADOW_DISTANCE = 15.0F;
    private static final float DEFAULT_SHADOW_ANGLE = 45.0F;
    private static final int DEFAULT_SHADOW_COLOR = 0xFF444444;
    private static final int SHADOW_ALPHA = 0b01111101;
    private static final float MIN_ANGLE = 0.0F;
    private static final float MAX_ANGLE = 360.0F;
    private static final float MIN_SHADOW_RADIUS = 0.1F;
    private int shadowColor;
    private int shadowAlpha;
    private float shadowRadius;
    private float shadowAngle;
    private float shadowDistance;
    private float shadowDx;
    private float shadowDy;
    /**
     * One paint serves both shadow passes and the hardware layer; setShadowRadius gives it its
     * blur mask filter, and its colour is reset before each pass.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true);
            setFilterBitmap(true);
        }
    };
    private boolean shadowed;
    private Bitmap shadowBitmap;
    private final Canvas shadowCanvas = new Canvas();
    private final Rect viewBounds = new Rect();
    /**
     * Set by every requestLayout and cleared only once a non-empty bitmap has been rendered, so a
     * zero-size draw retries on the next frame.
     */
    private boolean bitmapDirty = true;

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.shadowColor = Color.YELLOW;
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        try {
            // Shadowing defaults to on; each following setter recomputes offset and padding, and
            // colour is applied last so shadowAlpha comes from the final colour.
            boolean show = a.getBoolean(R.styleable.ShadowLayout_fengan_shadowed, true);

            setIsShadowed(show);
            setShadowRadius(a.getDimension(R.styleable.ShadowLayout_fengan_shadow_radius, DEFAULT_SHADOW_RADIUS));
            setShadowDistance(a.getDimension(R.styleable.ShadowLayout_fengan_shadow_distance, DEFAULT_SHADOW_DISTANCE));
            setShadowAngle(a.getInteger(R.styleable.ShadowLayout_fengan_shadow_angle, (int) DEFAULT_SHADOW_ANGLE));
            setShadowColor(a.getColor(R.styleable.ShadowLayout_fengan_shadow_color, DEFAULT_SHADOW_COLOR));
        } finally {
            a.recycle();
        }
    }

    /**
     * With full true the finished bitmap is composited at the fixed SHADOW_ALPHA; with false the
     * mask is tinted with the configured colour's own alpha.
     */
    private int getShadowPaintColor(boolean full) {
        return Color.argb(full ? SHADOW_ALPHA : shadowAlpha,
                Color.red(shadowColor),
                Color.green(shadowColor),
                Color.blue(shadowColor));
    }

    private void updateShadowLayout() {
        // Degrees become radians; angle 45 and distance 15 give dx = dy ≈ 10.61, while angle 90
        // gives dx ≈ 0 and dy = 15, pointing down because canvas y grows downward.
        shadowDx = (float) (shadowDistance * Math.cos(shadowAngle / 180 * Math.PI));
        shadowDy = (float) (shadowDistance * Math.sin(shadowAngle / 180 * Math.PI));
        // 阴影分布是从view的四周围开始,在四周上带有一个范围等于radius的阴影剪影
        // 由于分布是对称的，如果影子向上与向左偏移,就要保证留有足够的空间去显示
        int distance = (int) (shadowDistance + shadowRadius);
        // With the defaults this is 15 + 30 = 45 px on every side; the int cast drops fractions,
        // and any padding set earlier is replaced.
        setPadding(distance, distance, distance, distance);
        requestLayout();
    }

    public boolean isShadowed() {

        return shadowed;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (shadowed) {
            if (bitmapDirty) {
                if (viewBounds.width() != 0 && viewBounds.height() != 0) {
                    // 创建阴影图片
                    shadowBitmap = Bitmap.createBitmap(viewBounds.width(), viewBounds.height(), Bitmap.Config.ARGB_8888);
                    shadowCanvas.setBitmap(shadowBitmap);
                    bitmapDirty = false;
                    // The children draw into the offscreen canvas at the bitmap's full measured
                    // size, inset by the padding set above.
                    super.dispatchDraw(shadowCanvas);
                    // extractAlpha keeps only the coverage of what was drawn, so the paint colour
                    // alone decides the shadow's hue.
                    Bitmap shadowBitmapTemp = shadowBitmap.extractAlpha();
                    //清除画布上已存在的图像
                    shadowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    shadowPaint.setColor(getShadowPaintColor(false));
                    // The mask is shifted by dx/dy, blurred by the paint's mask filter and tinted
                    // with the shadow colour.
                    shadowCanvas.drawBitmap(shadowBitmapTemp, shadowDx, shadowDy, shadowPaint);
                    shadowBitmapTemp.recycle();
                } else {
                    // Before any measure the bounds are empty, so a 1x1 placeholder is made and
                    // bitmapDirty stays true to retry later.
                    shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
            }
            shadowPaint.setColor(getShadowPaintColor(true));
            if (shadowCanvas != null && shadowBitmap != null && !shadowBitmap.isRecycled()) {
                // The shadow is drawn before super.dispatchDraw, so the children end up on top of
                // it.
                canvas.drawBitmap(shadowBitmap, 0f, 0f, shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shadowBitmap != null) {
            // Freeing the pixels here is why the draw path checks for null and isRecycled.
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size sizes the shadow bitmap, under an unspecified spec too.
        viewBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void requestLayout() {
        // Any layout change may alter size or padding, so the cached shadow is rebuilt on the next
        // draw.
        bitmapDirty = true;
        super.requestLayout();
    }

    public void setIsShadowed(boolean shadowed) {
        this.shadowed = shadowed;
        postInvalidate();
    }

    @SuppressLint("SupportAnnotationUsage")
    @FloatRange
    public void setShadowAngle(@FloatRange(from = MIN_ANGLE, to = MAX_ANGLE) float shadowAngle) {
        // Out-of-range input is clamped rather than wrapped: 400 becomes 360 and -10 becomes 0.
        this.shadowAngle = Math.max(MIN_ANGLE, Math.min(shadowAngle, MAX_ANGLE));
        updateShadowLayout();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // Only the alpha is kept apart; getShadowPaintColor takes red, green and blue straight
        // from shadowColor.
        this.shadowAlpha = Color.alpha(shadowColor);
        updateShadowLayout();
    }

    public void setShadowDistance(float shadowDistance) {
        this.shadowDistance = shadowDistance;
        updateShadowLayout();
    }

    public void setShadowRadius(float shadowRadius) {
        // 半径最小取0.1
        this.shadowRadius = Math.max(MIN_SHADOW_RADIUS, shadowRadius);
        // 编辑模式下不设置模糊滤镜
        if (isInEditMode()) {
            // In the layout editor this early return skips both the blur filter and the padding
            // update for the new radius.
            return;
        }
        shadowPaint.setMaskFilter(new BlurMaskFilter(this.shadowRadius, BlurMaskFilter.Blur.NORMAL));
        updateShadowLayout();
    }
}
