/*
 * Lists the user's withdrawal accounts, each shown by its payment-type icon, with one selected row
 * marked by a frame and a tick. A click moves the selection, redraws only the old and new rows
 * through an "UpdateSelect" payload, and reports the new position to the listener, which also
 * hears position 0 once at construction.
 */
package app.cashout.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.account.PayTypeHelper
import app.sound.BgmHelper
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO

class CashOutMethodAdapter(
    private val accounts: List<WithdrawDetailDTO.UserData.Account>,
    private var listener: OnMethodSelectedListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public so a caller can set it, but setting it does not redraw any rows.
     */
    var selectedPosition = 0

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WithdrawMethodViewHolder
        if (position == selectedPosition) {
            viewHolder.frameImage.visibility = View.VISIBLE
            viewHolder.tickImage.visibility = View.VISIBLE
        } else {
            viewHolder.frameImage.visibility = View.INVISIBLE
            viewHolder.tickImage.visibility = View.INVISIBLE
        }
        val account = accounts.getOrNull(position)
        val imageResByName = PayTypeHelper.getPayMethodResByName(account?.type)
        // A result of -1 means no icon is known, and the image view keeps whatever it already
        // shows.
        if (imageResByName != -1) {
            viewHolder.withdrawMethodImage.setImageResource(imageResByName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cash_out_method, parent, false)
        val viewHolder = WithdrawMethodViewHolder(view)
        view.setOnClickListener {
            // The old position is kept so both rows can be redrawn by a partial bind instead of a
            // full refresh.
            val originSelectedPosition = selectedPosition
            selectedPosition = viewHolder.adapterPosition
            notifyItemChanged(originSelectedPosition, "UpdateSelect")
            notifyItemChanged(selectedPosition, "UpdateSelect")
            listener?.onMethodSelected(selectedPosition)
            BgmHelper.getInstance().playClickBgm()
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Any payload other than "UpdateSelect" leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val diff = payloads[0].toString()
            if (holder is WithdrawMethodViewHolder && "UpdateSelect" == diff) {
                if (position == selectedPosition) {
                    holder.frameImage.visibility = View.VISIBLE
                    holder.tickImage.visibility = View.VISIBLE
                } else {
                    holder.frameImage.visibility = View.INVISIBLE
                    holder.tickImage.visibility = View.INVISIBLE
                }
            }
        }
    }

    init {
        // Runs after the properties are set, so the listener learns the default selection before
        // any click, even when the account list is empty.
        listener?.onMethodSelected(selectedPosition)
    }

    interface OnMethodSelectedListener {
        fun onMethodSelected(position: Int)
    }
}
