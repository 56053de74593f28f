/*
 * Binds a list of WithdrawInfo records into item_record rows, one PayRecordViewHolder per record.
 * Each bind writes the account and name, a yyyy-MM-dd date and a colored status label. A queued
 * row also shows a tips icon that forwards taps to onQueueClickListener. Its tip text is picked by
 * matching the record's name against three amounts formatted from CashOutPreferences' exchange
 * rate and queue counts.
 */
package app.cashout.ui

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R
import withdraw.model.WithdrawInfo
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class CashoutRecordAdapter(private val recordList: List<WithdrawInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives taps on a queued row's tips icon. The click lambda reads onQueueClickListener when
     * the tap happens, so the listener may be set before or after rows bind.
     */
    interface OnQueueClickListener {
        fun onQueueClick()
    }

    var onQueueClickListener: OnQueueClickListener? = null

    override fun getItemCount(): Int {
        return recordList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns PayRecordViewHolder.
        val payRecordViewHolder = holder as PayRecordViewHolder
        payRecordViewHolder.amountText.setText(java.lang.String.format("%s %s", recordList[position].account, recordList[position].name))
        // Date treats time as epoch milliseconds, and SimpleDateFormat uses the device's default
        // time zone and locale.
        payRecordViewHolder.timeText.setText(SimpleDateFormat("yyyy-MM-dd").format(Date(recordList[position].time)))
        // Status: 1 applying, 2 success, 3 failed, 4 queued. A reused row starts without the
        // reason and tips that only the failed and queued branches show.
        payRecordViewHolder.reasonText.visibility = View.GONE
        payRecordViewHolder.tipsIcon.visibility = View.GONE
        if (recordList[position].status == 1) {
            payRecordViewHolder.resultText.setTextColor(Color.parseColor("#4F5AEA"))
            payRecordViewHolder.resultText.setText(R.string.withdraw_appling)
        } else if (recordList[position].status == 2) {
            payRecordViewHolder.resultText.setTextColor(Color.parseColor("#5AB901"))
            payRecordViewHolder.resultText.setText(R.string.withdraw_success)
        } else if (recordList[position].status == 3) {
            payRecordViewHolder.reasonText.visibility = View.VISIBLE
            payRecordViewHolder.reasonText.setText(R.string.withdraw_invalid)
            payRecordViewHolder.reasonText.setTextColor(Color.parseColor("#DD2D10"))
            payRecordViewHolder.resultText.setTextColor(Color.parseColor("#DD2D10"))
            payRecordViewHolder.resultText.setText(R.string.withdraw_failed)
        } else if (recordList[position].status == 4) {
            payRecordViewHolder.reasonText.visibility = View.VISIBLE
            payRecordViewHolder.reasonText.setTextColor(Color.parseColor("#000000"))
            payRecordViewHolder.tipsIcon.visibility = View.VISIBLE
            // The listener is set again on each queued bind. It stays attached when the view is
            // rebound to another status, but the icon is hidden then.
            payRecordViewHolder.tipsIcon.setOnClickListener { onQueueClickListener?.onQueueClick() }
            payRecordViewHolder.resultText.setTextColor(Color.parseColor("#8651FF"))
            payRecordViewHolder.resultText.setText(R.string.withdraw_queue)
            val record = recordList[position]
            // Queue tips depend on which of the three fixed amounts was requested
            val amount = record.name
            // The name must equal formatIntegerMillions' exact output. With an exchange of 1 the
            // first target prints as "700000". With an exchange of 2 it is 1400000, printed as
            // "1.4M". If none of the three amounts match, reasonText keeps whatever text it
            // already had.
            if (amount == MoneyFormatter.formatIntegerMillions(BigDecimal(700000).multiply(BigDecimal(CashOutPreferences.instance.getMoneyExchange())))) {
                // Html.fromHtml renders any markup in withdraw_pay_tips after the queue count is
                // inserted as its format argument.
                payRecordViewHolder.reasonText.text = Html.fromHtml(holder.itemView.context.getString(R.string.withdraw_pay_tips, CashOutPreferences.instance.getQueueNumOne()))
            } else if (amount == MoneyFormatter.formatIntegerMillions(BigDecimal(1400000).multiply(BigDecimal(CashOutPreferences.instance.getMoneyExchange())))) {
                payRecordViewHolder.reasonText.text = Html.fromHtml(holder.itemView.context.getString(R.string.withdraw_pay_tips, CashOutPreferences.instance.getQueueNumTwo()))
            } else if (amount == MoneyFormatter.formatIntegerMillions(BigDecimal(2800000).multiply(BigDecimal(CashOutPreferences.instance.getMoneyExchange())))) {
                payRecordViewHolder.reasonText.text = Html.fromHtml(holder.itemView.context.getString(R.string.withdraw_pay_tips, CashOutPreferences.instance.getQueueNumThree()))
            }
        } else {
            // Any status code other than 1 to 4 is shown the same as applying.
            payRecordViewHolder.resultText.setTextColor(Color.parseColor("#4F5AEA"))
            payRecordViewHolder.resultText.setText(R.string.withdraw_appling)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_record, parent, false)
        return PayRecordViewHolder(itemView)
    }

}
