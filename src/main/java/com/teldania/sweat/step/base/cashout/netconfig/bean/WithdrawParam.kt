/*
 * Request body for a withdrawal. Gson maps each field to its snake_case JSON key, and payName may
 * be left out, in which case it stays null.
 */
package com.teldania.sweat.step.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawParam(
    @SerializedName("bracket_id")
    val bracketId: Int,
    @SerializedName("pay_type")
    val payType: String,
    @SerializedName("pay_account")
    val payAccount: String,
    @SerializedName("pay_name")
    val payName: String? = null
)
