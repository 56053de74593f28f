/*
 * Shows at most nine cards in a RecyclerView and then plays a reveal pass over them. The host
 * fills cards, and each row is bound into item_card through CardViewHolder. startReveal sets
 * revealing and rebinds every row, so cards other than type 1 switch to their highlighted colours
 * and icon, and their animRoot bounces. Each bounce stores the row position in the view's tag, so
 * the start log written while binding pairs with the end log written by ScaleAnimEndListener.
 */
package app.card

import adapter.DebugLog
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.entity.CardBean

class CardAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are bound by index into this list. Changing it does not notify the adapter, so the
     * caller must refresh the view itself.
     */
    var cards: MutableList<CardBean> = ArrayList()
    /**
     * Nothing in this class sets this back to false, so once startReveal runs, every later bind
     * draws the revealed style.
     */
    var revealing = false

    override fun getItemCount(): Int {
        // Caps the row count. For example, 12 cards give 9 rows, and 4 cards give 4 rows.
        return if (cards.size > 9) 9 else cards.size
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * rootLayout takes the background colour, while animRoot is the view that scales during
         * the reveal.
         */
        var rootLayout: FrameLayout = itemView.findViewById(R.id.fl_root)
        var animRoot: FrameLayout = itemView.findViewById(R.id.anim_root)

        var cardImage: ImageView = itemView.findViewById(R.id.iv_card)
        var rewardText: TextView = itemView.findViewById(R.id.tv_card_reward)
        var multiText: TextView = itemView.findViewById(R.id.tv_multi)
    }

    private fun bounce(target: View) {
        // Scales the view up to 120%, down to 90% and back to normal on both axes, so it ends at
        // its original size.
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 0.9f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 0.9f, 1.0f)
        )
        anim.run {
            duration = 300
            interpolator = LinearInterpolator()
            repeatCount = 0
            // The listener only logs the view's tag when the animation ends. It does not change
            // the view.
            addListener(ScaleAnimEndListener(target))
            start()
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of cards leaves the holder as it is, without binding.
        if (position >= cards.size)
            return

        // Every holder comes from onCreateViewHolder, which only builds CardViewHolder.
        val viewHolder = holder as CardViewHolder
        val card = cards[position]
        // Type 2 shows only the multiplier text. Every other type shows the icon and reward count
        // and hides the multiplier.
        if (card.cardType == 2) {
            viewHolder.cardImage.visibility = View.GONE
            viewHolder.rewardText.visibility = View.GONE
            viewHolder.multiText.visibility = View.VISIBLE
        } else {
            viewHolder.cardImage.visibility = View.VISIBLE
            viewHolder.rewardText.visibility = View.VISIBLE
            viewHolder.multiText.visibility = View.GONE
        }

        // Type 1 always keeps the plain icon and normal colours, even during a reveal, and never
        // bounces.
        if (card.cardType == 1) {
            viewHolder.cardImage.setImageResource(R.drawable.ic_card_money)
            viewHolder.rewardText.text = card.rewardCount.toString()
            viewHolder.rewardText.setTextColor(context.resources.getColor(R.color.card_num_color))
            viewHolder.rootLayout.setBackgroundColor(context.resources.getColor(R.color.card_bg_color))
        } else {
            // All other types, including type 2, pick the highlighted colour, white background and
            // alternate icon only while revealing.
            val colorRes = if (revealing) R.color.card_num_select_color else R.color.card_num_color
            val bgColorRes = if (revealing) R.color.white else R.color.card_bg_color

            viewHolder.rootLayout.setBackgroundColor(context.resources.getColor(bgColorRes))
            viewHolder.cardImage.setImageResource(if (revealing) R.drawable.ic_card_money_01 else R.drawable.ic_card_money)
            viewHolder.rewardText.setTextColor(context.resources.getColor(colorRes))
            viewHolder.multiText.setTextColor(context.resources.getColor(colorRes))

            viewHolder.rewardText.text = card.rewardCount.toString()
            // Displays the multiple as, for example, "x3" for 3.
            viewHolder.multiText.text = "x${card.multiple}"

            if (revealing) {
                DebugLog.log("init start $position")
                // The tag lets the end listener report which position finished bouncing.
                viewHolder.animRoot.tag = position
                bounce(viewHolder.animRoot)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        return CardViewHolder(view)
    }

    fun startReveal() {
        revealing = true
        // Rebinds every visible row, so each of them re-runs onBindViewHolder with revealing true
        // and starts its bounce.
        notifyDataSetChanged()
    }

    class ScaleAnimEndListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            DebugLog.log("init end ${view.tag}")
        }
    }
}
