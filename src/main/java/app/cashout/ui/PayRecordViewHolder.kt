/*
 * Holds the views of one payment record row: amount, time, result and reason texts plus a tips
 * icon. All are found by id at construction, so the inflated layout must contain each id.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R

class PayRecordViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var amountText: TextView = itemView.findViewById(R.id.tv_pay_amount)
    var timeText: TextView = itemView.findViewById(R.id.tv_pay_time)
    var resultText: TextView = itemView.findViewById(R.id.tv_pay_result)
    var reasonText: TextView = itemView.findViewById(R.id.tv_pay_reason)
    var tipsIcon: ImageView = itemView.findViewById(R.id.tv_pay_tips)
}
