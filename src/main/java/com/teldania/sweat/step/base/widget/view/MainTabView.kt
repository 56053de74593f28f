/*
 * Draws one tab of a tab bar, with an icon, a title and a badge, from a MainTabBean. setTab stores
 * the bean and the selection flag. refreshTab pushes the title, the icon and the selected state
 * into the child views. updateRedDot then sizes, positions and labels the badge from the bean's
 * redDotNumber and showNew. Badge sizes and margins are converted from dp once in init, so each
 * refresh only chooses among them.
 */
package com.teldania.sweat.step.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.util.ResourceUtil
import app.ui.util.dpToPx
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.entity.MainTabBean

class MainTabView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var dotView: TextView? = null
    /**
     * Badge pixel sizes: Empty is a bare dot for a count of 1, Small is a square for 2 to 9,
     * Medium is wider for 10 and up, and New is the widest, for the new label.
     */
    private val dotSizeEmpty: Int
    private val dotSizeSmall: Int
    private val dotWidthMedium: Int
    private val dotHeightMedium: Int
    private val dotWidthNew: Int
    private val dotHeightNew: Int


    /**
     * All end margins except Empty are negative, and wider badges get larger negative offsets.
     */
    private val marginTopMedium: Int
    private val marginEndMedium: Int
    private val marginTopSmall: Int
    private val marginEndSmall: Int
    private val marginTopNew: Int
    private val marginEndNew: Int
    private val marginTopEmpty: Int
    private val marginEndEmpty: Int

    var tabBean: MainTabBean? = null
        private set
    private var selected: Boolean = false

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.main_tab_view, this@MainTabView, true)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        dotView = findViewById(R.id.v_dot_notify)
        dotSizeEmpty = 8f.dpToPx.toInt()
        dotSizeSmall = 14f.dpToPx.toInt()
        dotWidthMedium = 19f.dpToPx.toInt()
        dotHeightMedium = 14f.dpToPx.toInt()
        dotWidthNew = 27f.dpToPx.toInt()
        dotHeightNew = 14f.dpToPx.toInt()

        marginTopMedium = 4f.dpToPx.toInt()
        marginEndMedium = -(12f.dpToPx.toInt())
        marginTopSmall = 4f.dpToPx.toInt()
        marginEndSmall = -(5f.dpToPx.toInt())
        marginTopNew = 4f.dpToPx.toInt()
        marginEndNew = -(20f.dpToPx.toInt())
        marginTopEmpty = 8f.dpToPx.toInt()
        marginEndEmpty = 0f.dpToPx.toInt()
    }

    fun updateRedDot() {
        // A missing bean counts as zero.
        val num = tabBean?.redDotNumber ?: 0
        dotView ?: return
        // The badge is hidden only when the count is zero or less and showNew is not true.
        if (num <= 0 && tabBean?.showNew != true) {
            dotView?.visibility = View.GONE
            return
        }

        dotView?.visibility = View.VISIBLE
        var showNum = "$num"

        // Counts of 99 or more display "99"; for example, 150 shows "99" at the Medium size.
        if (num >= 99) {
            showNum = "99"
        }

        var badge: Triple<Pair<Int, Int>, Pair<Int, Int>, String>? = null

        // showNew wins over any count, even zero. Otherwise 10 and up uses Medium, 2 to 9 uses
        // Small, and exactly 1 gives the plain dot with no text.
        if (tabBean?.showNew == true) {
            badge = Triple(Pair(dotWidthNew, dotHeightNew), Pair(marginTopNew, marginEndNew), ResourceUtil.getString(R.string.red_dot_new))

        } else if (num >= 10) {
            badge = Triple(Pair(dotWidthMedium, dotHeightMedium), Pair(marginTopMedium, marginEndMedium), showNum)
        } else if (num > 1) {
            badge = Triple(Pair(dotSizeSmall, dotSizeSmall), Pair(marginTopSmall, marginEndSmall), showNum)
        } else {
            badge = Triple(Pair(dotSizeEmpty, dotSizeEmpty), Pair(marginTopEmpty, marginEndEmpty), "")
        }

        val (size, margins, text) = badge
        dotView?.text = (text)
        val params = dotView?.layoutParams
        if (params != null) {
            params.width = size.first
            params.height = size.second
            // Width and height are applied to any params, but the margins change only when params
            // passes this LayoutParams check.
            if (params is LayoutParams) {
                params.topMargin = (margins.first)
                params.marginEnd = (margins.second)
            }
        }
        // Assigning the params back triggers a layout request, so the new size and margins take
        // effect.
        dotView?.layoutParams = params
    }

    /**
     * A null tab keeps the previous bean but still updates the selection. refreshTab returns early
     * if no bean was ever set.
     */
    fun setTab(tab: MainTabBean?, selected: Boolean) {
        if (tab != null) {
            tabBean = tab
        }
        this.selected = selected
        refreshTab()
    }

    fun refreshTab() {
        val bean = tabBean ?: return
        titleView?.text = bean.title
        titleView?.isSelected = selected
        iconView?.setImageDrawable(bean.icon)
        iconView?.isSelected = selected
        updateRedDot()
    }

}
