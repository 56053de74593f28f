/*
 * Persists the cash-out screen's values in the shared AppPreferences store: balances, payout
 * accounts per PayType, bonus amounts, exchange rates, queue counters and daily sign-in state.
 * Callers reach it through one lazily created singleton. Each getter reads its key with a fallback
 * default, and each setter writes straight back, so values survive restarts and nothing is cached
 * in the object. BigDecimal amounts are stored as strings and parsed on every read. When
 * HonorCashOut.isTypeB() holds, getBonus subtracts HonorCashOut.honorBonus from the stored value,
 * which is why addBonus reads the raw stored value instead.
 */
package app.cashout.ui

import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.TimeUtils
import lib.sdk.core.support.stats.prefs.AppPreferences
import task.reward.TaskStateManager
import java.math.BigDecimal
import java.util.Date

/**
 * The constructor is private, so callers use the companion's instance.
 */
class CashOutPreferences private constructor() {
    fun setTimestamp(timestamp: Int) {
        AppPreferences.getInstance().putInt(KEY_TIMESTAMP, timestamp)
    }

    /**
     * Returns 0 when no timestamp has been stored.
     */
    fun getTimestamp(): Int = AppPreferences.getInstance().getInt(KEY_TIMESTAMP, 0)

    fun setBalance7(balance: Int) {
        AppPreferences.getInstance().putInt(KEY_BALANCE_7, balance)
    }

    fun setBalance14(balance: Int) {
        AppPreferences.getInstance().putInt(KEY_BALANCE_14, balance)
    }

    fun setBalance28(balance: Int) {
        AppPreferences.getInstance().putInt(KEY_BALANCE_28, balance)
    }

    /**
     * The three balance getters fall back to their own defaults in the companion when nothing is
     * stored.
     */
    fun getBalance7(): Int {
        return AppPreferences.getInstance().getInt(KEY_BALANCE_7, BALANCE_7_DEFAULT)
    }

    fun getBalance14(): Int {
        return AppPreferences.getInstance().getInt(KEY_BALANCE_14, BALANCE_14_DEFAULT)
    }

    fun getBalance28(): Int {
        return AppPreferences.getInstance().getInt(KEY_BALANCE_28, BALANCE_28_DEFAULT)
    }

    /**
     * The preference key is payType.name followed by a suffix, so each PayType keeps its own
     * account and name. A second call for the same type overwrites both values.
     */
    fun setAccount(payType: PayType, account: String, name: String? = null){
        AppPreferences.getInstance().putString(payType.name +KEY_ACCOUNT, account)
        AppPreferences.getInstance().putString(payType.name +KEY_PAY_NAME, name)
    }

    /**
     * Uses different suffixes from setAccount, so the money account and the regular account of one
     * PayType are kept side by side.
     */
    fun setMoneyAccount(payType: PayType, account: String, name: String? = null){
        AppPreferences.getInstance().putString(payType.name +KEY_MONEY_ACCOUNT, account)
        AppPreferences.getInstance().putString(payType.name +KEY_PAY_MONEY_NAME, name)
    }

    /**
     * Falls back to DEFAULT_KEY when nothing is stored for this pay type; the other three account
     * getters behave the same way.
     */
    fun getAccount(payType: PayType): String = AppPreferences.getInstance().getString(payType.name+KEY_ACCOUNT,
        DEFAULT_KEY
    )

    fun getMoneyAccount(payType: PayType): String = AppPreferences.getInstance().getString(payType.name+KEY_MONEY_ACCOUNT,
        DEFAULT_KEY
    )

    fun getPayMoneyName(payType: PayType): String = AppPreferences.getInstance().getString(payType.name+KEY_PAY_MONEY_NAME,
        DEFAULT_KEY
    )

    fun getPayName(payType: PayType): String = AppPreferences.getInstance().getString(payType.name+KEY_PAY_NAME,
        DEFAULT_KEY
    )

    /**
     * DEFAULT_KEY is used here as the preference key itself, and it is the same constant the
     * account getters return as their fallback value.
     */
    fun setDefaultValue(value: Int) {
        AppPreferences.getInstance().putInt(DEFAULT_KEY, value)
    }

    fun getDefaultValue(): Int = AppPreferences.getInstance().getInt(DEFAULT_KEY, 0)

    fun setCurrencySymbol(value: String) {
        AppPreferences.getInstance().putString(KEY_CURRENCY_SYMBOL, value)
    }

    fun getCurrencySymbol(): String = AppPreferences.getInstance().getString(KEY_CURRENCY_SYMBOL, "")

    fun setEverGotUserData(value: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_EVER_GOT_USER_DATA, value)
    }

    fun isEverGotUserData(): Boolean = AppPreferences.getInstance().getBoolean(KEY_EVER_GOT_USER_DATA, false)

    fun setNewCashOutUser(value: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_NEW_CASH_OUT_USER, value)
    }

    fun isNewCashOutUser(): Boolean = AppPreferences.getInstance().getBoolean(KEY_NEW_CASH_OUT_USER, false)

    fun setNeedGuideCashout(need: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_NEED_GUIDE_CASHOUT, need)
    }

    /**
     * Defaults to true, so the guide counts as needed until setNeedGuideCashout(false) is stored.
     */
    fun isNeedGuideCashout():Boolean{
        return AppPreferences.getInstance().getBoolean(KEY_NEED_GUIDE_CASHOUT, true)
    }
    /**
     * The value is stored through toString, so its scale is kept: 1.50 is read back as 1.50, not
     * 1.5.
     */
    fun setBonus(value: BigDecimal){
        AppPreferences.getInstance().putString(KEY_BONUS, value.toString())
    }
    /**
     * In type B it reads the raw stored string rather than getBonus, so honorBonus is never
     * subtracted and then written back. For example, with stored 10, honorBonus 3 and add 2, it
     * stores 12, and getBonus then returns 9. Going through getBonus would store 9 and lose 3.
     */
    fun addBonus(add: BigDecimal){
        val initBonus = if(HonorCashOut.isTypeB()){
            BigDecimal(AppPreferences.getInstance().getString(KEY_BONUS,"0"))
        }else {
            getBonus()
        }
        val currentBonus = initBonus.add(add)
        setBonus(currentBonus)
    }
    fun setRl(value: BigDecimal){
        AppPreferences.getInstance().putString(KEY_RL, value.toString())
    }

    /**
     * In type B it returns the stored value minus honorBonus and leaves the stored value
     * unchanged, for example 10 − 3 = 7. A stored string that is not a number makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    fun getBonus(): BigDecimal {
        return if(HonorCashOut.isTypeB()){
            BigDecimal( AppPreferences.getInstance().getString(KEY_BONUS,"0"))
                .subtract(HonorCashOut.honorBonus)
        }else{
            BigDecimal( AppPreferences.getInstance().getString(KEY_BONUS,"0"))
        }
    }
    fun setAddupBonus(value: BigDecimal){
        AppPreferences.getInstance().putString(KEY_ADDUP_BONUS, value.toString())
    }
    fun getAddupBonus(): BigDecimal {
        return BigDecimal( AppPreferences.getInstance().getString(KEY_ADDUP_BONUS,"0"))
    }
    fun getRl(): BigDecimal {
        return BigDecimal( AppPreferences.getInstance().getString(KEY_RL,"0"))
    }
    fun setPassLevel(level: Int){
        AppPreferences.getInstance().putInt(KEY_PASS_LEVEL, level)
    }
    fun getPassLevel():Int{
        return AppPreferences.getInstance().getInt(KEY_PASS_LEVEL, 0)
    }
    fun setCoinExchange(value: BigDecimal){
        AppPreferences.getInstance().putString(KEY_COIN_EXCHANGE, value.toString())
    }
    /**
     * Falls back to 1.00 when no rate has been stored.
     */
    fun getCoinExchange(): BigDecimal {
        return BigDecimal(AppPreferences.getInstance().getString(KEY_COIN_EXCHANGE, "1.00"))
    }

    fun setMoneyExchange(value: String){
        AppPreferences.getInstance().putString(KEY_MONEY_EXCHANGE, value)
    }
    /**
     * Unlike the other amounts, this rate is kept and returned as a raw string, so parsing is left
     * to the caller. The fallback string is returned as is.
     */
    fun getMoneyExchange():String {
        return AppPreferences.getInstance().getString(KEY_MONEY_EXCHANGE,"0.0000714")
    }
    /**
     * This is a fixed constant and is not read from preferences.
     */
    fun getHundred():BigDecimal{
        return BigDecimal.valueOf(100)
    }

    /**
     * The four queue counters use separate keys, and each defaults to 0.
     */
    fun setQueueNum(num: Int){
        AppPreferences.getInstance().putInt(KEY_QUEUE_NUM, num)
    }
    fun getQueueNum(): Int {
        return AppPreferences.getInstance().getInt(KEY_QUEUE_NUM,0)
    }

    fun setQueueNumOne(num: Int){
        AppPreferences.getInstance().putInt(KEY_QUEUE_NUM_ONE, num)
    }

    fun getQueueNumOne(): Int {
        return AppPreferences.getInstance().getInt(KEY_QUEUE_NUM_ONE,0)
    }
    fun setQueueNumTwo(num: Int){
        AppPreferences.getInstance().putInt(KEY_QUEUE_NUM_TWO, num)
    }

    fun getQueueNumTwo(): Int {
        return AppPreferences.getInstance().getInt(KEY_QUEUE_NUM_TWO,0)
    }

    fun setQueueNumThree(num: Int){
        AppPreferences.getInstance().putInt(KEY_QUEUE_NUM_THREE, num)
    }

    fun getQueueNumThree(): Int {
        return AppPreferences.getInstance().getInt(KEY_QUEUE_NUM_THREE,0)
    }

    /**
     * The list is kept as one opaque string, and the getter returns it exactly as stored.
     */
    fun setQueueList(value: String){
        AppPreferences.getInstance().putString(KEY_QUEUE_LIST, value)
    }

    fun getQueueList(): String{
        return AppPreferences.getInstance().getString(KEY_QUEUE_LIST, "")
    }



    /**
     * A value of 0 means no sign-in time was ever stored, and isSignSameDay relies on that.
     */
    fun getSignTime(): Long{
        return AppPreferences.getInstance().getLong(KEY_SIGN_TIME, 0)
    }
    fun getSignNum(): Int{
        return AppPreferences.getInstance().getInt(KEY_SIGN_NUM, 0)
    }

    fun setSignSuccess(value: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_SIGN_SUCCESS, value)
    }
    fun setSignTime(value: Long) {
        AppPreferences.getInstance().putLong(KEY_SIGN_TIME, value)
    }
    fun setSignNum(value: Int) {
        AppPreferences.getInstance().putInt(KEY_SIGN_NUM, value)
    }
    fun isSignSuccess(): Boolean = AppPreferences.getInstance().getBoolean(KEY_SIGN_SUCCESS, false)
    /**
     * Compares the stored sign-in time with current through TimeUtils.isSameDay. It also rewrites
     * the sign-success flag on every call, so it has side effects as well as returning an answer.
     * For example, a sign-in stored yesterday and checked today sets the flag to false, clears the
     * day's sign state and returns false.
     */
    fun isSignSameDay(current: Long): Boolean {
        val signTime = getSignTime()
        // When nothing is stored, the flag is reset but TaskStateManager.clearDaySign is not
        // called.
        if (signTime == 0L) {
            setSignSuccess(false)
            return false
        }

        val signDate = Date(signTime)
        val currentDate = Date(current)
        val same = TimeUtils.isSameDay(currentDate, signDate)
        if (same) {
            setSignSuccess(true)
        } else {
            setSignSuccess(false)
            // Runs only when a sign-in time exists and falls on a different day from current.
            TaskStateManager.clearDaySign()
        }
        return same
    }

    companion object {
        /**
         * Synchronized lazy creation means concurrent first calls still produce a single instance.
         */
        val instance: CashOutPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CashOutPreferences()
        }

        const val KEY_TIMESTAMP = "key_timestamp"
        const val KEY_PASS_LEVEL = "key_pass_level"
        /**
         * These defaults are returned by the balance getters until a setter stores a value.
         */
        private const val BALANCE_7_DEFAULT = 700000
        private const val BALANCE_14_DEFAULT = 1400000
        private const val BALANCE_28_DEFAULT = 2800000
        const val KEY_BALANCE_7 = "key_banlance_7"
        const val KEY_BALANCE_14 = "key_banlance_14"
        const val KEY_BALANCE_28 = "key_banlance_28"
        const val KEY_BONUS = "key_bonus"
        const val KEY_ADDUP_BONUS = "key_addup_bonus"
        const val KEY_RL = "key_rl"
        const val KEY_ACCOUNT = "key_account"
        const val KEY_MONEY_ACCOUNT = "key_money_account"
        const val KEY_PAY_NAME = "key_pay_name"
        const val KEY_PAY_MONEY_NAME = "key_pay_money_name"
        const val KEY_CURRENCY_SYMBOL = "key_currency_symbol"
        const val KEY_EVER_GOT_USER_DATA = "key_ever_got_user_data"
        const val KEY_NEW_CASH_OUT_USER = "key_new_cash_out_user"
        const val KEY_NEED_GUIDE_CASHOUT = "key_need_guide_cashout"
        const val KEY_COIN_EXCHANGE = "key_coin_exchange"
        const val KEY_MONEY_EXCHANGE = "key_money_exchange"
        const val KEY_QUEUE_NUM= "key_queue_num"
        const val KEY_QUEUE_NUM_ONE = "key_queue_num_one"
        const val KEY_QUEUE_NUM_TWO = "key_queue_num_two"
        const val KEY_QUEUE_NUM_THREE = "key_queue_num_three"
        const val KEY_QUEUE_LIST = "key_queue_list"
        const val KEY_SIGN_SUCCESS = "key_sign_success"
        const val KEY_SIGN_NUM= "key_sign_num"
        const val KEY_SIGN_TIME= "key_sign_time"
        /**
         * Serves both as the fallback value of the account getters and as the key used by
         * setDefaultValue and getDefaultValue.
         */
        const val DEFAULT_KEY = ""
        const val KEY_SHOW_CHEST_FORM_TIMES = "key_show_chest_form_times"
        const val KEY_TODAY_SHOW_CHEST_AD_TIMES = "key_today_show_chest_ad_times"
        const val KEY_LAST_CHEST_AD_DAY = "key_last_chest_ad_day"
    }
}
