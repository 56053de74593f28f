/*
 * Shows a 35dp spinning ProgressBar in the centre of an indicator that fills its parent. show and
 * hide only switch visibility, and GONE means the hidden indicator takes up no space.
 */
package com.teldania.sweat.step.base.web

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.ss.baselib.base.stat.util.DisplayUtils
import com.teldania.sweat.step.base.widget.indicator.BaseIndicatorView

class LoadingIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : BaseIndicatorView(context, attrs, defStyleAttr) {

    init {
        val indicatorSize = DisplayUtils.dpToPx(context, 35)
        val loadingView = ProgressBar(context)
        val layoutParams =
            FrameLayout.LayoutParams(indicatorSize, indicatorSize, Gravity.CENTER)
        addView(loadingView, layoutParams)
    }

    /**
     * This returns match-parent params, so the indicator covers the whole area it is added to, and
     * the spinner stays centred within it.
     */
    override fun createLayoutParams(): FrameLayout.LayoutParams? {
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun hide() {
        visibility = GONE
    }

    override fun show() {
        visibility = VISIBLE
    }

}
