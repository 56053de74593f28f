/*
 * Reward total parsed by Gson into a BigDecimal, so the amount avoids floating-point rounding.
 */
package com.teldania.sweat.step.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

@Keep
data class WithdrawRewardDTO(
    @SerializedName("rewards")
    val rewards: BigDecimal
)
