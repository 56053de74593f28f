/*
 * Binds WithdrawRecordDTO entries into item_record rows held by PayRecordViewHolder. Each row
 * shows the currency with the local amount, the payTime string as given, and a colored status
 * label. There is no queued state or click callback. The reason view is revealed only for
 * failures, and its text comes from the layout because this code never sets it.
 */
package app.cashout.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRecordDTO

class WithdrawRecordAdapter(private val recordList: List<WithdrawRecordDTO>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return recordList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns PayRecordViewHolder.
        val payRecordViewHolder = holder as PayRecordViewHolder
        payRecordViewHolder.amountText.setText(java.lang.String.format("%s %s", recordList[position].currency, recordList[position].localMoney))
        payRecordViewHolder.timeText.setText(recordList[position].payTime)
        // Every when branch assigns resultId, which lets it be a val applied by a single setText
        // after the when.
        val resultId: Int
        // Status: 1 applying, 2 success, 3 failed; only a failed row shows the reason.
        payRecordViewHolder.reasonText.visibility = View.GONE
        when (recordList[position].paymentStatus) {
            1 -> {
                payRecordViewHolder.resultText.setTextColor(Color.parseColor("#4F5AEA"))
                resultId = R.string.withdraw_appling
            }
            2 -> {
                payRecordViewHolder.resultText.setTextColor(Color.parseColor("#5AB901"))
                resultId = R.string.withdraw_success
            }
            3 -> {
                payRecordViewHolder.reasonText.visibility = View.VISIBLE
                payRecordViewHolder.resultText.setTextColor(Color.parseColor("#DD2D10"))
                resultId = R.string.withdraw_failed
            }
            else -> {
                payRecordViewHolder.resultText.setTextColor(Color.parseColor("#4F5AEA"))
                resultId = R.string.withdraw_appling
            }
        }
        payRecordViewHolder.resultText.setText(resultId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_record, parent, false)
        return PayRecordViewHolder(itemView)
    }

}
