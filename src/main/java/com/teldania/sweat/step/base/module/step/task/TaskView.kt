/*
 * A non-scrolling list of task rows inside a FrameLayout, with a header whose title switches
 * between today tasks and routine tasks. The constructor inflates the layout into this view, and a
 * lazily built TaskAdapter holds the task list. Callers push data with setItems and then refresh a
 * single row, every row that shares a tag, or the whole list. They can also put a time string into
 * the empty-text view.
 */
package com.teldania.sweat.step.base.module.step.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.teldania.sweat.step.R
import app.databinding.ViewTaskListBinding
import task.reward.TaskAdapter
import task.reward.TaskBean
import task.reward.TaskClickListener

/**
 * 任务视图（每日 / 周常任务列表）
 */
class TaskView : FrameLayout {

    /**
     * Assigned in initView, which the three-argument constructor calls, so it is set for every
     * method once construction ends.
     */
    private lateinit var taskBinding: ViewTaskListBinding

    private val taskAdapter: TaskAdapter by lazy {
        TaskAdapter(context)
    }

    /**
     * Inflation from XML enters here and delegates with defStyleAttr 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * 切换每日 / 周常模式
     * @param isToday true = 每日 (Today Task), false = 周常 (Routine Task)
     */
    fun setTodayMode(isToday: Boolean) {
        taskBinding.headerText.text = context.getString(
            if (isToday) R.string.today_task else R.string.routine_task
        )
        // Passed to the click listener as its isToday flag.
        taskAdapter.isToday = isToday
    }

    fun initView() {
        taskBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_task_list,
            this,
            true
        )

        // Vertical scrolling is turned off, so the RecyclerView never scrolls by itself.
        taskBinding.taskList.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        taskBinding.taskList.adapter = taskAdapter
    }

    /**
     * Positions at or past itemCount are ignored; for example, with 3 items, position 3 does
     * nothing.
     */
    fun refreshItem(position: Int) {
        if (taskAdapter.itemCount > position) {
            taskAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Every row whose tag equals tagId is redrawn, so several rows may refresh at once; if no row
     * matches, nothing refreshes.
     */
    fun refreshItemsByTag(tagId: String) {
        for (i in taskAdapter.tasks.indices) {
            if (taskAdapter.tasks[i].tag == tagId) {
                taskAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Replaces the adapter's list and redraws every row; no per-item diff is done.
     */
    fun setItems(tasks: List<TaskBean>) {
        taskAdapter.tasks = tasks
        taskAdapter.notifyDataSetChanged()
    }

    fun refreshList() {
        taskAdapter.notifyDataSetChanged()
    }

    /**
     * This view only ever makes the text visible and never hides it again.
     */
    fun showTime(time: String) {
        taskBinding.emptyText.text = time
        taskBinding.emptyText.visibility = VISIBLE
    }

    fun setTaskListener(taskListener: TaskClickListener?) {
        taskAdapter.setTaskClickListener(taskListener)
    }

}
