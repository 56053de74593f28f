package com.teldania.sweat.step.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson request body of withdrawal/userData: the user's country, time zone and user type.
 */
@Keep
data class UserDataParam(
    @SerializedName("country")
    val country: String,
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("user_type")
    val userType: Int
)
