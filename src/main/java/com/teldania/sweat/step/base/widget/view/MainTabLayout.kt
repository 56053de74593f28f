/*
 * Row of MainTabView children, each taking an equal share of the width, kept in tabViews in the
 * same order as the children. setTabs rebuilds the row, and a click looks up that tab's bean and
 * reports its id. Selection only moves when the host calls selectTab, so a click by itself changes
 * no tab's look.
 */
package com.teldania.sweat.step.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.teldania.sweat.step.base.entity.MainTabBean

/**
 * Bottom tab bar: one MainTabView per MainTabBean, side by side. A tap reports the tab's bean id
 * to the listener; the host selects the tab through selectTab.
 */
class MainTabLayout @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnTabListener {
        fun onTabSelected(id: Int)
    }

    private var tabListener: OnTabListener? = null
    /**
     * Index i here matches child i and the index captured by that tab's click listener.
     */
    private val tabViews = ArrayList<MainTabView>()
    private var selectedIndex = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setTabListener(listener: OnTabListener?) {
        tabListener = listener
    }

    /**
     * Rebuilds the tab views from the beans and selects the one at selectedIndex.
     */
    fun setTabs(tabs: List<MainTabBean>, selectedIndex: Int) {
        // Old views and their listeners are dropped so indexes start again from 0.
        removeAllViews()
        tabViews.clear()
        this.selectedIndex = selectedIndex
        tabs.forEachIndexed { index, bean ->
            val tabView = MainTabView(context)
            tabView.setTab(bean, index == selectedIndex)
            tabView.setOnClickListener { onTabClicked(index) }
            // Width 0 with weight 1 splits the row evenly: four tabs on 400 px get 100 px each.
            addView(tabView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(tabView)
        }
    }

    fun selectTab(index: Int) {
        selectedIndex = index
        // Only the tab at index is marked selected; an index outside the list leaves all tabs
        // unselected.
        tabViews.forEachIndexed { i, tabView -> tabView.setTab(null, i == index) }
    }

    /**
     * Redraws every tab from its bean (titles, icons, red dots).
     */
    fun refreshTabs() {
        tabViews.forEach { it.refreshTab() }
    }

    private fun onTabClicked(index: Int) {
        // A tab without a bean reports nothing.
        val bean = tabViews[index].tabBean ?: return
        tabListener?.onTabSelected(bean.id)
    }
}
