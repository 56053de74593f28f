/*
 * Caches the views of one selectable list row: icons, amount text, a progress bar, a count text
 * and the selection overlay. Each is looked up by id once when the holder is built, so binding
 * code can reuse them.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R

class LotteryItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Receives the tapped item together with whether progress has reached the item's amount. The
     * item's track is item.coin.
     */
    interface SelectListener {
        fun onSelect(item: HonorLevel, isReached: Boolean)
    }

    /**
     * These are non-null properties assigned from findViewById, so a layout without one of these
     * ids throws when the holder is constructed.
     */
    var payIcon: ImageView = itemView.findViewById(R.id.iv_pay_icon)
    var icon: ImageView = itemView.findViewById(R.id.iv_icon)
    var amountText: TextView = itemView.findViewById(R.id.tv_amount)
    var progressBar: ProgressBar = itemView.findViewById(R.id.item_progress)
    var countText: TextView = itemView.findViewById(R.id.tv_lottery_counts)
    var selectView: View = itemView.findViewById(R.id.view_select)
    var selectIcon: View = itemView.findViewById(R.id.iv_select)
    var bgLayout: View = itemView.findViewById(R.id.cl_money_bg)
}
