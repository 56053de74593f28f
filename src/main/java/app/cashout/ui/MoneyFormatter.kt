/*
 * Turns BigDecimal amounts into short display strings, choosing a branch by magnitude. Every
 * function writes a million or more as millions, truncated to two decimals through Float. Most
 * functions also cap at 999.99M from a billion up. Smaller values get K, fixed two-decimal or
 * DecimalFormat patterns, and the functions differ only in those thresholds and small-number
 * patterns.
 */
package app.cashout.ui

import java.math.BigDecimal
import java.text.DecimalFormat

object MoneyFormatter {
    fun formatCompact(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            // 1234567 / 10000 = 123.4567, toInt gives 123, and / 100.0 gives "1.23M". Double's
            // toString drops trailing zeros, so 1000000 prints as "1.0M".
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else if (number >= BigDecimal.valueOf(100)) {
            // Values from 100 up are shown in thousands. 1234 / 10 = 123.4, truncated to 123,
            // gives "1.23K", and 150 gives "0.15K".
            val d = (number.toFloat() / 10).toInt() / 100.0
            str = "${d}K"
        } else if (number >= BigDecimal.valueOf(1) || number == BigDecimal.valueOf(0)) {
            str = String.format("%.2f", number)
        } else {
            // Up to six fractional digits are kept and trailing zeros are dropped, so 0.1234567
            // gives 0.123457.
            val format = DecimalFormat("0.######")
            str = format.format(number)
        }
        return str
    }

    /**
     * Works like formatCompact, except every value under 100 gets two decimals, so 0.001 prints as
     * 0.00.
     */
    fun formatCompactFixed(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else if (number >= BigDecimal.valueOf(100)) {
            val d = (number.toFloat() / 10).toInt() / 100.0
            str = "${d}K"
        } else {
            str = String.format("%.2f", number)
        }
        return str
    }

    /**
     * Below a million the value prints with up to seven fractional digits and no grouping, so
     * 123456.5 gives 123456.5.
     */
    fun formatMillions(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else {
            val format = DecimalFormat("0.#######")
            str = format.format(number)
        }
        return str
    }

    /**
     * Has the same branches and output as formatMillions.
     */
    fun formatMillionsDecimal(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else {
            val format = DecimalFormat("0.#######")
            str = format.format(number)
        }
        return str
    }

    /**
     * Values from 100000 up to a million are shown in thousands with up to two decimals and a
     * lowercase k. 123456 / 1000 = 123.456, which prints as "123.46k".
     */
    fun formatThousands(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else if (number >= BigDecimal.valueOf(100000)) {
            val format = DecimalFormat("0.##")
            str = "${format.format(number.toFloat() / 1000)}k"
        } else {
            val format = DecimalFormat("0.#######")
            str = format.format(number)
        }
        return str
    }

    /**
     * Has no upper cap. From 100 up the fraction is dropped, so 150.75 gives 150. From 1 up the
     * value is truncated to two decimals: 1.239 becomes 123.9, then 123, then 1.23.
     */
    fun formatMixed(number: BigDecimal): String {
        val str: String
        if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else if (number >= BigDecimal.valueOf(100)) {
            val d = number.toInt()
            str = "$d"
        } else if (number >= BigDecimal.valueOf(1)) {
            val d = number.multiply(BigDecimal(100)).toInt() / 100.0
            str = "$d"
        } else {
            val format = DecimalFormat("0.#######")
            str = format.format(number)
        }
        return str
    }

    /**
     * Has no upper cap. Below a million, the pattern # rounds to a whole number.
     * CashoutRecordAdapter compares this output with record names, so changing the format changes
     * which queue tip a row gets.
     */
    fun formatIntegerMillions(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else {
            val format = DecimalFormat("#")
            str = format.format(number)
        }
        return str
    }

    /**
     * Works like formatIntegerMillions, but values from a billion up print as 999.99M.
     */
    fun formatCappedInteger(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else {
            val format = DecimalFormat("#")
            str = format.format(number)
        }
        return str
    }

    /**
     * Has the same branches and output as formatCappedInteger.
     */
    fun formatCappedWhole(number: BigDecimal): String {
        var str: String
        if (number >= BigDecimal.valueOf(1000000000)) {
            str = "999.99M"
        } else if (number >= BigDecimal.valueOf(1000000)) {
            val d = (number.toFloat() / 10000).toInt() / 100.0
            str = "${d}M"
        } else {
            val format = DecimalFormat("#")
            str = format.format(number)
        }
        return str
    }
}
