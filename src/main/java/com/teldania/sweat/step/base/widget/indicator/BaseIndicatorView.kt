/*
 * Common type of the page-loading indicators, a FrameLayout whose subclasses must implement show
 * and hide. Unless a subclass overrides them, setProgress and reset do nothing and
 * createLayoutParams returns null, so callers must handle a null result.
 */
package com.teldania.sweat.step.base.widget.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the page-loading indicators: shown while a page loads, hidden when it is done.
 * Subclasses draw the state; progress and reset are optional.
 */
abstract class BaseIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {

    /** Layout params for adding this indicator to a page's parent. */
    open fun createLayoutParams(): LayoutParams? = null

    abstract fun show()

    abstract fun hide()

    /** Loading progress, 0 to 100. */
    open fun setProgress(progress: Int) {}

    /** Back to the state before a load started. */
    open fun reset() {}
}
