/*
 * Shows the pay methods of a MoneyDetailDTO as selectable icons in a RecyclerView. One selected
 * position is moved by the click handler and reported to SelectListener. A tap updates the old and
 * new rows through the UpdateSelect payload, which the payload bind turns into a frame and tick
 * change without resetting the icon. A full bind looks up the icon through PayTypeHelper by the
 * entry's name.
 */
package app.cashout.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO

import app.payment.account.PayTypeHelper
import app.sound.BgmHelper

/**
 * One item per comma-separated entry of bracketList, which is split again on every bind.
 */
class CashOutMoneyMethodAdapter(
    private val account: MoneyDetailDTO,
    private val selectListener: SelectListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  interface SelectListener {
    fun onSelected(pos: Int)
  }

  /**
   * Public, so a change made from outside shows only after the affected rows are notified.
   */
  var selectedPosition = 0

  /**
   * Runs during construction, so the listener receives position 0 before any click.
   */
  init {
    selectListener?.onSelected(selectedPosition)
  }

  override fun getItemCount(): Int {
    // An empty bracketList has no entry, though split gives one empty string for it.
    return if (account.bracketList.isEmpty()) 0 else account.bracketList.split(",").size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder only ever creates CashOutMethodViewHolder.
    val methodHolder = holder as CashOutMethodViewHolder
    if (position == selectedPosition) {
      methodHolder.frameImage.visibility = View.VISIBLE
      methodHolder.tickImage.visibility = View.VISIBLE
    } else {
      methodHolder.frameImage.visibility = View.INVISIBLE
      methodHolder.tickImage.visibility = View.INVISIBLE
    }
    // An unknown name returns -1 and leaves the image as it was. Any exception only skips setting
    // the icon.
    try {
      val name = account.bracketList.split(",")[position]
      val res = PayTypeHelper.getPayMethodResByName(name)
      if (res != -1) {
        methodHolder.methodImage.setImageResource(res)
      }
    } catch (_: Exception) {
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView =
      LayoutInflater.from(parent.context).inflate(R.layout.item_cash_out_money_method, parent, false)
    val viewHolder = CashOutMethodViewHolder(itemView)
    viewHolder.itemView.setOnClickListener {
      val oldPosition = selectedPosition
      // Example: the selection is at 0 and row 2 is tapped. Row 0 loses its frame and tick, row 2
      // gains them, and the listener receives 2.
      selectedPosition = viewHolder.adapterPosition
      // The payload makes the partial bind below update just the frame and tick on the old and new
      // rows.
      notifyItemChanged(oldPosition, "UpdateSelect")
      notifyItemChanged(selectedPosition, "UpdateSelect")
      selectListener?.onSelected(selectedPosition)
      // The click sound plays after the listener has run.
      BgmHelper.getInstance().playClickBgm()
    }
    return viewHolder
  }

  override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int,
      payloads: MutableList<Any>,
  ) {
    // An empty payload list means a full rebind.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position)
      return
    }
    // Only the first payload is read.
    val payload = payloads[0].toString()
    // Any other payload leaves the row unchanged instead of rebinding it.
    if (holder is CashOutMethodViewHolder && "UpdateSelect" == payload) {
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
