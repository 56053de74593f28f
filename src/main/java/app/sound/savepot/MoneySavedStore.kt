/*
 * Keeps today's and yesterday's saved-money totals as two integers in PreferenceStore, each
 * reading 0 when unset; new amounts go into today's total and are later rolled into yesterday's.
 */
package app.sound.savepot

import app.ui.util.PreferenceStore

/**
 * 存钱信息管理对象
 */
object MoneySavedStore {

    const val MONEY_SAVED_YESTERDAY = "money_saved_yesterday"
    const val MONEY_SAVED_TODAY = "money_saved_today"


    fun getTodaySaved(): Int = PreferenceStore.getInstance().getInt(MONEY_SAVED_TODAY, 0)
    fun getYesterdaySaved(): Int = PreferenceStore.getInstance().getInt(MONEY_SAVED_YESTERDAY, 0)

    /**
     * 给存钱罐补钱
     */
    fun addSaved(amount: Int) {
        // Divides by ten and rounds half up: 14 adds 1, 15 adds 2 and 4 adds nothing.
        val rounded = (amount + 5) / 10
        PreferenceStore.getInstance().put(MONEY_SAVED_TODAY, getTodaySaved() + rounded)
    }

    /**
     * 重置昨日存钱数据
     */
    fun resetYesterday() {
        PreferenceStore.getInstance().put(MONEY_SAVED_YESTERDAY, 0)
    }


    /**
     * 把今天赚的钱滚到昨天
     */
    fun moveTodayToYesterday() {
        // Adds to yesterday's total rather than replacing it, so unclaimed savings pile up:
        // yesterday 3 plus today 7 gives yesterday 10 and today 0.
        val movedAmount = getYesterdaySaved() + getTodaySaved()
        PreferenceStore.getInstance().put(MONEY_SAVED_YESTERDAY, movedAmount)
        PreferenceStore.getInstance().put(MONEY_SAVED_TODAY, 0)
    }


    // 是否有可领取的昨日存钱数据
    fun hasYesterdaySaving(): Boolean = getYesterdaySaved() > 0
}
