/*
 * Full-view mask that paints a dim color and, when a target view is set, punches a pill-shaped
 * clear hole over that target's area. The show and highlight methods only change visibility, the
 * hole flag and its rect, then invalidate; onDraw reads them on the next frame.
 */
package com.teldania.sweat.step.base.widget.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import com.teldania.sweat.step.R

/**
 * Dim guide mask drawn over the screen, with an optional clear hole around one highlighted view.
 */
class MyGuideView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val maskColor = Color.parseColor("#B3000000")
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val hole = RectF()
    /**
     * True only after setHole found a target; otherwise onDraw skips the hole.
     */
    private var hasHole = false

    init {
        // The hole is cleared out of an offscreen layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Plain mask over everything.
     */
    fun showMask(context: Context) {
        hasHole = false
        visibility = VISIBLE
        invalidate()
    }

    /**
     * Mask with a hole around the claim button that shares this view's window.
     */
    fun showClaimMask(context: Context) {
        visibility = VISIBLE
        setHole(rootView.findViewById(R.id.claim_btn))
    }

    /**
     * Mask with a hole around the activity's view with the given id.
     */
    fun setHighlightView(activity: Activity, @IdRes id: Int) {
        setHole(activity.findViewById(id))
    }

    fun clearHighlight(activity: Activity) {
        hasHole = false
        invalidate()
    }

    /**
     * Position and size are read at call time, so the target should already be laid out; a later
     * move of the target is not followed.
     */
    private fun setHole(target: View?) {
        hasHole = false
        if (target != null) {
            val targetPos = IntArray(2)
            val selfPos = IntArray(2)
            target.getLocationInWindow(targetPos)
            getLocationInWindow(selfPos)
            // Both positions are window coordinates, so the difference places the hole in this
            // view's own coordinates: a target at (120, 900) under a mask at (0, 80) gives left
            // 120, top 820.
            val left = (targetPos[0] - selfPos[0]).toFloat()
            val top = (targetPos[1] - selfPos[1]).toFloat()
            hole.set(left, top, left + target.width, top + target.height)
            hasHole = true
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fills the whole layer first; the clear paint then erases those pixels rather than
        // drawing over them.
        canvas.drawColor(maskColor)
        if (hasHole) {
            // Half the hole height rounds both ends fully.
            val radius = hole.height() / 2f
            canvas.drawRoundRect(hole, radius, radius, clearPaint)
        }
    }
}
