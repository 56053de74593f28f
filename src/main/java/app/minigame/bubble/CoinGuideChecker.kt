/*
 * Reads the cash-out config and finds the smallest balance among its bracket entries. It stores
 * that balance in AppPreferences as a Long under "key_smallest_balance" and passes it to an
 * optional callback.
 */
package app.minigame.bubble

import app.cashout.manager.CashOutManager
import lib.sdk.core.support.stats.prefs.AppPreferences
import com.ss.baselib.base.util.LogUtil
import java.math.BigDecimal

class CoinGuideChecker {
    /**
     * lateinit, so getSmallestBalance throws until startCheck has seen a non-empty bracket list or
     * setSmallestBalance has been called.
     */
    private lateinit var smallestBalance: BigDecimal

    fun getSmallestBalance(): BigDecimal {
        return smallestBalance
    }

    fun setSmallestBalance(smallestBalance: BigDecimal) {
        this.smallestBalance = smallestBalance
    }

    interface BalanceCallback {
        fun onSmallestBalance(value: Long)
    }

    fun startCheck(callback: BalanceCallback?= null) {
        CashOutManager.getInstance().getCashOutConfig { getData, data ->
            LogUtil.i("CoinGuideCheckUtil", "startCheck: ------ getData = $getData")
            data?.bracketList?.let {
                // An empty list gives no callback at all; only a null config or null list reports
                // 0.
                if (it.size > 0) {
                    smallestBalance = it[0].balance
                    it.forEach { result ->
                        if (result.balance < smallestBalance) {
                            smallestBalance = result.balance
                        }
                    }
                    AppPreferences.getInstance()
                        .putLong("key_smallest_balance", smallestBalance.toLong())
                    callback?.onSmallestBalance(smallestBalance.toLong())
                }
            }?:kotlin.run {
                callback?.onSmallestBalance( 0L)
            }
        }
    }

}
