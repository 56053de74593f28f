/*
 * Shows withdrawal gears in rows of three, and when the selected gear has a non-zero bracketId it
 * adds one condition row right after the row holding that gear, so every gear position after it is
 * shifted by one. getItemViewType, the gear click handler and onBindViewHolder each work out this
 * shift again from selectedIndex. setData loads the user data and gears, picks the selection and
 * starts a Timer that ticks once a second towards the next day boundary. Gear rows with no tries
 * left record their positions as they bind, and each tick sends them an "UpdateText" payload so
 * only the countdown text redraws. When HonorCashOut.isTypeB() is true, every row is an honor item
 * and setData turns the condition row off.
 */
package app.cashout.ui

import android.text.Html
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cashout.manager.CashOutManager
import withdraw.callback.SignInListener
import app.minigame.bubble.MoneyUtils
import app.sound.BgmHelper
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class CashOutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by setData; each use here checks isInitialized first.
     */
    private lateinit var userData: WithdrawDetailDTO.UserData
    private val gears = ArrayList<WithdrawDetailDTO.Gear>()

    /**
     * selectedIndex indexes gears, and selectedAdapterPosition is the selected gear's row, the
     * same number, since the condition row always follows the selected gear's row.
     */
    private var selectedIndex = 0
    var selectedAdapterPosition = 0
        private set
    /**
     * True when the selected gear's bracketId is non-zero; it adds one row to getItemCount and
     * shifts the later gear positions.
     */
    private var showConditionRow = false
    /**
     * Seconds left to the next day boundary, set by setData, lowered by the timer thread and shown
     * by zero-tries gear rows.
     */
    private var remainingSeconds: Long = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Adapter positions of bound gear rows with remanentFrequency 0, which are the only rows the
     * countdown tick refreshes.
     */
    private var zeroTimesPositions = ArrayList<Int>()
    var honorListener: LotteryItemViewHolder.SelectListener? = null
    var finishListener: OnFinishListener? = null

    override fun getItemCount() = if (showConditionRow) gears.size + 1 else gears.size

    /**
     * Null when the list is empty or selectedIndex is past its end.
     */
    val selectedGear: WithdrawDetailDTO.Gear?
        get() = gears.getOrNull(selectedIndex)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_GEAR) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cash_out, parent, false)
            val viewHolder = GearViewHolder(view)
            view.setOnClickListener {
                val adapterPosition = viewHolder.adapterPosition
                // The click is dropped while the row has no adapter position, as during removal or
                // a pending update.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                BgmHelper.getInstance().playClickBgm()
                // Skip the condition row when it sits before this position
                val position = adapterPosition - (if (showConditionRow && adapterPosition > (selectedIndex / 3 + 1) * 3) 1 else 0)
                // Only a gear with a non-zero bracketId opens a condition row; a bracketId of 0
                // closes it.
                showConditionRow = gears[position].bracketId != 0
                selectedIndex = position
                selectedAdapterPosition = position
                // Full refresh, since the condition row may move, appear or disappear; the
                // zero-tries rows are recorded again at their new positions as they bind.
                zeroTimesPositions.clear()
                notifyDataSetChanged()
            }
            return viewHolder
        } else if (viewType == TYPE_HONOR) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_honor, parent, false)
            return LotteryItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_condition, parent, false)
            val viewHolder = SignDayViewHolder(view)
            viewHolder.signLayout.setOnClickListener {
                // Does nothing once the user has signed today or already has the selected gear's
                // needSignDays.
                if (isSignInNeeded) {
                    BgmHelper.getInstance().playClickBgm()
                    UnityTool.showRewardAD(false, "SignIn", object : RewardAdCloseListener {
                        override fun adClose(fromAd: Boolean, rewardCount: Int) {
                            // Sign-in is tried only when the ad reports a reward count above zero.
                            if (rewardCount > 0) {
                                val loadingDialog = LoadingDialog(parent.context, null)
                                loadingDialog.show()

                                CashOutManager.getInstance().signIn(object : SignInListener {
                                    override fun onResult(isSuccess: Boolean) {
                                        if (loadingDialog.isShowing) {
                                            loadingDialog.dismiss()
                                        }
                                        if (isSuccess) {
                                            // Updates the local copy so isSignInNeeded turns false
                                            // and the day count redraws without reloading data.
                                            if (this@CashOutAdapter::userData.isInitialized) {
                                                userData.run {
                                                    signedDays += 1
                                                    signedToday = true
                                                }
                                            }
                                            notifyItemChanged(viewHolder.adapterPosition)
                                        } else {
                                            ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                                        }
                                    }
                                })
                            }
                        }
                    })
                }
            }
            return viewHolder
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Honor mode makes every row an honor item, whatever the condition-row flag says.
        if (HonorCashOut.isTypeB()) {
            return TYPE_HONOR
        }
        // The condition row follows the row of three that holds the selected gear
        return if (showConditionRow && ((position % 3 == 0 && (selectedIndex / 3 + 1) == (position / 3)) || position == gears.size && (selectedIndex / 3 == position / 3))) {
            TYPE_CONDITION
        } else TYPE_GEAR
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // For a partial bind, only an "UpdateText" payload on a gear row is handled, and it
        // redraws just the countdown; other payloads change nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val diff = payloads[0].toString()
            if (holder is GearViewHolder && "UpdateText" == diff) {
                holder.remainTimesText.text = formatCountdown(remainingSeconds)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LotteryItemViewHolder) {
            // A row whose gear has no honorBean is left unbound.
            val honorBean = gears[position].honorBean ?: return
            holder.payIcon.setImageResource(HonorCashOut.getRedeemIcon(honorBean.level, honorBean.isOpen(), honorBean.coin))
            holder.amountText.setText(HonorCashOut.getRedeemLevelName(honorBean.level))

            // Progress comes from the bonus balance for coin honors and from MoneyUtils' total
            // otherwise; an opened honor always shows as full.
            val totalProgress = honorBean.amount.toInt()
            var progress: Int
            if (honorBean.coin) {
                holder.icon.setImageResource(R.drawable.cash_out_earning_coin_small)
                progress = CashOutPreferences.instance.getBonus().toInt()
            } else {
                holder.icon.setImageResource(R.drawable.cash_out_earning_icon_crash)
                progress = MoneyUtils.getTotalCount()
            }
            if (honorBean.isOpen()) {
                progress = totalProgress
            }

            holder.progressBar.max = totalProgress
            // Clamped so that neither the bar nor the count text goes past the target.
            holder.progressBar.progress = progress.coerceAtMost(totalProgress)
            holder.countText.text = String.format("%s/%s", MoneyFormatter.formatThousands(BigDecimal(progress.coerceAtMost(totalProgress))), MoneyFormatter.formatThousands(BigDecimal(totalProgress)))
            if (selectedAdapterPosition == position) {
                holder.selectIcon.visibility = View.VISIBLE
                holder.selectView.visibility = View.VISIBLE
            } else {
                holder.selectIcon.visibility = View.GONE
                holder.selectView.visibility = View.GONE
            }

            // Honor mode has no condition row, so the bound position equals the gear index; the
            // listener is told whether progress reached the target.
            holder.bgLayout.setOnClickListener {
                BgmHelper.getInstance().playClickBgm()
                showConditionRow = false
                selectedIndex = position
                selectedAdapterPosition = position
                notifyDataSetChanged()
                honorListener?.onSelect(honorBean, progress >= totalProgress)
            }
        } else if (holder is GearViewHolder) {
            // Same shift as the click handler: positions after the condition row are one more than
            // their gear index.
            val index = position - (if (showConditionRow && position > (selectedIndex / 3 + 1) * 3) 1 else 0)
            // The balance is divided by the preferences' divisor and rounded down to two decimals,
            // so 12.349 shows as 12.34.
            val amount = gears[index].balance.divide(CashOutPreferences.instance.getHundred(), 2, BigDecimal.ROUND_FLOOR)
            holder.amountText.text = String.format("%s %s", gears[index].currency, MoneyFormatter.formatMillionsDecimal(amount))
            holder.remainTimesText.text = holder.itemView.context.getString(R.string.withdraw_remain_times, gears[index].remanentFrequency)
            // A bracketId of 0 marks the new-player gear, which replaces the tries text and never
            // shows the countdown.
            if (gears[index].bracketId == 0) {
                holder.gearBackground.setBackgroundResource(R.drawable.bg_bracket3)
                holder.remainTimesText.setText(R.string.withdraw_new_player)
            } else if (gears[index].remanentFrequency == 0) {
                // Records the adapter position, not the gear index, because the tick notifies rows
                // by position.
                if (!zeroTimesPositions.contains(position)) {
                    zeroTimesPositions.add(position)
                }
                holder.gearBackground.setBackgroundResource(R.drawable.bg_bracket2)
                holder.remainTimesText.text = formatCountdown(remainingSeconds)
            } else {
                holder.gearBackground.setBackgroundResource(R.drawable.bg_bracket1)
            }
            // Compares the gear index, so the highlight stays right whether or not a condition row
            // comes before this row.
            holder.selectIcon.visibility = if (selectedIndex == index) View.VISIBLE else View.INVISIBLE
            holder.tickIcon.visibility = if (selectedIndex == index) View.VISIBLE else View.INVISIBLE
        } else if (holder is SignDayViewHolder) {
            holder.signLayout.setBackgroundResource(if (isSignInNeeded) R.drawable.btn_bracket_active else R.drawable.btn_bracket_inactive)
            val layoutParams = holder.triangleImage.layoutParams as ConstraintLayout.LayoutParams
            val context = holder.itemView.context
            // Half of the amount by which the screen is wider than 374dp; each column further
            // right adds one more of these margins.
            val margin = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 374)) / 2
            // Point the triangle at the selected gear's column
            layoutParams.marginStart = DisplayUtils.dpToPx(context, (selectedIndex % 3) * 118 + 40) + margin * (selectedIndex % 3)
            holder.triangleImage.layoutParams = layoutParams
            if (::userData.isInitialized) {
                // needSignDays and signedDays come from the selected gear and the local user data
                // that the sign-in flow updates.
                holder.daysText.text = Html.fromHtml(context.getString(R.string.withdraw_login_days, gears[selectedIndex].needSignDays, userData.signedDays, gears[selectedIndex].needSignDays))
            }
        }
    }

    /**
     * False until setData runs; after that, true only when the user has not signed today and has
     * fewer signed days than the selected gear needs.
     */
    private val isSignInNeeded: Boolean
        get() {
            if (!::userData.isInitialized) return false
            val signedToday = userData.signedToday
            return !signedToday && gears[selectedIndex].needSignDays > userData.signedDays
        }

    /**
     * Treats timestamp as milliseconds and measures up to the next whole day counted from zero.
     * Example: 22 hours past that boundary leaves 7,200,000 ms, which is 7200 s. A timestamp
     * exactly on a boundary gives 86400.
     */
    private fun secondsUntilNextDay(timestamp: Long): Long {
        val millisUntilNextDay = DateUtils.DAY_IN_MILLIS - (timestamp % DateUtils.DAY_IN_MILLIS)
        return millisUntilNextDay / DateUtils.SECOND_IN_MILLIS
    }

    private fun startCountdown() {
        // Cancelling the old Timer ends its thread and its scheduled task, so one countdown runs
        // at a time.
        timer?.cancel()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread; only the view updates are posted to the
                // UI thread.
                remainingSeconds--
                Log.d("cash_out", "size:" + zeroTimesPositions.size + "oddsecondday:" + remainingSeconds)
                // Read on the UI thread, where binds and resets change the list.
                TaskManager.execTaskOnUIThread {
                    for (index in zeroTimesPositions) notifyItemChanged(index, "UpdateText")
                }
                // onFinish fires on the tick that reaches exactly zero.
                if (remainingSeconds == 0L) {
                    TaskManager.execTaskOnUIThread { finishListener?.onFinish() }
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 1000, 1000)
    }

    fun stopCountdown() {
        LogUtil.i("timer cancel --------")
        // Cancelling the Timer ends its background thread; clearing both references lets a later
        // startCountdown start fresh.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * Selection returns to the first gear, with its condition row as setData gives it, and
     * recorded positions are dropped because positions shift. The countdown restarts from the
     * current remainingSeconds.
     */
    fun removeGear(gear: WithdrawDetailDTO.Gear?) {
        // Removal matches by equals; a null or absent gear leaves the list unchanged, but the
        // selection is still reset.
        gears.remove(gear)
        selectedAdapterPosition = 0
        selectedIndex = selectedAdapterPosition
        // The emptiness check keeps an empty list from being indexed.
        showConditionRow = gears.isNotEmpty() && gears[0].bracketId != 0
        zeroTimesPositions.clear()

        notifyDataSetChanged()
        startCountdown()
    }

    /**
     * Splits the seconds into zero-padded hh:mm:ss, so 3725 gives 01:02:05; hours are not capped
     * at 24.
     */
    fun formatCountdown(remainingSeconds: Long): String {
        val hours = remainingSeconds / 3600
        val minutes = remainingSeconds % 3600 / 60
        val seconds = remainingSeconds % 60

        val builder = StringBuilder()
        builder.append(if (hours < 10) "0$hours" else "" + hours).append(":")
        builder.append(if (minutes < 10) "0$minutes" else minutes).append(":")
        builder.append(if (seconds < 10) "0$seconds" else "" + seconds)
        return builder.toString()
    }

    fun setData(userData: WithdrawDetailDTO.UserData, gears: List<WithdrawDetailDTO.Gear>) {
        this.userData = userData
        remainingSeconds = secondsUntilNextDay(userData.timestamp)

        // The selection is kept only when the size is unchanged and the old selected gear sits at
        // the same index in the new list. A missing gear gives -1, which becomes 0, so an old
        // index of 0 is also kept.
        if (gears.indexOf(selectedGear).coerceAtLeast(0) != selectedIndex || this.gears.size != gears.size) {
            selectedAdapterPosition = 0
            selectedIndex = selectedAdapterPosition
            // Needs a non-empty new list whenever this branch runs, since gears[0] is read.
            showConditionRow = gears[0].bracketId != 0
        }

        if (HonorCashOut.isTypeB()) {
            // Select the first honor that is still locked
            for (i in gears.indices) {
                val honorBean = gears[i].honorBean
                if (honorBean != null && !honorBean.isOpen()) {
                    selectedIndex = i
                    selectedAdapterPosition = i
                    break
                }
            }
            // The new list's gear: this.gears still holds the old list here.
            val gear = gears.getOrNull(selectedIndex)
            if (gear != null) {
                val honorBean = gear.honorBean
                if (honorBean != null) {
                    // The listener gets the chosen honor with false as the reached flag, whatever
                    // its progress.
                    honorListener?.onSelect(honorBean, false)
                }
            }

            showConditionRow = false
        }

        // The items are copied into the adapter's own list, and the countdown restarts from the
        // new remainingSeconds.
        this.gears.clear()
        this.gears.addAll(gears)
        zeroTimesPositions.clear()
        notifyDataSetChanged()
        startCountdown()
    }

    interface OnFinishListener {
        /**
         * Called on the UI thread by the tick that brings the countdown to zero.
         */
        fun onFinish()
    }

    companion object {
        /**
         * View types returned by getItemViewType; any type other than TYPE_GEAR or TYPE_HONOR
         * creates a condition row.
         */
        const val TYPE_GEAR = 1
        const val TYPE_CONDITION = 2
        const val TYPE_HONOR = 3
    }
}
