/*
 * Sets a clickable view's alpha to 0.7 on ACTION_DOWN and back to 1 on ACTION_UP or ACTION_CANCEL.
 */
package com.ss.baselib.base.widget.view.press

import android.view.MotionEvent
import android.view.View

class PressViewHelper {

    fun onTouchEvent(view: View, event: MotionEvent) {
        if (!view.isClickable) return
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.7f
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> view.alpha = 1f
        }
    }
}
