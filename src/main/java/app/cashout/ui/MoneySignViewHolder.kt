/*
 * Holds the views of a row with two groups: a sign group with a days text, and a pass group with a
 * level text, plus a separate triangle icon. Each is looked up once by id when the holder is
 * created.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R

class MoneySignViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var signLayout: ViewGroup = itemView.findViewById(R.id.money_sign)
    var signDays: TextView = itemView.findViewById(R.id.money_sign_days)
    var passLayout: ViewGroup = itemView.findViewById(R.id.money_pass)
    var passLevel: TextView = itemView.findViewById(R.id.money_pass_level)
    var triangleIcon: ImageView = itemView.findViewById(R.id.iv_money_sanjiao)
}
