/*
 * Keeps completion flags and progress counters for the reward tasks, using PreferenceStore and
 * several app counters. A task's done-flag key is the tag itself for tags starting with day_, and
 * tag_total otherwise. That way, tasks sharing a tag, such as coin_bubble with totals 5, 10 and
 * 15, each get their own flag. getTaskProgress maps each tag to the counter it reads.
 * resetDayTasks clears the daily flags and counters, while the daily check-in flag is cleared only
 * by clearDaySign.
 */
package task.reward

import app.card.CardManager
import app.cashout.ui.CashOutPreferences
import lib.sdk.core.support.stats.prefs.AppPreferences
import app.minigame.bubble.MoneyUtils
import app.ui.util.CoinBubbleManager
import app.ui.util.PreferenceStore

object TaskStateManager {

    const val signTag = "sign"
    const val moneyBubbleTag = "money_bubble"
    const val coinBubbleTag = "coin_bubble"
    const val daySignTag = "day_sign"
    const val dayScratchTag = "day_scratch"
    const val dayLotteryTag = "day_lottery"
    const val dayKnifeTag = "day_knife"
    const val dayKnifeNumTag = "day_knife_num"

    fun isTaskDone(tag: String, total: Int): Boolean {
        // For example, coin_bubble with total 10 uses the key coin_bubble_10, while day_scratch
        // with total 8 uses day_scratch.
        val key = if (tag.startsWith("day_")) tag else "${tag}_${total}"
        return PreferenceStore.getInstance().getBoolean(key, false)
    }

    fun getTaskProgress(tag: String): Int {
        return when (tag) {
            signTag -> CashOutPreferences.instance.getSignNum()
            moneyBubbleTag -> MoneyUtils.getBubbleClickCount()
            coinBubbleTag -> CoinBubbleManager.getBubbleCount()
            daySignTag -> if (CashOutPreferences.instance.isSignSuccess()) 1 else 0
            dayScratchTag -> CardManager.getInstance().showCountToday
            dayLotteryTag -> AppPreferences.getLotteryCount()
            // The knife task reads its own stored counter, which incrementDayKnifeNum raises and
            // resetDayKnifeNum sets to 0.
            dayKnifeTag -> getDayKnifeNum()
            else -> 0
        }
    }

    fun markTaskDone(tag: String, total: Int) {
        // Must build the same key as isTaskDone, or a stored flag would never be read back.
        val key = if (tag.startsWith("day_")) tag else "${tag}_${total}"
        PreferenceStore.getInstance().putBoolean(key, true)
    }

    fun clearDaySign() {
        PreferenceStore.getInstance().putBoolean(daySignTag, false)
    }

    /**
     * Does not touch the day_sign flag; clearDaySign handles that separately.
     */
    fun resetDayTasks() {
        PreferenceStore.getInstance().putBoolean(dayScratchTag, false)
        PreferenceStore.getInstance().putBoolean(dayLotteryTag, false)
        PreferenceStore.getInstance().putBoolean(dayKnifeTag, false)
        resetDayKnifeNum()
        // Today's wheel spins, which the wheel counts up and the day_lottery task reads.
        AppPreferences.getInstance().putInt(AppPreferences.KEY_LOTTERY_COUNT, 0)
        resetBubbleCounters()
    }

    fun resetDayKnifeNum() {
        PreferenceStore.getInstance().putInt(dayKnifeNumTag, 0)
    }

    private fun getDayKnifeNum(): Int {
        return PreferenceStore.getInstance().getInt(dayKnifeNumTag, 0)
    }

    fun incrementDayKnifeNum() {
        // Read then write, so each call adds exactly one to the stored count.
        val count = getDayKnifeNum()
        PreferenceStore.getInstance().putInt(dayKnifeNumTag, count + 1)
    }

    private fun resetBubbleCounters() {
        AppPreferences.setBubbleCount(0)
        AppPreferences.setBubbleClickCount(0)
    }
}
