/*
 * Gson target of the green-money config. The class's no-argument constructor runs, so a missing
 * key keeps its empty-string or empty-list default, while exchangeRate stays null and timeStamp
 * stays 0.
 */
package com.teldania.sweat.step.base.cashout.netconfig.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Green-money config from withdrawal/exchangeRate. bracketList is a comma-separated list of
 * PayType names; timeStamp is the server time in epoch milliseconds; signDayList holds the sign
 * days of the 7/14/28 tiers in that order.
 */
@Keep
public class MoneyDetailDTO {
    @SerializedName("exchange_rate")
    private BigDecimal exchangeRate;
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("bracket_list")
    private String bracketList = "";
    @SerializedName("sign_day_list")
    private List<Integer> signDayList = new ArrayList<>();
    @SerializedName("currency_symbol")
    private String currencySymbol = "";

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getBracketList() {
        return bracketList;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Integer> getSignDayList() {
        return signDayList;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
