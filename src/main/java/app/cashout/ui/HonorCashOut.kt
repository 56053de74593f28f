/*
 * Tracks a redemption ladder with two tracks, coin and green, of four levels each, and stores one
 * completion flag per track and level plus an accumulated bonus in AppPreferences.
 * createCashOutItem prices a level as a HonorLevel. applyCashOutItem then sets that level's flag
 * and moves the amount, either into honorBonus for the coin track or out of the MoneyUtils balance
 * for the green track. isRedeemLevelEnabled and getRedeemIcon read the same flags back. Every
 * property goes to preferences or ShotConfigManager on each access, so the object keeps no
 * in-memory state of its own.
 */
package app.cashout.ui

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringDef
import lib.sdk.core.support.stats.prefs.AppPreferences
import app.minigame.bubble.MoneyUtils
import app.ui.util.ResourceUtil
import com.teldania.sweat.step.R
import com.ss.baselib.base.netConfig.ShotConfigManager
import java.math.BigDecimal
import java.math.RoundingMode

object HonorCashOut {

    /**
     * Limits annotated strings to "A", "B" and "C". getCashOutType uppercases its result before
     * the isType checks compare it with these constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CashOutType.typeA, CashOutType.typeB, CashOutType.typeC)
    annotation class CashOutType {

        companion object {
            const val typeA = "A"
            const val typeB = "B"
            const val typeC = "C"
        }
    }

    /**
     * Limits annotated ints to 1 through 4. Every when block in this object sends any value other
     * than 1, 2 or 3 to level four, including out-of-range values.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(RedeemLevel.levelOne, RedeemLevel.levelTwo, RedeemLevel.levelThree, RedeemLevel.levelFour)
    annotation class RedeemLevel {

        companion object {
            const val levelOne = 1
            const val levelTwo = 2
            const val levelThree = 3
            const val levelFour = 4
        }
    }

    /**
     * Each of the eight flag keys backs exactly one Boolean property below. The bonus key holds a
     * BigDecimal written as a string.
     */
    private const val KEY_COIN_REDEEM_LV_ONE = "key_coin_redeem_lv_one"
    private const val KEY_COIN_REDEEM_LV_TWO = "key_coin_redeem_lv_two"
    private const val KEY_COIN_REDEEM_LV_THREE = "key_coin_redeem_lv_three"
    private const val KEY_COIN_REDEEM_LV_FOUR = "key_coin_redeem_lv_four"
    private const val KEY_GREEN_REDEEM_LV_ONE = "key_green_redeem_lv_one"
    private const val KEY_GREEN_REDEEM_LV_TWO = "key_green_redeem_lv_two"
    private const val KEY_GREEN_REDEEM_LV_THREE = "key_green_redeem_lv_three"
    private const val KEY_GREEN_REDEEM_LV_FOUR = "key_green_redeem_lv_four"
    private const val KEY_HONOR_D_BONUS = "key_honor_d_bonus"

    /**
     * Coin-track completion flag for level one. It reads false until applyCashOutItem stores true.
     * The other three coin flags follow the same pattern.
     */
    var isCoinLvOne: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_COIN_REDEEM_LV_ONE, false)
        set(value) = AppPreferences.getInstance().putBoolean(KEY_COIN_REDEEM_LV_ONE, value)

    var isCoinLvTwo: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_COIN_REDEEM_LV_TWO, false)
        set(value) = AppPreferences.getInstance().putBoolean(KEY_COIN_REDEEM_LV_TWO, value)

    var isCoinLvThree: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_COIN_REDEEM_LV_THREE, false)
        set(value) = AppPreferences.getInstance().putBoolean(KEY_COIN_REDEEM_LV_THREE, value)

    var isCoinLvFour: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_COIN_REDEEM_LV_FOUR, false)
        set(value) = AppPreferences.getInstance().putBoolean(KEY_COIN_REDEEM_LV_FOUR, value)

    /**
     * Green-track completion flag for level one, with the same default and write path as the coin
     * flags.
     */
    var isGreenLvOne: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_GREEN_REDEEM_LV_ONE, false)
        set(isFinish) = AppPreferences.getInstance().putBoolean(
            KEY_GREEN_REDEEM_LV_ONE,
            isFinish
        )

    var isGreenLvTwo: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_GREEN_REDEEM_LV_TWO, false)
        set(isFinish) = AppPreferences.getInstance().putBoolean(
            KEY_GREEN_REDEEM_LV_TWO,
            isFinish
        )

    var isGreenLvThree: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_GREEN_REDEEM_LV_THREE, false)
        set(isFinish) = AppPreferences.getInstance().putBoolean(
            KEY_GREEN_REDEEM_LV_THREE,
            isFinish
        )

    var isGreenLvFour: Boolean
        get() = AppPreferences.getInstance().getBoolean(KEY_GREEN_REDEEM_LV_FOUR, false)
        set(isFinish) = AppPreferences.getInstance().putBoolean(
            KEY_GREEN_REDEEM_LV_FOUR,
            isFinish
        )

    /**
     * The bonus is stored as BigDecimal.toString() so the exact decimal survives a round trip. It
     * reads back through BigDecimal(String) with "0" as the default, and a stored value that is
     * not numeric makes that constructor throw NumberFormatException.
     */
    var honorBonus: BigDecimal
        get() = BigDecimal(
            AppPreferences.getInstance().getString(KEY_HONOR_D_BONUS, "0")
        )
        set(value) = AppPreferences.getInstance().putString(KEY_HONOR_D_BONUS, value.toString())

    /**
     * Looks up the localized level name. Any level outside 1–3 gets the level-four string.
     */
    fun getRedeemLevelName(@RedeemLevel level: Int): String {
        return ResourceUtil.getString(
            when (level) {
                RedeemLevel.levelOne -> R.string.cashout_honor_lv1
                RedeemLevel.levelTwo -> R.string.cashout_honor_lv2
                RedeemLevel.levelThree -> R.string.cashout_honor_lv3
                else -> R.string.cashout_honor_lv4
            }
        )
    }

    // A non-empty server config wins; otherwise organic users get type B and everyone else type A.
    @CashOutType
    private fun getCashOutType(): String {
        // The uppercase applies to whichever branch wins, so a config value of "c" yields "C" and
        // isTypeC() returns true. A value outside A/B/C makes all three isType checks return
        // false.
        return (ShotConfigManager.getInstance().cashOutConfigType?.takeIf { it.isNotEmpty() }
            ?: if (isOrganicUser) CashOutType.typeB else CashOutType.typeA
                ).uppercase()
    }

    /**
     * Nothing is cached, so each call recomputes the type from the current config and organic
     * status.
     */
    fun isTypeA(): Boolean {
        return getCashOutType() == CashOutType.typeA
    }

    fun isTypeB(): Boolean {
        return getCashOutType() == CashOutType.typeB
    }

    fun isTypeC(): Boolean {
        return getCashOutType() == CashOutType.typeC
    }

    /**
     * Read straight from ShotConfigManager on every access. getCashOutType uses it only when the
     * config type is null or empty.
     */
    val isOrganicUser: Boolean
        get() = ShotConfigManager.getInstance().isOrganicUser

    /**
     * Returns the stored completion flag for the chosen track and level, the same flag
     * applyCashOutItem sets. Levels outside 1–3 read the level-four flags.
     */
    fun isRedeemLevelEnabled(isCoin: Boolean, @RedeemLevel level: Int): Boolean {
        return when (level) {
            RedeemLevel.levelOne -> {
                if (isCoin) {
                    isCoinLvOne
                } else {
                    isGreenLvOne
                }
            }

            RedeemLevel.levelTwo -> {
                if (isCoin) {
                    isCoinLvTwo
                } else {
                    isGreenLvTwo
                }
            }

            RedeemLevel.levelThree -> {
                if (isCoin) {
                    isCoinLvThree
                } else {
                    isGreenLvThree
                }
            }

            else -> {
                if (isCoin) {
                    isCoinLvFour
                } else {
                    isGreenLvFour
                }
            }
        }
    }

    // Coin items cost baseAmount * exchange * 100; green items are converted and rounded up to a multiple of 100.
    fun createCashOutItem(baseAmount: Int, isCoin: Boolean, @RedeemLevel level: Int): HonorLevel {
        // The amount is filled in below according to the track.
        val result = HonorLevel(isCoin, level)
        if (isCoin) {
            // Example: an exchange of 0.333 with baseAmount 1 gives 33.3, and CEILING to scale 0
            // raises it to 34. An exchange of 0.5 with baseAmount 3 gives exactly 150.
            result.amount =
                CashOutPreferences.instance.getCoinExchange().multiply(
                    BigDecimal(baseAmount)
                ).multiply(
                    BigDecimal(100)
                ).setScale(0, RoundingMode.CEILING)
        } else {
            // Example for the green branch: an exchange of 2 with baseAmount 500 gives 1000 here.
            var money =
                CashOutPreferences.instance.getCoinExchange().multiply(
                    BigDecimal(
                        baseAmount
                    )
                )
            // Continuing the example, 1000 divided by a money exchange of 3 is 333.33 (two
            // decimals, HALF_UP). Dividing by 100 with CEILING gives 4, and multiplying by 100
            // gives 400, so the result is always a whole multiple of 100 rounded up. A money
            // exchange of zero makes divide throw ArithmeticException.
            money = money.divide(
                BigDecimal(CashOutPreferences.instance.getMoneyExchange()),
                2,
                RoundingMode.HALF_UP
            )
                .divide(
                    BigDecimal("100"),
                    0,
                    RoundingMode.CEILING
                ).multiply(BigDecimal("100"))
            result.amount = money
        }
        return result
    }

    /**
     * Sets the flag before moving the amount. Nothing checks whether the flag was already set, so
     * applying the same item twice moves the amount twice.
     */
    fun applyCashOutItem(data: HonorLevel) {
        when (data.level) {
            RedeemLevel.levelOne -> {
                if (data.coin) {
                    isCoinLvOne = true
                } else {
                    isGreenLvOne = true
                }
            }

            RedeemLevel.levelTwo -> {
                if (data.coin) {
                    isCoinLvTwo = true
                } else {
                    isGreenLvTwo = true
                }
            }

            RedeemLevel.levelThree -> {
                if (data.coin) {
                    isCoinLvThree = true
                } else {
                    isGreenLvThree = true
                }
            }

            else -> {
                if (data.coin) {
                    isCoinLvFour = true
                } else {
                    isGreenLvFour = true
                }
            }
        }
        // Coin-track amounts add to the stored honor bonus, and green-track amounts are deducted
        // from the MoneyUtils balance.
        if (data.coin) {
            addHonorBonus(data.amount)
        } else {
            subtractCoins(data.amount)
        }
    }

    /**
     * Reads the stored bonus, adds the value and writes the sum back, so a negative value lowers
     * the bonus.
     */
    fun addHonorBonus(value: BigDecimal) {
        honorBonus = honorBonus.add(value)
    }


    fun subtractCoins(value: BigDecimal) {
        // toInt() drops any fractional part before negation. For example, 400 becomes
        // addMoney(-400). Amounts from the green branch of createCashOutItem are already whole.
        MoneyUtils.addMoney(-value.toInt())
    }

    @DrawableRes
    fun getRedeemIcon(@RedeemLevel level: Int, isDone: Boolean, isCoin: Boolean): Int {
        return when (level) {
            RedeemLevel.levelOne -> {
                if (isCoin) {
                    if (isDone) {
                        R.drawable.honor_coin_lv1_on
                    } else {
                        R.drawable.honor_coin_lv1
                    }
                } else {
                    if (isDone) {
                        R.drawable.honor_green_lv1_on
                    } else {
                        R.drawable.honor_green_lv1
                    }
                }
            }

            RedeemLevel.levelTwo -> {
                if (isCoin) {
                    if (isDone) {
                        R.drawable.honor_coin_lv2_on
                    } else {
                        R.drawable.honor_coin_lv2
                    }
                } else {
                    if (isDone) {
                        R.drawable.honor_green_lv2_on
                    } else {
                        R.drawable.honor_green_lv2
                    }
                }
            }

            RedeemLevel.levelThree -> {
                if (isCoin) {
                    if (isDone) {
                        R.drawable.honor_coin_lv3_on
                    } else {
                        R.drawable.honor_coin_lv3
                    }
                } else {
                    if (isDone) {
                        R.drawable.honor_green_lv3_on
                    } else {
                        R.drawable.honor_green_lv3
                    }
                }
            }

            else -> {
                if (isCoin) {
                    if (isDone) {
                        R.drawable.honor_coin_lv4_on
                    } else {
                        R.drawable.honor_coin_lv4
                    }
                } else {
                    if (isDone) {
                        R.drawable.honor_green_lv4_on
                    } else {
                        R.drawable.honor_green_lv4
                    }
                }
            }
        }
    }
}
