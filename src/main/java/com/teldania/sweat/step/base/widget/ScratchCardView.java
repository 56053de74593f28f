/*
 * Draws a card image that the user scratches away with a finger, and reports scratch progress to a
 * ScratchListener. The card bitmap is decoded once and scaled to a mask bitmap. Each touch event
 * redraws the accumulated finger path onto the mask with a paint that makes covered pixels
 * transparent. When the finger lifts, a background thread counts the fully transparent pixels. If
 * more than half are cleared, it sets finished and posts a redraw. onDraw then stops drawing the
 * card and notifies the listener once. reset rebuilds the mask and path and clears every flag so
 * the card can be scratched again.
 */
package com.teldania.sweat.step.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.teldania.sweat.step.R;

public class ScratchCardView extends View {

    /**
     * The last touch point is kept up to date but not read here; reset sets it back to 0.
     */
    private int lastX;
    private int lastY;

    private Paint strokePaint;
    /**
     * The decoded source image; maskBitmap is its scaled copy that gets drawn and erased.
     */
    private Bitmap cardBitmap;
    private Bitmap maskBitmap;
    private Paint bitmapPaint;
    private String message = "恭喜您中奖啦!!";
    private Path scratchPath;
    private Canvas maskCanvas;
    private Rect bounds;
    /**
     * These flags are volatile because finished is written on the pixel-counting thread while
     * onDraw reads it on the UI thread.
     */
    private volatile boolean startNotified = false;
    private volatile boolean finished;
    private volatile boolean finishNotified = false;
    private ScratchListener listener;
    private float scaleFactor = 1.0f;
    private volatile boolean touched;
    private int cardResId = R.drawable.ic_card_16;
    /**
     * Corner radii as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects.
     */
    private float cornerRadii[] = new float[] { 50, 50, 50, 50, 100, 100, 50, 50 };

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The optional XML attributes set scaleFactor and the card drawable; ic_card_16 is used
        // when the image attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scratch_view, defStyle, 0);
        if (a.hasValue(R.styleable.scratch_view_scratchScaleFactor)) {
            scaleFactor = a.getFloat(R.styleable.scratch_view_scratchScaleFactor, 1.0f);
        }
        if (a.hasValue(R.styleable.scratch_view_scratchCardImage)) {
            cardResId = a.getResourceId(R.styleable.scratch_view_scratchCardImage, R.drawable.ic_card_16);
        }
        a.recycle();
        initLayers();
    }

    private void initLayers() {
        bounds = new Rect();
        scratchPath = new Path();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // With alpha 0 and DST_IN, the result keeps the mask pixel scaled by the stroke's alpha,
        // so each pixel under the stroke becomes fully transparent (value 0). clearCheckRunnable
        // counts exactly those pixels.
        strokePaint.setAlpha(0);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The stroke is 40 dp wide with round caps and joins, so each scratch clears a wide band
        // with rounded edges.
        int strokeWidth = DisplayUtils.dip2px(getContext(),40);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inSampleSize = 1;
        cardBitmap = BitmapFactory.decodeResource(getResources(), cardResId, opts);

        // The scale makes the mask a little wider than 279 dp: if 279 dp is 837 px and the image
        // is 837 px wide, scale is 1.003.
        float scaleWidth = DisplayUtils.dip2px(getContext(),279) * 1.0f / cardBitmap.getWidth();
        float scale = scaleWidth + 0.003f;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        maskBitmap = Bitmap.createBitmap(cardBitmap, 0, 0, cardBitmap.getWidth(), cardBitmap.getHeight(), matrix, true);

        // Drawing through maskCanvas writes into maskBitmap, so erased areas persist between
        // frames and are seen by the pixel count.
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.save();
        Path clipPath = new Path();
        RectF rectF = new RectF(0, 0, maskCanvas.getWidth(), maskCanvas.getHeight());
        clipPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        maskCanvas.restore();
    }

    /**
     * Clearing all four flags re-arms both listener notifications. initLayers decodes a fresh card
     * and creates a new empty scratch path.
     */
    public void reset() {
        finished = false;
        touched = false;
        startNotified = false;
        finishNotified = false;
        lastX = 0;
        lastY = 0;
        initLayers();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asking the parent not to intercept keeps scrolling containers from taking over a drag
        // that is meant to scratch.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!finished) {
            // Until finished, the mask is drawn each frame. onScratchStarted fires on the first
            // frame after a touch-down and only once per reset.
            canvas.drawBitmap(maskBitmap, 0, 0, null);
            if (!startNotified) {
                if (touched) {
                    startNotified = true;
                    if (listener != null) {
                        listener.onScratchStarted();
                    }
                }
            }
        } else {
            // Once finished, nothing is drawn, so the card disappears; onCardCleared fires once
            // per reset.
            if (!finishNotified) {
                if (finished) {
                    finishNotified = true;
                    if (listener != null) {
                        listener.onCardCleared();
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(!isClickable()) {
            // A non-clickable view ignores touches entirely and nothing is erased.
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = (int)e.getX();
                lastY = (int)e.getY();
                // Each touch-down starts a new subpath, so separate strokes are not joined by a
                // line.
                scratchPath.moveTo(lastX, lastY);
                if (!touched) {
                    touched = true;
                }
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int x = (int)e.getX();
                final int y = (int)e.getY();
                scratchPath.lineTo(x, y);
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                // Every finger lift starts a new counting thread, and the listener is told about
                // the release right away, without waiting for the count.
                new Thread(clearCheckRunnable).start();
                if (listener != null) {
                    listener.onScratchReleased();
                }
                break;
        }
        // The whole accumulated path is redrawn on every event; pixels already cleared stay at 0,
        // so only newly covered pixels change.
        maskCanvas.drawPath(scratchPath, strokePaint);
        invalidate();
        return true;
    }

    private Runnable clearCheckRunnable = new Runnable() {
        private float totalCount;
        private float clearCount;
        int[] maskPixels;
        @Override
        public void run() {
            // The count covers the full mask, including any pixels that were transparent in the
            // source image.
            int w = maskBitmap.getWidth();
            int h = maskBitmap.getHeight();
            float wipeThreshold = 50.0f;
            totalCount = w * h;
            clearCount = 0;
            maskPixels = new int[w * h];
            maskBitmap.getPixels(maskPixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    // getPixels fills the array row by row with stride w, so pixel (i, j) is at i
                    // + j * w.
                    int index = i + j * w;
                    if (maskPixels[index] == 0) {
                        clearCount++;
                    }
                }
            }
            if (clearCount > 0 && totalCount > 0) {// 防止除数为零异常
                // 计算已经被擦除的百分比,如果大于某个值，则通知完成.
                int percent = (int)(clearCount * 100 / totalCount);
                // The percentage is truncated and must exceed 50: with 10000 pixels, 5099 cleared
                // gives 50 and does not finish, while 5100 gives 51 and does.
                if (percent > wipeThreshold) {
                    finished = true;
                    // postInvalidate is used because this runs off the UI thread; the resulting
                    // onDraw sends the finish notification.
                    postInvalidate();
                }
            }
        }
    };

    public void setClearListener(ScratchListener listener) {
        this.listener = listener;
    }

    private boolean showingResult = false;

    /**
     * The callbacks run in this order: onTouchDown on each press, onScratchStarted from the first
     * draw after a press, onScratchReleased on each lift, and onCardCleared once the threshold is
     * passed.
     */
    public interface ScratchListener {
        void onTouchDown();
        void onScratchStarted();
        void onScratchReleased();
        void onCardCleared();
    }
}
