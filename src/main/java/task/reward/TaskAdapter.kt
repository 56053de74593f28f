/*
 * Binds a list of reward tasks into rows showing an icon, a title with progress, the reward amount
 * and a claim button. On each bind the row's status comes from TaskStateManager. A task whose done
 * flag is set is claimed (2), one whose progress has reached its total is claimable (1), and any
 * other is in progress (0). When money is disabled every row gets 3 instead. The status is written
 * back into the TaskBean, so the listener gets it with the bean, along with the adapter's isToday,
 * when the claim button is tapped.
 */
package task.reward

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.minigame.bubble.MoneyUtils
import app.ui.util.ImageLoader
import com.teldania.sweat.step.R

class TaskAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var tasks: List<TaskBean> = ArrayList()
    var listener: TaskClickListener? = null
    var isToday: Boolean = false


    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var titleView: TextView = itemView.findViewById(R.id.tv_task_title)
        var rewardView: TextView = itemView.findViewById(R.id.tv_reward)
        var claimView: TextView = itemView.findViewById(R.id.tv_task_claim)
    }

    fun setTaskClickListener(taskClickListener: TaskClickListener?) {
        this.listener = taskClickListener
    }

    private fun onItemClicked(position: Int, view: View?) {
        if (listener != null) {
            listener!!.onTaskClick(isToday, position, tasks[position])
        }
    }

    /**
     * Status codes: 0 in progress, 1 claimable, 2 already claimed, 3 rewards off. Only status 0
     * looks at tag.
     */
    private fun updateClaimButton(view: TextView, status: Int, tag: String = "") {
        when (status) {
            0 -> {
                // A multi-day check-in still in progress gets a disabled button with the claim
                // text. Any other tag in progress gets a clickable button, labelled for sign-in on
                // the daily check-in and as go otherwise.
                if (tag == TaskStateManager.signTag) {
                    view.isClickable = false
                    view.setBackgroundResource(R.drawable.ic_task_05_0)
                    view.text = context.getText(R.string.get)
                } else {
                    view.text =
                        context.getText(if (tag == TaskStateManager.daySignTag) R.string.withdraw_sign_in else R.string.withdraw_go)
                    view.isClickable = true
                    view.setBackgroundResource(R.drawable.ic_task_05_1)
                }

            }
            1 -> {
                view.text = context.getText(R.string.get)
                view.isClickable = true
                view.setBackgroundResource(R.drawable.ic_task_05)
            }
            2 -> {
                view.text = context.getText(R.string.done)
                view.isClickable = false
                view.setBackgroundResource(R.drawable.ic_task_05_0)
            }
            3 -> {
                view.text = context.getText(R.string.get)
                view.isClickable = false
                view.setBackgroundResource(R.drawable.ic_task_05_0)
            }
        }
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the end of tasks return early and leave the holder's views as they were.
        if (position >= tasks.size) return
        val itemHolder = holder as TaskViewHolder
        val task = tasks[position]
        ImageLoader.load(context, itemHolder.icon, task.resIcon, R.drawable.ic_task_08)
        itemHolder.icon.setImageResource(task.resIcon)
        itemHolder.rewardView.text = "${task.reward}"
        var progress = TaskStateManager.getTaskProgress(task.tag)
        // Clamped so the title never shows more than the goal; seven check-ins on a 5-day task
        // display progress 5 against total 5.
        if (progress > task.total) {
            progress = task.total
        }
        val title = context.getString(task.titleId) + " "
        itemHolder.titleView.text =
            Html.fromHtml(
                context.resources.getString(
                    R.string.task_progress,
                    title,
                    progress,
                    task.total
                )
            )
        // With money disabled the reward is hidden and the button takes status 3; no click
        // listener is attached in this branch.
        if (!MoneyUtils.isMoneyEnabled()) {
            itemHolder.rewardView.visibility = View.GONE
            updateClaimButton(itemHolder.claimView, 3)
            task.status = 3
        } else {
            itemHolder.claimView.setOnClickListener { view -> onItemClicked(position, view) }
            // The done flag takes precedence over progress. A 3-day check-in with progress 3 is
            // claimable (1) until markTaskDone stores its flag, and after that it shows as claimed
            // (2).
            val status = if (TaskStateManager.isTaskDone(
                    task.tag,
                    task.total
                )
            ) 2 else if (progress >= task.total) 1 else 0
            updateClaimButton(itemHolder.claimView, status, task.tag)
            task.status = status
        }
        // Only the claimable state uses brown text. Every other status, including 3, sets white,
        // so a recycled row never keeps the previous colour.
        if (task.status == 1) {
            itemHolder.claimView.setTextColor(
                context.resources.getColor(
                    R.color.dialog_text_brown_color
                )
            )
        } else {
            itemHolder.claimView.setTextColor(context.resources.getColor(R.color.white))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_step_task, parent, false)
        return TaskViewHolder(itemView)
    }
}
