/*
 * Holds the row views for a money amount tile: its background container, amount text, a selection
 * icon and a tick icon. All are resolved by id once at construction and must exist in the inflated
 * layout.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R

class MoneyBgViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var bgLayout: ViewGroup = itemView.findViewById(R.id.cl_money_bg)
    var amountText: TextView = itemView.findViewById(R.id.tv_money_amount)
    var selectIcon: ImageView = itemView.findViewById(R.id.iv_money_select)
    var tickIcon: ImageView = itemView.findViewById(R.id.iv_money_tick)
}
