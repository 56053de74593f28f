/*
 * Describes one level of either the coin kind or the other kind. isReach compares the level's
 * amount with the bonus or MoneyUtils' total, and isOpen asks HonorCashOut.
 */
package app.cashout.ui

import app.minigame.bubble.MoneyUtils
import java.math.BigDecimal

data class HonorLevel(val coin: Boolean, val level: Int) {

    var amount: BigDecimal = BigDecimal(0)

    fun isReach(): Boolean {
        // toInt drops the fraction, so an amount of 10.9 is reached by a total of 10.
        val target = amount.toInt()
        return if (coin) {
            CashOutPreferences.instance.getBonus().toInt() >= target
        } else {
            MoneyUtils.getTotalCount() >= target
        }
    }

    fun isOpen(): Boolean {
        return HonorCashOut.isRedeemLevelEnabled(coin, level)
    }

    override fun toString(): String {
        return "HonorLevelBean(isCoin=$coin, level=$level)"
    }
}
