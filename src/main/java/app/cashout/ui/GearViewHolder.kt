/*
 * Holds the five views of one gear row, found by id once when the holder is created so that
 * binding reuses them.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R

class GearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup runs in the constructor, and the fields are non-null, so a layout missing any of
     * these ids fails when the holder is built.
     */
    var gearBackground: ViewGroup = itemView.findViewById(R.id.cl_gear_bg)
    var amountText: TextView = itemView.findViewById(R.id.tv_amount)
    var remainTimesText: TextView = itemView.findViewById(R.id.tv_remain_times)
    var tickIcon: ImageView = itemView.findViewById(R.id.iv_tick)
    var selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
}
