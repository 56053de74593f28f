/*
 * Feeds a RecyclerView of cash-out choices in one of two modes, picked by HonorCashOut.isTypeB().
 * One mode lists honor levels with progress bars. The other is a grid of money amounts in rows of
 * three, with one extra condition row inserted after the row of the selected amount. Click
 * handlers change selectedPosition and highlightedPosition, then call notifyDataSetChanged so
 * every row rebinds against them. A Timer started at construction counts down to the next day
 * boundary and must be ended with stopTimer.
 */
package app.cashout.ui

import android.graphics.Color
import android.text.Html
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO

import app.sound.BgmHelper
import app.minigame.bubble.MoneyUtils
import com.ss.baselib.base.stat.util.DisplayUtils
import app.ui.util.ResourceUtil

import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

import kotlin.math.min

/**
 * balanceList and signList are read with the same index, selectedPosition, so signList entry i
 * holds the sign-in days needed for amount i. A missing sign entry counts as 0.
 */
class MoneyListAdapter(
    private val balanceList: List<Int>,
    private val signList: List<Int>,
    private val moneyDetail: MoneyDetailDTO,
    private val balanceHonorList: List<HonorLevel>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Index into balanceList, signList or balanceHonorList; in grid mode it never counts the
   * inserted condition row.
   */
  var selectedPosition = 0
  /**
   * Raw adapter position of the tapped row. In grid mode it is one past selectedPosition when the
   * condition row comes before it.
   */
  var highlightedPosition = 0

  var mTimerTask: TimerTask? = null
  var finishListener: FinishListener? = null
  var actionListener: ActionListener? = null
  var collectListener: LotteryItemViewHolder.SelectListener? = null

  /**
   * Acts only in honor mode: it selects the first level whose isOpen() is false and reports it
   * with a false reached flag. If every level is open, the previous selection is kept; an empty
   * list returns without notifying.
   */
  fun selectDefaultWithdraw() {
    if (HonorCashOut.isTypeB()) {
        for ((index, level) in balanceHonorList.withIndex()) {
            if (!level.isOpen()) {
                selectedPosition = index
                highlightedPosition = index
                break
            }
        }
        // 选中
        val honorLevel = balanceHonorList.getOrNull(selectedPosition) ?: return
        // 通知
        collectListener?.onSelect(honorLevel, false)
    }
  }

  /**
   * Computed once when the adapter is built; the init block below runs after it, so the countdown
   * starts from this value.
   */
  var secondsLeft: Long = secondsUntilNextDay(moneyDetail.timeStamp)
  var mTimer: Timer? = Timer()
  private fun secondsUntilNextDay(timeStamp: Long): Long {
    // Remainder since the last whole multiple of a day in the timestamp; e.g. 23 hours past that
    // multiple leaves 3,600,000 ms, so 3,600 seconds.
    val millisLeft = DateUtils.DAY_IN_MILLIS - timeStamp % DateUtils.DAY_IN_MILLIS // 剩余毫秒数
    return millisLeft / DateUtils.SECOND_IN_MILLIS
  }

  init {
    mTimerTask =
        object : TimerTask() {
          // Runs on the Timer's own thread once a second after a one-second delay, so onFinish is
          // posted to the UI thread instead of being called here.
          override fun run() {
            secondsLeft--
            Log.d("cash_out_money", "oddsecondday:$secondsLeft")
            if (secondsLeft == 0L) {
              TaskManager.execTaskOnUIThread(
                  Runnable { if (finishListener != null) finishListener!!.onFinish() })
            }
          }
        }
    mTimer?.schedule(mTimerTask, 1000, 1000)
  }

  /**
   * Integer arithmetic: 7 sign days need 20 bubble clicks, and 3 need 60/7 = 8. Returns true while
   * the stored click count is still below that.
   */
  private fun needsMoreBubbleClicks(): Boolean {
    val sign = signList.getOrNull(selectedPosition) ?: 0
    val needClicks = sign * 20 / 7
    return needClicks > MoneyUtils.getBubbleClickCount()
  }

  /**
   * True only when no sign-in is recorded for the day of moneyDetail.timeStamp and the stored sign
   * count is still below the selected target.
   */
  private fun canWatchRewardAd(): Boolean {
    val sign = signList.getOrNull(selectedPosition) ?: 0
    return !CashOutPreferences.instance.isSignSameDay(moneyDetail.timeStamp) &&
        sign > CashOutPreferences.instance.getSignNum()
  }

  override fun getItemCount(): Int {
    return if (HonorCashOut.isTypeB()) {
      balanceHonorList.size
    } else {
      // One extra item for the condition row inserted into the money grid.
      balanceList.size + 1
    }
  }

  override fun getItemViewType(position: Int): Int {
    return if (HonorCashOut.isTypeB()) {
      VIEW_TYPE_HONOR
    } else {
      // The condition row takes the first slot of the row after the selected one, or the last slot
      // when the selected amount is in the final row. E.g. with 7 amounts, selectedPosition 4 (row
      // 1) puts it at position 6, and selectedPosition 6 (row 2) puts it at position 7.
      return if ((position % 3 == 0 && selectedPosition / 3 + 1 == position / 3) ||
          (position == balanceList.size &&
              selectedPosition / 3 == position / 3)) {
        VIEW_TYPE_CONDITION
      } else {
        VIEW_TYPE_MONEY
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is LotteryItemViewHolder) {
      val honorLevel = balanceHonorList[position]
      val drawableRes =
          HonorCashOut.getRedeemIcon(honorLevel.level, honorLevel.isOpen(), honorLevel.coin)
      holder.payIcon.setImageResource(drawableRes)
      holder.amountText.setText(HonorCashOut.getRedeemLevelName(honorLevel.level))
      val total = honorLevel.amount.toInt()
      var current = 0
      if (honorLevel.coin) {
        // coin
        holder.icon.setImageResource(R.drawable.cash_out_earning_coin_small)
        current = CashOutPreferences.instance.getBonus().toInt()
      } else {
        // rmb
        holder.icon.setImageResource(R.drawable.cash_out_earning_icon_crash)
        // 更改进度条背景
        holder.progressBar.setProgressDrawable(
            ResourceUtil.getDrawable(R.drawable.green_progress_bg))
        holder.countText.setTextColor(Color.parseColor("#034FBF"))
        current = MoneyUtils.getTotalCount()
      }
      // Open levels always show a full bar, whatever the stored count.
      if (honorLevel.isOpen()) {
        // 解锁了，设置进度为满
        current = total
      }
      holder.progressBar.max = total
      // Progress and label are clamped, so a count above the target shows as total/total.
      holder.progressBar.progress = min(current, total)
      holder.countText.text =
          String.format(
              "%s/%s",
              MoneyFormatter.formatThousands(BigDecimal(min(current, total))),
              MoneyFormatter.formatThousands(BigDecimal(total)))
      if (highlightedPosition == position) {
        holder.selectIcon.visibility = View.VISIBLE
        holder.selectView.visibility = View.VISIBLE
      } else {
        holder.selectIcon.visibility = View.GONE
        holder.selectView.visibility = View.GONE
      }
      // click
      holder.bgLayout.setOnClickListener {
        playClickSound()
        selectedPosition = position
        highlightedPosition = position
        notifyDataSetChanged()
        // Passes the current value captured at bind time, so the reached flag reflects the state
        // at the last rebind.
        collectListener?.onSelect(honorLevel, current >= total)
      }
      return
    }
    if (holder is MoneyBgViewHolder) {
      // Maps the adapter position back to an amount index by skipping the condition row; with
      // selectedPosition 4 the row sits at 6, so position 7 reads balanceList[6].
      val pos = if (position > (selectedPosition / 3 + 1) * 3) position - 1 else position

      // The amount is multiplied by the stored exchange rate before formatting.
      holder.amountText.text =
              String.format(
                "%s %s",
                CashOutPreferences.instance.getCurrencySymbol(),
                MoneyFormatter.formatCappedWhole(
                  BigDecimal(balanceList[pos])
                    .multiply(BigDecimal(CashOutPreferences.instance.getMoneyExchange())))
              )
      holder.bgLayout.setBackgroundResource(R.drawable.bg_money_bank)
      holder.selectIcon.visibility = if (selectedPosition == pos) View.VISIBLE else View.INVISIBLE
      holder.tickIcon.visibility = if (selectedPosition == pos) View.VISIBLE else View.INVISIBLE
    } else if (holder is MoneySignViewHolder) {
      holder.signLayout.setBackgroundResource(
          if (canWatchRewardAd()) R.drawable.btn_bracket_active
          else R.drawable.btn_bracket_inactive)
      // Moves the triangle under the selected column: the column gap times the column index, plus
      // 40dp and 118dp per column. E.g. column 2 gives 2 gaps plus 276dp.
      val triangleIconParams = holder.triangleIcon.layoutParams as ConstraintLayout.LayoutParams
      // Half of the screen width left after 374dp of content.
      val columnGap =
          (holder.itemView.context.let { DisplayUtils.getScreenWidth(it) } -
              holder.itemView.context.let { DisplayUtils.dpToPx(it, 374) }) / 2
      val marginLeft = columnGap * (selectedPosition % 3)
      val extraMargin =
          holder.itemView.context.let { DisplayUtils.dpToPx(it, 40 + 118 * (selectedPosition % 3)) }
      triangleIconParams.marginStart = marginLeft + extraMargin
      holder.triangleIcon.layoutParams = triangleIconParams
      val signDayAmount = signList.getOrNull(selectedPosition) ?: 0
      // Format arguments are the target, the current sign count, then the target again.
      holder.signDays.text =
          Html.fromHtml(
              holder.itemView.context.getString(
                  R.string.money_login_days,
                  signDayAmount,
                  CashOutPreferences.instance.getSignNum(),
                  signDayAmount))
      holder.passLayout.setBackgroundResource(
          if (needsMoreBubbleClicks()) R.drawable.btn_bracket_active
          else R.drawable.btn_bracket_inactive)
      // Same formula as needsMoreBubbleClicks, repeated here for the label.
      val bubbleNeedCount = signDayAmount * 20 / 7
      holder.passLevel.text =
          Html.fromHtml(
              holder.itemView.context.getString(
                  R.string.money_pass_level, bubbleNeedCount, MoneyUtils.getBubbleClickCount(), bubbleNeedCount))
    }
  }

  /**
   * Any view type other than money or honor falls through to the condition row, so
   * VIEW_TYPE_CONDITION needs no branch of its own.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if (viewType == VIEW_TYPE_MONEY) {
      val itemView =
          LayoutInflater.from(parent.context).inflate(R.layout.item_cash_out_money, parent, false)
      val viewHolder = MoneyBgViewHolder(itemView)
      viewHolder.itemView.setOnClickListener {
        val position = viewHolder.adapterPosition
        if (position == RecyclerView.NO_POSITION) {
          return@setOnClickListener
        }
        playClickSound()
        // Maps using the selection from before this tap, because the current layout was built from
        // it. The whole list then rebinds, so the condition row moves under the new row.
        this.selectedPosition =
            if (position > (selectedPosition / 3 + 1) * 3) position - 1 else position
        this.highlightedPosition = position
        notifyDataSetChanged()
      }
      return viewHolder
    } else if (viewType == VIEW_TYPE_HONOR) {
      val itemView =
          LayoutInflater.from(parent.context).inflate(R.layout.item_honor, parent, false)
      return LotteryItemViewHolder(itemView)
    }

    val itemView =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_money_condition, parent, false)
    val viewHolder = MoneySignViewHolder(itemView)
    viewHolder.signLayout.setOnClickListener {
      LogUtil.d("cash_out_money_list", "This is")
      // The button reacts only while canWatchRewardAd() holds.
      if (!canWatchRewardAd()) return@setOnClickListener
      playClickSound()
      UnityTool.showRewardAD(
          false,
          "SignIn",
          object : RewardAdCloseListener {
            override fun adClose(fromAd: Boolean, rewardCount: Int) {
              // Only a granted reward records the sign-in: the count goes up by one, the success
              // flag is set and the detail timestamp becomes the sign time. This row then rebinds
              // with the new state.
              if (rewardCount > 0) {
                CashOutPreferences.instance.setSignNum(CashOutPreferences.instance.getSignNum() + 1)
                CashOutPreferences.instance.setSignSuccess(true)
                CashOutPreferences.instance.setSignTime(moneyDetail.timeStamp)
                LogUtil.d(
                    "cash_out_money_list",
                    CashOutPreferences.instance.getSignTime().toString())
                notifyItemChanged(viewHolder.adapterPosition)
              }
            }
          })
    }
    viewHolder.passLayout.setOnClickListener {
      // Forwards to actionListener only while more bubble clicks are needed.
      if (!needsMoreBubbleClicks()) return@setOnClickListener
      playClickSound()
      if (actionListener != null) {
        actionListener!!.onAction()
      }
    }
    return viewHolder
  }

  fun interface ActionListener {
    fun onAction()
  }

  fun playClickSound() {
    BgmHelper.getInstance().playClickBgm()
  }

  /**
   * Cancels both the Timer and its task and clears them, so repeated calls do nothing more.
   * Without this call the Timer thread keeps ticking.
   */
  fun stopTimer() {
    LogUtil.i("cash_out_money", "timer cancel --------")
    mTimer?.cancel()
    mTimer = null
    mTimerTask?.cancel()
    mTimerTask = null
  }

  fun interface FinishListener {
    fun onFinish()
  }

  companion object {
    const val VIEW_TYPE_MONEY = 1
    const val VIEW_TYPE_CONDITION = 2
    const val VIEW_TYPE_HONOR = 3
  }
}
