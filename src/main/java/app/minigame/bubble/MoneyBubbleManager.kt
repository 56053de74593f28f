/*
 * Keeps bubble-reward counters in PreferenceStore and decides whether bubbles may appear.
 * addRewardCount raises a daily and a lifetime counter and credits the money through MoneyUtils.
 * getRemainingCount derives the allowance left from those counters and the two limits.
 * isMoneyBubbleEnabled requires money to be enabled and more than 100 of that allowance to remain.
 * The one-shot click flags and the ad toggle are separate flags in the same store.
 */
package app.minigame.bubble

import app.ui.util.PreferenceStore
import com.ss.baselib.base.util.LogUtil

object MoneyBubbleManager {


    // 只点一次的气泡key
    const val KEY_FIRST_CLICK_SMALL: String = "key_game_first_click_small_bubble"

    // 只点一次的气泡key
    const val KEY_FIRST_CLICK_BIG: String = "key_game_first_click_big_bubble"

    const val KEY_GAME_BALL_COUNT: String = "key_game_ball_money_count"

    const val KEY_GAME_BALL_TODAY_COUNT: String = "key_game_ball_money_day_count"

    const val KEY_LAST_SHOW_AD = "last_show_ad_bubble_game"

    const val TOTAL_LIMIT = 2800000

    const val DAILY_LIMIT = 200000

    /**
     * Returns MoneyUtils.getTotalCount(), not either of the counters updated here.
     */
    fun addRewardCount(rewardCount: Int): Int {

        // When isToday() is false, the daily count is replaced by this reward; otherwise the
        // reward is added to it.
        if (!MoneyUtils.isToday()) {
            PreferenceStore.getInstance()
                .putInt(KEY_GAME_BALL_TODAY_COUNT, rewardCount)
        } else {
            val oldRewardCount = PreferenceStore.getInstance()
                .getInt(KEY_GAME_BALL_TODAY_COUNT, 0)
            PreferenceStore.getInstance()
                .putInt(KEY_GAME_BALL_TODAY_COUNT, oldRewardCount+rewardCount)
        }

        // The lifetime counter is never reset, unlike the daily one.
        PreferenceStore.getInstance()
            .putInt(
                KEY_GAME_BALL_COUNT,
                PreferenceStore.getInstance().getInt(KEY_GAME_BALL_COUNT, 0) + rewardCount
            )

        val saveResult = MoneyUtils.addMoney(rewardCount)
        val all: Int = MoneyUtils.getTotalCount()


        LogUtil.d("-------------saveRewordCount: -----all = $all--saveResult = $saveResult")

        return all
    }

    fun canShowBubble(): Boolean {
        return isMoneyBubbleEnabled()
    }

    fun isMoneyBubbleEnabled(): Boolean {
        val moneyEnabled = MoneyUtils.isMoneyEnabled()
        return if (!moneyEnabled) {
            LogUtil.i("TAG", "getMoneyBubbleStatus: ----- false")
            false
        } else {
            LogUtil.i("TAG", "getMoneyBubbleStatus: ----- true")
            // A remaining allowance of exactly 100 disables bubbles; 101 enables them.
            getRemainingCount() > 100
        }
    }

    /**
     * Smaller of the daily and the lifetime allowance. E.g. with isToday true, 150000 counted
     * today and 2790000 overall: min(50000, 10000) = 10000.
     */
    fun getRemainingCount(): Int {
        val isToday = MoneyUtils.isToday()
        val dailyLeft = if (isToday) DAILY_LIMIT - PreferenceStore.getInstance().getInt(KEY_GAME_BALL_TODAY_COUNT, 0)
        else DAILY_LIMIT
        val left = TOTAL_LIMIT - PreferenceStore.getInstance().getInt(KEY_GAME_BALL_COUNT, 0)

        // The result can go negative once a counter passes its limit, which keeps bubbles
        // disabled.
        return if (dailyLeft < left) dailyLeft else left
    }

    fun resetDayCount() {
        // Only the daily counter is cleared; the lifetime counter keeps its value.
        PreferenceStore.getInstance().putInt(KEY_GAME_BALL_TODAY_COUNT, 0)
    }


    /**
     * Flips the stored flag and returns its previous value. Starting unset, successive calls
     * return false, true, false, and so on.
     */
    fun toggleAdBubble(): Boolean {
        val value = PreferenceStore.getInstance().getBoolean(KEY_LAST_SHOW_AD, false)
        PreferenceStore.getInstance().putBoolean(KEY_LAST_SHOW_AD, !value)
        return value
    }


    /**
     * True only on the first call for a given key, because the stored 1 makes every later call
     * return false.
     */
    fun tryMarkFirstClick(keyForInit: String?): Boolean {
        if (PreferenceStore.getInstance().getInt(keyForInit, 0) == 0) {
            PreferenceStore.getInstance().putInt(keyForInit, 1)
            return true
        }
        return false
    }


}
