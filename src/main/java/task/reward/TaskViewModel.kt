/*
 * Supplies the task screens with fixed task lists and time values. Each task list is built fresh
 * on every call with progress 0 and status 0, and the adapter fills in status later. The countdown
 * helpers turn a timestamp into the time left until the next day. getServerTime gets the server
 * timestamp through the cash-out config request and records a success in serverTimeFetched, so
 * later calls skip the request unless forced.
 */
package task.reward

import androidx.lifecycle.ViewModel
import app.cashout.manager.CashOutManager
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TimeUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO

class TaskViewModel : ViewModel() {

    /**
     * Set only after a successful fetch. While it is true, getServerTime without forceRefresh
     * makes no request and never calls back.
     */
    private var serverTimeFetched = false

    fun getTodayCountdown(): String {
        val currentTime = getNetTimestamp()
        val today = TimeUtils.getTodayBeginTime(currentTime)
        // Milliseconds left until one day past today's begin time; 6 hours into the day gives 18
        // hours, or 64,800,000 ms.
        val extraTime = today + (24 * 60 * 60 * 1000) - currentTime
        return TimeUtils.formatTimeDuration(extraTime)
    }

    fun getNetTimestamp(): Long {
        return UnityTool.getNetTimeStamp()
    }

    /**
     * The day boundary is taken from the raw epoch, so it is the UTC midnight.
     */
    fun getSecondsUntilNextDay(currentTime: Long): Long {
        // Worked example: a timestamp of 90,000,000 ms is 3,600,000 ms into the day, so
        // (86,400,000 - 3,600,000) / 1000 = 82,800 seconds.
        val millisecondsInDay = 24 * 60 * 60 * 1000
        val timeIntoDay = currentTime % millisecondsInDay
        return (millisecondsInDay - timeIntoDay) / 1000
    }

    fun getDaySignTasks(): List<TaskBean> {
        val tasks = ArrayList<TaskBean>()
        // Daily tasks use day_ tags, so each keeps a single done flag that the daily resets in
        // TaskStateManager can clear. Check-in and knife need 1, while scratch and wheel need 8.
        tasks.add(TaskBean(TaskStateManager.daySignTag, R.drawable.ic_task_08, R.string.daily_check_in, 0, 1, -1, 10000, 0))
        tasks.add(TaskBean(TaskStateManager.dayScratchTag, R.drawable.ic_task_09_1, R.string.scratch_card, 0, 8, -1, 30000, 0))
        tasks.add(TaskBean(TaskStateManager.dayLotteryTag, R.drawable.ic_task_09_2, R.string.lucky_wheel, 0, 8, -1, 30000, 0))
        tasks.add(TaskBean(TaskStateManager.dayKnifeTag, R.drawable.ic_task_09_3, R.string.knife_master, 0, 1, -1, 30000, 0))
        return tasks
    }


    fun getCoinBubbleTasks(): List<TaskBean> {
        val tasks = ArrayList<TaskBean>()
        // Entries that share a tag differ only in total, title, icon and reward, and they read the
        // same counter. Several can therefore be claimable at once; 10 coin bubbles meets both the
        // 5 and 10 tasks.
        tasks.add(TaskBean(TaskStateManager.coinBubbleTag, R.drawable.ic_task_09_5, R.string.collect_gold_coin_5, 0, 5, -1, 20000, 0))
        tasks.add(TaskBean(TaskStateManager.coinBubbleTag, R.drawable.ic_task_09_5, R.string.collect_gold_coin_10, 0, 10, -1, 30000, 0))
        tasks.add(TaskBean(TaskStateManager.coinBubbleTag, R.drawable.ic_task_09_5, R.string.collect_gold_coin_15, 0, 15, -1, 50000, 0))
        tasks.add(TaskBean(TaskStateManager.moneyBubbleTag, R.drawable.ic_task_09_4, R.string.collect_banknote_balls_10, 0, 10, -1, 20000, 0))
        tasks.add(TaskBean(TaskStateManager.moneyBubbleTag, R.drawable.ic_task_09_4, R.string.collect_banknote_balls_15, 0, 15, -1, 30000, 0))
        tasks.add(TaskBean(TaskStateManager.moneyBubbleTag, R.drawable.ic_task_09_4, R.string.collect_banknote_balls_20, 0, 20, -1, 50000, 0))
        tasks.add(TaskBean(TaskStateManager.signTag, R.drawable.ic_task_08_2, R.string.check_in_2_day, 0, 2, -1, 30000, 0))
        tasks.add(TaskBean(TaskStateManager.signTag, R.drawable.ic_task_08_3, R.string.check_in_3_day, 0, 3, -1, 50000, 0))
        tasks.add(TaskBean(TaskStateManager.signTag, R.drawable.ic_task_08_5, R.string.check_in_5_day, 0, 5, -1, 70000, 0))
        tasks.add(TaskBean(TaskStateManager.signTag, R.drawable.ic_task_08_7, R.string.check_in_7_day, 0, 7, -1, 100000, 0))
        return tasks
    }

    fun getServerTime(forceRefresh: Boolean = false, callback: ((Long) -> Unit)?) {
        //无网络直接取消时间戳接口
        if (!AppUtils.isNetworkAvailable()) {
            LogUtil.e("TaskViewModel", "getServerTime: -----  Network is not Available ")
            return
        }
        var shouldFetch = true
        if (!forceRefresh && serverTimeFetched) {
            shouldFetch = false
        }

        if (shouldFetch) {
            CashOutManager.getInstance()
                .getCashOutMoneyConfig { success: Boolean, dto: MoneyDetailDTO? ->
                    if (success && dto != null) {
                        serverTimeFetched = true
                        callback?.invoke(dto.getTimeStamp())
                    }
                }
        }
    }

    fun formatCountdown(timeSecond: Long): String {
        // Takes seconds, matching getSecondsUntilNextDay, and converts back to milliseconds for
        // formatting.
        return TimeUtils.formatTimeDuration(timeSecond * 1000)
    }
}
