/*
 * A ConstraintLayout that fades to 70% opacity while a finger is held on it, but only when the
 * layout is clickable.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PressConstraintLayout : ConstraintLayout {

    private val pressViewHelper by lazy { PressViewHelper() }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(event: MotionEvent): Boolean {
        pressViewHelper.onTouchEvent(this, event)
        // The helper only changes alpha, so click handling and the consumed result still come from
        // ConstraintLayout.
        return super.onTouchEvent(event)
    }
}
