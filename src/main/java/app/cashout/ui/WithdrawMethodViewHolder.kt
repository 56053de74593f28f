/*
 * Caches the method image, frame and tick views of a withdraw method row, found by id in init so
 * an adapter can set them without repeated lookups.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.teldania.sweat.step.R

class WithdrawMethodViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
  var withdrawMethodImage: ImageView
  var frameImage: ImageView
  var tickImage: ImageView

  init {
    withdrawMethodImage = itemView.findViewById(R.id.iv_withdraw_method)
    frameImage = itemView.findViewById(R.id.iv_frame)
    tickImage = itemView.findViewById(R.id.iv_tick)
  }
}
