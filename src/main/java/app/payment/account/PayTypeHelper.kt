/*
 * Maps payment-method names and PayType values to drawables, example strings, keyboard types, an
 * input filter and validation patterns for a withdrawal account form. Name lookups lowercase the
 * input and return -1 for unknown names. PayType lookups switch on the enum constant, except
 * getAccountInputType and getNameExample, which switch on its ordinal and therefore depend on the
 * enum's declaration order. createInputFilter strips characters as they are typed, and
 * isValidAccount checks the finished text against a per-type pattern. The object holds only an
 * immutable list, so its methods can be called in any order.
 */
package app.payment.account

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import androidx.annotation.DrawableRes
import com.ss.baselib.R
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.cashout.PayType.*

object PayTypeHelper {

    // The seven pay types for which isSupported returns true. Any type not listed here is reported
    // unsupported, even if other methods map it.
    private val supportedPayTypes = listOf(JAZZCASH, EASYPAISA, BKASH, GOPAY, OVO, VISA, MASTERCARD)

    // Returns the larger pay-method drawable for a name, or -1 when the name is null or unknown,
    // so callers must check for -1 before using the result as a resource id.
    @DrawableRes
    fun getPayMethodResByName(name: String?): Int {
        // Lowercasing makes the match case-insensitive, so "GoPay" becomes "gopay" and resolves to
        // pay_method_gopay. A null name stays null, matches no branch and falls through to -1.
        return when (name?.lowercase()) {
            "easypaisa" -> R.drawable.pay_method_easypaisa
            "jazzcash" -> R.drawable.pay_method_jazzcash
            "gopay" -> R.drawable.pay_method_gopay
            "ovo" -> R.drawable.pay_method_ovo
            "bkash" -> R.drawable.pay_method_bkash
            "shopee" -> R.drawable.pay_method_shopee
            "dana" -> R.drawable.pay_method_dana
            "truemoney" -> R.drawable.pay_method_truemoney
            "yoomoney" -> R.drawable.pay_method_yoomoney
            "payby" -> R.drawable.pay_method_payby
            "paytm" -> R.drawable.pay_method_paytm
            "papara" -> R.drawable.pay_method_papara
            "qiwi" -> R.drawable.pay_method_qiwi
            "touchngo" -> R.drawable.pay_method_touchngo
            "pix" -> R.drawable.pay_method_pix
            "picpay" -> R.drawable.pay_method_picpay
            "pagbank" -> R.drawable.pay_method_pagbank
            "paypal" -> R.drawable.pay_method_paypal
            "mobikwik" -> R.drawable.pay_method_mobikwik
            "yandexmoney" -> R.drawable.pay_method_yandex_money
            "linepay" -> R.drawable.pay_method_linepay
            "boost" -> R.drawable.pay_method_boost
            "payit" -> R.drawable.pay_method_payit
            "ezpay" -> R.drawable.pay_method_ezpay
            "paypay" -> R.drawable.pay_method_paypay
            "rakutenpay" -> R.drawable.pay_method_rakuten_pay
            "jkopay" -> R.drawable.pay_method_jkopay
            "palmpay" -> R.drawable.pay_method_palmpay
            "opay" -> R.drawable.pay_method_opay
            "mnt" -> R.drawable.pay_method_mnt
            "payumoney" -> R.drawable.pay_method_payumoney
            "kakaopay" -> R.drawable.pay_method_kakaopay
            "fnb" -> R.drawable.pay_method_fnb
            "toss" -> R.drawable.pay_method_toss
            "samsungpay" -> R.drawable.pay_method_samsungpay
            "vodapay" -> R.drawable.pay_method_vodapay
            "grabpay" -> R.drawable.pay_method_grab
            "rockets" -> R.drawable.pay_method_rocket
            "gcash" -> R.drawable.pay_method_gcash
            "paymaya" -> R.drawable.pay_method_paymaya
            "onecard" -> R.drawable.pay_method_onecard
            "surecash" -> R.drawable.pay_method_surecash
            "wavepay" -> R.drawable.pay_method_wavepay
            "kbzpay" -> R.drawable.pay_method_kbzpay
            "lazada" -> R.drawable.pay_method_lazada
            "zalopay" -> R.drawable.pay_method_zalo_pay
            "momo" -> R.drawable.pay_method_momo
            "emoney" -> R.drawable.pay_method_e_money
            "pipay" -> R.drawable.pay_method_pi_pay
            "rabbitlinepay" -> R.drawable.pay_method_rabbit_line_pay
            "airpay" -> R.drawable.pay_method_airpay
            "viettelmoney" -> R.drawable.pay_method_viettel_money
            "mastercard" -> R.drawable.pay_method_mastercard
            "visa" -> R.drawable.pay_method_visa

            else -> -1
        }
    }

    // Uses the same name keys as getPayMethodResByName but returns the icon_ drawables. A new
    // method name must be added to both tables, or one lookup will return -1 while the other
    // succeeds.
    @DrawableRes
    fun getIconResByName(name: String?): Int {
        return when (name?.lowercase()) {
            "easypaisa" -> R.drawable.icon_pay_method_easypaisa
            "jazzcash" -> R.drawable.icon_pay_method_jazzcash
            "gopay" -> R.drawable.icon_pay_method_gopay
            "ovo" -> R.drawable.icon_pay_method_ovo
            "bkash" -> R.drawable.icon_pay_method_bkash
            "shopee" -> R.drawable.icon_pay_method_shopee
            "dana" -> R.drawable.icon_pay_method_dana
            "truemoney" -> R.drawable.icon_pay_method_truemoney
            "yoomoney" -> R.drawable.icon_pay_method_yoomoney
            "payby" -> R.drawable.icon_pay_method_payby
            "paytm" -> R.drawable.icon_pay_method_paytm
            "papara" -> R.drawable.icon_pay_method_papara
            "qiwi" -> R.drawable.icon_pay_method_qiwi
            "touchngo" -> R.drawable.icon_pay_method_touchngo
            "pix" -> R.drawable.icon_pay_method_pix
            "picpay" -> R.drawable.icon_pay_method_picpay
            "pagbank" -> R.drawable.icon_pay_method_pagbank
            "paypal" -> R.drawable.icon_pay_method_paypal
            "mobikwik" -> R.drawable.icon_pay_method_mobikwik
            "yandexmoney" -> R.drawable.icon_pay_method_yandex_money
            "linepay" -> R.drawable.icon_pay_method_linepay
            "boost" -> R.drawable.icon_pay_method_boost
            "payit" -> R.drawable.icon_pay_method_payit
            "ezpay" -> R.drawable.icon_pay_method_ezpay
            "paypay" -> R.drawable.icon_pay_method_paypay
            "rakutenpay" -> R.drawable.icon_pay_method_rakuten_pay
            "jkopay" -> R.drawable.icon_pay_method_jkopay
            "palmpay" -> R.drawable.icon_pay_method_palmpay
            "opay" -> R.drawable.icon_pay_method_opay
            "mnt" -> R.drawable.icon_pay_method_mnt
            "payumoney" -> R.drawable.icon_pay_method_payumoney
            "kakaopay" -> R.drawable.icon_pay_method_kakaopay
            "fnb" -> R.drawable.icon_pay_method_fnb
            "toss" -> R.drawable.icon_pay_method_toss
            "samsungpay" -> R.drawable.icon_pay_method_samsungpay
            "vodapay" -> R.drawable.icon_pay_method_vodapay
            "grabpay" -> R.drawable.icon_pay_method_grab
            "rockets" -> R.drawable.icon_pay_method_rocket
            "gcash" -> R.drawable.icon_pay_method_gcash
            "paymaya" -> R.drawable.icon_pay_method_paymaya
            "onecard" -> R.drawable.icon_pay_method_onecard
            "surecash" -> R.drawable.icon_pay_method_surecash
            "wavepay" -> R.drawable.icon_pay_method_wavepay
            "kbzpay" -> R.drawable.icon_pay_method_kbzpay
            "lazada" -> R.drawable.icon_pay_method_lazada
            "zalopay" -> R.drawable.icon_pay_method_zalo_pay
            "momo" -> R.drawable.icon_pay_method_momo
            "emoney" -> R.drawable.icon_pay_method_emoney
            "pipay" -> R.drawable.icon_pay_method_pi_pay
            "rabbitlinepay" -> R.drawable.icon_pay_method_rabbit_line_pay
            "airpay" -> R.drawable.icon_pay_method_airpay
            "viettelmoney" -> R.drawable.icon_pay_method_viettel_money
            "mastercard" -> R.drawable.icon_pay_method_mastercard
            "visa" -> R.drawable.icon_pay_method_visa
            else -> -1
        }
    }

    // Builds the account hint by joining the localized "example" prefix and a per-type sample with
    // "%s%s", with no separator between them. Several types share one sample string.
    fun getExampleAccount(context: Context, payType: PayType): String {
        return String.format(
            "%s%s", context.getString(R.string.example), context.getString(
                when (payType) {
                    // Branch order matters only for readability, because each constant appears in
                    // exactly one branch. Types left out of every branch reach the else branch and
                    // reuse example1.
                    TRUEMONEY, BKASH, GOPAY, OVO -> R.string.withdraw_account_example1
                    DANA, SHOPEE -> R.string.withdraw_account_example2
                    YOOMONEY -> R.string.withdraw_account_example3
                    PAYBY -> R.string.withdraw_account_example4
                    PAGBANK, LINEPAY, PAYPAL -> R.string.withdraw_account_example5
                    // This group shares example6, and isValidAccount gives the same group the
                    // shared email-or-digits pattern. Moving a type out of this group usually
                    // means changing both places.
                    PIX, PICPAY, YANDEXMONEY, RABBITLINEPAY, AIRPAY, BOOST, GRABPAY, PAYIT, ONECARD,
                    PAYMAYA, GCASH, PAYPAY, RAKUTENPAY, JKOPAY, EZPAY, PAYUMONEY, MOBIKWIK,
                    KAKAOPAY, TOSS, SAMSUNGPAY, ROCKETS, SURECASH, WAVEPAY, KBZPAY, LAZADA, EMONEY,
                    PIPAY, MOMO, ZALOPAY, VIETTELMONEY, PALMPAY, OPAY, MNT, VODAPAY, FNB -> {
                        R.string.withdraw_account_example6
                    }

                    PAYTM -> R.string.withdraw_account_example7
                    PAPARA -> R.string.withdraw_account_example8
                    QIWI -> R.string.withdraw_account_example9
                    TOUCHNGO -> R.string.withdraw_account_example10
                    JAZZCASH, EASYPAISA -> R.string.withdraw_account_example11
                    VISA -> R.string.withdraw_account_example12
                    MASTERCARD -> R.string.withdraw_account_example13
                    else -> R.string.withdraw_account_example1
                }
            )
        )
    }

    // Chooses the soft keyboard class for the account field. Because the branches use ordinals,
    // inserting or reordering constants in PayType silently changes which type gets which
    // keyboard.
    fun getAccountInputType(payType: PayType): Int {
        // Branches are keyed by PayType ordinal
        return when (payType.ordinal) {
            // The first matching branch wins, so ordinal 8 gets the phone keyboard. Ordinal 13 and
            // any ordinal above 43 match no branch and fall to plain text.
            8 -> InputType.TYPE_CLASS_PHONE
            9, in 20..43 -> InputType.TYPE_CLASS_TEXT
            // These three ordinals get text with the email-address variation, which adds the @ key
            // on most keyboards.
            4, 16, 15 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Numeric keyboard for these fourteen ordinals. With TYPE_CLASS_NUMBER alone, the
            // keyboard offers no '+', '-' or letters.
            18, 19, 0, 1, 5, 7, 17, 6, 11, 10, 12, 14, 2, 3 -> {
                InputType.TYPE_CLASS_NUMBER
            }

            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    // Builds the name-field hint in the same "example" plus sample form as getExampleAccount,
    // again keyed by ordinal.
    fun getNameExample(context: Context, payType: PayType): String {
        return String.format(
            "%s%s", context.getString(R.string.example), context.getString(
                // Branches are keyed by PayType ordinal
                when (payType.ordinal) {
                    // Ordinals 18, 19, 2 and 3 show example3. Ordinal 12 shows example2, and every
                    // other ordinal shows example1.
                    18, 19, 2, 3 -> R.string.withdraw_name_example3
                    12 -> R.string.withdraw_name_example2
                    11, 10 -> R.string.withdraw_name_example1
                    else -> R.string.withdraw_name_example1
                }
            )
        )
    }

    // Wraps filterAccountChars in an InputFilter bound to one pay type, so a field needs a new
    // filter whenever its pay type changes.
    fun createInputFilter(payType: PayType): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            filterAccountChars(payType, source, start, end, dest, dstart, dend)
        }
    }

    // Keeps letters and whitespace; some pay types also allow digits, '-' and '.'.
    // Returns null when nothing was removed.
    private fun filterAccountChars(
        payType: PayType,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Collects the characters from the inserted range that pass the check. Only source[start,
        // end) is examined, and dest is never read.
        val filteredChars = StringBuilder()
        for (i in start until end) {
            val char = source[i]
            // For JAZZCASH, EASYPAISA or BKASH, typing "a1-." is kept whole. For GOPAY, the same
            // input is reduced to "a".
            if (char.isLetter() || char.isWhitespace() || (payType in listOf(
                    JAZZCASH, EASYPAISA,
                    BKASH
                ) &&
                        (char.isDigit() || char == '-' || char == '.'))
            ) {
                filteredChars.append(char)
            }
        }
        // Returning null tells Android to accept the inserted text unchanged. Otherwise the
        // returned string replaces the inserted range, and an empty string drops the whole
        // insertion.
        return if (filteredChars.length == end - start) null else filteredChars.toString()
    }

    // Matches the whole account against one pattern chosen by pay type. String.matches needs the
    // entire string to match, and the ^ and $ anchors are also written into each pattern.
    fun isValidAccount(payType: PayType, account: String): Boolean {
        val regex = when (payType) {
            PAYPAL, LINEPAY, PAGBANK -> "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"
            // '+', two or more digits, '-', then six or more digits. For example, "+92-1234567"
            // passes and "92-1234567" fails.
            PAYBY -> "^\\+\\d{2,}-\\d{6,}$"
            // An optional "PL" prefix followed by at least six digits, so both "PL123456" and
            // "123456" pass.
            PAPARA -> "^(PL)?\\d{6,}$"
            // Accepts either an email-shaped value or a run of at least six digits.
            PIX, PICPAY, YANDEXMONEY, RABBITLINEPAY, AIRPAY, BOOST, GRABPAY, PAYIT, ONECARD,
            PAYMAYA, GCASH, PAYPAY, RAKUTENPAY, JKOPAY, EZPAY, PAYUMONEY, MOBIKWIK,
            KAKAOPAY, TOSS, SAMSUNGPAY, ROCKETS, SURECASH, WAVEPAY, KBZPAY, LAZADA, EMONEY,
            PIPAY, MOMO, ZALOPAY, VIETTELMONEY, PALMPAY, OPAY, MNT, VODAPAY, FNB -> "^(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)|(\\d{6,})$"

            // Exactly sixteen digits with no spaces or dashes, so "4111 1111 1111 1111" fails
            // while the same digits without spaces pass.
            VISA, MASTERCARD -> "^\\d{16}$"

            else -> "^\\d{6,}$"
        }

        // A new Regex is compiled on every call.
        return account.matches(Regex(regex))
    }

    // Membership test against supportedPayTypes, which is a linear scan over seven entries.
    fun isSupported(payType: PayType): Boolean {
        return supportedPayTypes.contains(payType)
    }

}
