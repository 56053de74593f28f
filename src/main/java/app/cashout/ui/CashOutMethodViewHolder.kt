/*
 * Holds the three image views of a cash-out method row. They are looked up once by id when the
 * holder is created, so binding code can set them directly.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.teldania.sweat.step.R

class CashOutMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var frameImage: ImageView = itemView.findViewById(R.id.iv_method_frame)
    var tickImage: ImageView = itemView.findViewById(R.id.iv_method_tick)
    var methodImage: ImageView = itemView.findViewById(R.id.iv_money_method)
}
