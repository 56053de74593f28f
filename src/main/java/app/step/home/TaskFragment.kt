/*
 * Runs the task page: it shows the money and coin balances, two task lists (today and routine),
 * and a countdown to the next day that drives a daily reset. When the page is shown, the balances
 * and lists refresh and a server time is fetched; that time starts a background Timer, which posts
 * countdown text and rollover work to the UI thread. Task clicks either open a claim dialog that
 * credits pendingReward on dismiss, or send the user to a game, an ad or an EventBus signal.
 * EventBus registration in initView is paired with unregistration and timer cancellation in
 * onDestroyView.
 */
package app.step.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProviders
import analytics.StepEvent
import app.card.CardManager
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.HonorCashOut
import app.cashout.ui.MoneyFormatter
import app.money.event.MoneySwitchEvent
import app.common.lib.core.analytics.Analytics
import lib.sdk.core.support.stats.prefs.AppPreferences
import app.databinding.FragTaskBinding
import app.minigame.bubble.MoneyUtils
import app.ui.util.ClickUtil
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.activity.LotteryActivity
import com.teldania.sweat.step.base.cashout.CashOutActivity
import com.teldania.sweat.step.base.cashout.CashOutMoneyActivity
import task.reward.TaskBean
import task.reward.TaskClickListener
import task.reward.TaskStateManager
import task.reward.TaskViewModel
import com.teldania.sweat.step.base.scratchCard.ScratchActivity
import com.teldania.sweat.step.base.step.dialog.RewardMoneyDialog
import com.teldania.sweat.step.base.unity.MainActivity
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskFragment : BaseBindingFragment<FragTaskBinding>(), View.OnClickListener,
  TaskClickListener {

  companion object {
    /**
     * Returned by getPageType.
     */
    const val TASK_PAGE_TYPE = 3
  }

  /**
   * Main-thread handler used only by the tickProgress loop; onHide clears all of its callbacks,
   * which stops that loop.
   */
  val handler by lazy { Handler(Looper.getMainLooper()) }

  private val viewModel by lazy { ViewModelProviders.of(this).get(TaskViewModel::class.java) }

  /**
   * Created anew by each startTimer call after cancelTimer stops the previous one, so at most one
   * countdown runs at a time.
   */
  private var countdownTimer: Timer? = null
  var countdownTask: TimerTask? = null
  /**
   * Set in onShow and cleared in onHide; the timer thread reads it to decide whether to push
   * countdown text to the view.
   */
  var isPageShown = false

  /**
   * Decremented on the Timer thread and read on the main thread (getCurTime, tickProgress,
   * fetchTimerState), so it is volatile.
   */
  @Volatile
  var remainingSeconds = 0L
  /**
   * Last server time in epoch milliseconds; 0 means none has arrived yet, and getCurTime then
   * falls back to the view model.
   */
  var lastDayTime = 0L
  /**
   * Set just before the claim dialog opens and read by onTaskClaimed when that dialog is
   * dismissed.
   */
  var pendingReward = 0 // 待领取的奖励

  override fun onHide() {
    super.onHide()
    handler.removeCallbacksAndMessages(null)
    isPageShown = false
  }

  override fun onShow() {
    super.onShow()
    // Refreshes the UI before isPageShown becomes true, then fetches a server time to restart the
    // countdown.
    updateVisibility()
    updateMoneyText()
    updateCoinText()
    binding.taskViewToday.refreshList()
    binding.taskViewRoutine.refreshList()
    resumeTick()
    isPageShown = true
    fetchTimerState()
  }

  private fun fetchTimerState() {
    // The flag passed is whether the countdown has reached zero or was never started. The callback
    // replaces any running timer with one based on the new time.
    viewModel.getServerTime(remainingSeconds == 0L) { serverTime ->
      lastDayTime = serverTime
      CashOutPreferences.instance.isSignSameDay(serverTime)
      startTimer(serverTime)
    }
  }

  private fun startTimer(serverTime: Long) {
    // The countdown is recomputed from the server time on every fetch instead of continuing the
    // old one.
    remainingSeconds = viewModel.getSecondsUntilNextDay(serverTime)
    cancelTimer()
    countdownTimer = Timer()
    val task = object : TimerTask() {
      override fun run() {
        // Runs on the Timer's own thread, so every view change below is posted to the UI thread.
        remainingSeconds--
        if (isPageShown) {
          TaskManager.execTaskOnUIThread {
            //倒计时
            binding.taskViewToday.showTime(viewModel.formatCountdown(remainingSeconds))
          }
        }
        if (remainingSeconds <= 0) {
          TaskManager.execTaskOnUIThread { onDayRollover() }
          // Resets the count right away so later ticks do not fire the rollover again.
          remainingSeconds = viewModel.getSecondsUntilNextDay(0)
        }
      }
    }
    countdownTask = task
    countdownTimer?.schedule(task, 1000, 1000)
  }

  private fun resumeTick() {
    tickProgress()
  }

  /**
   * Cancels both the Timer and its task and drops the references. It is safe to call when no timer
   * exists.
   */
  private fun cancelTimer() {
    countdownTimer?.cancel()
    countdownTimer = null
    countdownTask?.cancel()
    countdownTask = null
  }

  private fun onDayRollover() {
    CashOutPreferences.instance.setSignSuccess(false)
    TaskStateManager.clearDaySign()
    CardManager.checkDailyReset()
    binding.taskViewToday.refreshList()
    // Moves lastDayTime to the next multiple of 86,400,000 ms, e.g. 90,000,000 becomes
    // 172,800,000, so getCurTime keeps counting from the new day.
    lastDayTime = lastDayTime - (lastDayTime % (24 * 60 * 60 * 1000)) + 24 * 60 * 60 * 1000
  }

  fun getCurTime(): Long {
    return if (lastDayTime <= 0) {
      viewModel.getNetTimestamp()
    } else {
      // Next day boundary minus the remaining countdown. E.g. lastDayTime 90,000,000 and
      // remainingSeconds 3,600 give 172,800,000 − 3,600,000 = 169,200,000.
      val cur =
        (lastDayTime - (lastDayTime % (24 * 60 * 60 * 1000)) + 24 * 60 * 60 * 1000) - remainingSeconds * 1000

      LogUtil.i(TAG, "getCurTime: ------------------- time = $cur")
      cur
    }
  }

  // ---- 任务处理 ----

  override fun onTaskClick(isToday: Boolean, position: Int, task: TaskBean) {
    // Status 3 tasks and rapid repeat clicks are ignored. Only status 1 (claim) and 0 (go) are
    // handled below; tags not listed under 0 only log the event.
    if (MoneyUtils.isRecentClick() || task.status == 3) {
      return
    }
    playClickSound()
    when (task.status) {
      // 待领取
      1 -> {
        pendingReward = task.reward
        showRewardDialog(isToday, position, task)
        //analytics
        Analytics.logEvent("click_${task.tag}${task.total}_claim")
      }
      // 去完成
      0 -> {
        when (task.tag) {
          // 签到  打开广告
          TaskStateManager.daySignTag -> showSignInAd(position)
          TaskStateManager.dayScratchTag ->
            startActivity(Intent(mContext, ScratchActivity::class.java))
          // 每日转盘
          TaskStateManager.dayLotteryTag ->
            startActivity(Intent(mContext, LotteryActivity::class.java))
          // 金币气泡
          TaskStateManager.moneyBubbleTag, TaskStateManager.coinBubbleTag -> {
            EventBus.getDefault().post(StepEvent(7))
          }
          // 去玩小刀
          TaskStateManager.dayKnifeTag -> {
            AppPreferences.getInstance().putBoolean("unity_page_now", true)
            TaskStateManager.incrementDayKnifeNum()
            startActivity(Intent(mContext, MainActivity::class.java))
          }
        }
        //analytics
        Analytics.logEvent("click_${task.tag}${task.total}_go")
      }
    }
  }

  private fun onTaskClaimed() {
    // Adds pendingReward, which the claim click set, to the money balance, then posts StepEvent(4)
    // for other listeners.
    MoneyUtils.addMoney(pendingReward)
    updateMoneyText()
    EventBus.getDefault().post(StepEvent(4))
  }

  private fun showSignInAd(position: Int) {
    UnityTool.showRewardAD(
      false, "SignIn_task",
      object : RewardAdCloseListener {
        override fun adClose(isReward: Boolean, amount: Int) {
          // Only amount is checked here; isReward is not.
          if (amount > 0) {
            CashOutPreferences.instance.apply {
              // Runs only when the ad reports a positive amount. It increments the sign count and
              // stamps the sign time with getCurTime, which uses the server-based countdown once
              // one exists.
              setSignNum(getSignNum() + 1)
              setSignSuccess(true)
              setSignTime(getCurTime())
            }
            binding.taskViewToday.refreshItem(position)
            binding.taskViewRoutine.refreshItemsByTag(TaskStateManager.signTag)
          }
        }
      },
    )
    // Runs right after the ad is requested, not when it closes, so the countdown resyncs with the
    // server either way.
    fetchTimerState()
  }

  private fun showRewardDialog(isToday: Boolean, position: Int, task: TaskBean) {
    // Crediting and marking the task done both happen on dismiss. The list that is refreshed
    // depends on which view the click came from.
    RewardMoneyDialog(mContext, pendingReward).withDismissListener { _ ->
      onTaskClaimed()
      TaskStateManager.markTaskDone(task.tag, task.total)
      if (isToday) {
        binding.taskViewToday.refreshItem(position)
      } else {
        binding.taskViewRoutine.refreshItem(position)
      }
    }.show()
  }

  // ---- UI 更新 ----

  private fun updateCoinText() {
    val bonus = CashOutPreferences.instance.getBonus()
    binding.tvCoinNum.text = MoneyFormatter.formatCompactFixed(bonus)
    binding.tvCoinExchange.text = String.format(
      "≈ %s%s",
      CashOutPreferences.instance.getCurrencySymbol(),
      MoneyFormatter.formatMixed(
        bonus.divide(CashOutPreferences.instance.getHundred(), 5, BigDecimal.ROUND_FLOOR)
      )
    )
  }

  private fun updateMoneyText() {
    val count = MoneyUtils.getTotalCount()
    binding.tvMoneyNum.text = "" + count
    try {
      // Money count times the exchange rate. Any exception here, such as an unparsable rate, logs
      // the error and leaves the exchange text blank.
      val exchange = BigDecimal(count).multiply(
        BigDecimal(CashOutPreferences.instance.getMoneyExchange())
      )
      binding.tvMoneyExchange.text = (
        String.format(
          "≈ %s%s",
          CashOutPreferences.instance.getCurrencySymbol(), MoneyFormatter.formatIntegerMillions(exchange)
        ))
    } catch (e: Exception) {
      e.printStackTrace()
      binding.tvMoneyExchange.text = ""
    }
  }

  private fun updateVisibility() {
    // The same isTypeA check sets all four cash-out labels to VISIBLE or GONE together.
    if (HonorCashOut.isTypeA()) {
      binding.tvCashoutMoney.visibility = View.VISIBLE
      binding.tvMoneyExchange.visibility = View.VISIBLE
      binding.tvCashoutCoin.visibility = View.VISIBLE
      binding.tvCoinExchange.visibility = View.VISIBLE
    } else {
      binding.tvCashoutMoney.visibility = View.GONE
      binding.tvMoneyExchange.visibility = View.GONE
      binding.tvCashoutCoin.visibility = View.GONE
      binding.tvCoinExchange.visibility = View.GONE
    }
  }

  private fun tickProgress() {
    // Loops once per second only while the countdown is zero or below, that is, before a server
    // time has started the Timer. Once startTimer sets a positive count, the next call stops here.
    if (remainingSeconds > 0) return
    // 服务器时间未到时, 每秒刷新倒计时
    binding.taskViewToday.showTime(viewModel.getTodayCountdown())
    handler.postDelayed({ tickProgress() }, 1000L)
  }

  // ---- Lifecycle ----

  override fun getLayout(): Int = R.layout.frag_task

  override fun getPageType(): Int = TASK_PAGE_TYPE

  override fun initData() {
    binding.taskViewToday.setTaskListener(this)
    binding.taskViewRoutine.setTaskListener(this)
    updateVisibility()
    updateMoneyText()
    updateCoinText()
  }

  override fun initView(view: View, savedInstanceState: Bundle?) {
    binding.taskViewToday.setItems(viewModel.getDaySignTasks())
    binding.taskViewToday.setTodayMode(true)
    binding.taskViewRoutine.setItems(viewModel.getCoinBubbleTasks())
    binding.taskViewRoutine.setTodayMode(false)

    binding.coinLayoutLeft.setOnClickListener(this)
    binding.moneyLayout.setOnClickListener(this)
    binding.ivCardGame.setOnClickListener(this)
    binding.ivWheelGame.setOnClickListener(this)
    binding.ivKnifeGame.setOnClickListener(this)
    // Paired with unregister in onDestroyView; recreating the view registers again.
    EventBus.getDefault().register(this)
  }

  override fun onClick(v: View?) {
    if (v == null) return
    when (v.id) {
      // The game buttons are throttled by ClickUtil under one shared key at 1000 ms, where true
      // means too soon. The other views use MoneyUtils.isRecentClick.
      R.id.iv_card_game, R.id.iv_knife_game, R.id.iv_wheel_game -> if (
        ClickUtil.checkClick("TaskFragment", 1000)
      ) {
        return
      }
      else -> if (MoneyUtils.isRecentClick()) return
    }
    playClickSound()
    when (v.id) {
      R.id.ly_coin -> {
        if (UnityBaseTool.isBonusShow()) {
          //analytics
          Analytics.logEvent("click_earnpage_coin")
          CashOutActivity.start(mContext)
        }
      }
      R.id.ly_money -> {
        // The money, scratch and wheel entries open only when money is enabled. The knife game
        // opens regardless.
        if (!MoneyUtils.isMoneyEnabled()) {
          return
        }
        //analytics
        Analytics.logEvent("click_earnpage_greenback")
        CashOutMoneyActivity.launch(mContext)
      }
      R.id.iv_card_game -> {
        if (MoneyUtils.isMoneyEnabled()) {
          //analytics
          Analytics.logEventWithValue("goto_scratch_game", "earning")
          startActivity(Intent(mContext, ScratchActivity::class.java))
        }
      }
      R.id.iv_knife_game -> {
        //analytics
        AppPreferences.getInstance().putBoolean("unity_page_now", true)
        TaskStateManager.incrementDayKnifeNum()
        Analytics.logEventWithValue("goto_knife_game", "earning")
        startActivity(Intent(mContext, MainActivity::class.java))
      }
      R.id.iv_wheel_game -> {
        if (MoneyUtils.isMoneyEnabled()) {
          //analytics
          Analytics.logEventWithValue("goto_wheel_game", "earning")
          startActivity(Intent(mContext, LotteryActivity::class.java))
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stops the Timer thread so it cannot post work into a destroyed view.
    cancelTimer()
    EventBus.getDefault().unregister(this)
  }

  @Subscribe
  fun onMoneySwitch(event: MoneySwitchEvent?) {
    if (!MoneyUtils.isMoneyEnabled()) {
      binding.moneyLayout.visibility = View.GONE
      binding.tvCashoutCoin.visibility = View.GONE
      binding.tvCoinExchange.visibility = View.GONE
    } else {
      binding.moneyLayout.visibility = View.VISIBLE
      binding.tvCashoutCoin.visibility = View.VISIBLE
      binding.tvCoinExchange.visibility = View.VISIBLE
    }
    updateMoneyText()
    updateCoinText()
    // Runs last, so the final visibility of tvCashoutCoin and tvCoinExchange follows
    // HonorCashOut.isTypeA, not the money switch above.
    updateVisibility()
  }
}
