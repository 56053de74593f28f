/*
 * Switches a guide button between its active and get-reward looks by swapping backgrounds, and
 * hides it completely.
 */
package com.teldania.sweat.step.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.teldania.sweat.step.R

/**
 * 一个统一了 "引导按钮" 样式和行为的封装类
 */
class GuideTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun hide() {
        this.visibility = GONE
    }

    /**
     * Only the background changes, so any text set by showGetRewardStyle stays.
     */
    fun showActiveStyle() {
        this.setBackgroundResource(R.drawable.home_btn_bg_on)
    }

    /**
     * This sets both the background and the text, unlike showActiveStyle.
     */
    fun showGetRewardStyle() {
        this.setBackgroundResource(R.drawable.home_btn_bg_off)
        this.text = resources.getString(R.string.get_reward)
    }
}
