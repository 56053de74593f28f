/*
 * One entry of withdrawal history, parsed by Gson.
 */
package com.teldania.sweat.step.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawRecordDTO(
    @SerializedName("pay_time")
    val payTime: String,

    @SerializedName("payment_status")
    val paymentStatus: Int,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("local_money")
    val localMoney: String,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("time_stamp")
    val timeStamp: Long
)
