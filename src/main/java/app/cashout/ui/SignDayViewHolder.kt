/*
 * Caches the layout, days text and triangle image of one row. They are found by id once when the
 * holder is built, so binding skips repeated lookups.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R

class SignDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var signLayout: ViewGroup = itemView.findViewById(R.id.rl_sign)
    var daysText: TextView = itemView.findViewById(R.id.tv_sign_days)
    var triangleImage: ImageView = itemView.findViewById(R.id.iv_sanjiao)
}
