/*
 * Holds the user data response, filled by Gson from the JSON names given in each SerializedName.
 * Fields absent from the response stay null, or false for the boolean.
 */
package withdraw.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The user's cash-out data from withdrawal/userData: coin balance, currency symbol, whether the
 * user is new to cash-out, the local rate, the time zone and a stored pay account, if any.
 */
@Keep
public class UserData {
    /**
     * BigDecimal keeps the decimal digits as sent rather than rounding through a double.
     */
    @SerializedName("bonus")
    private BigDecimal bonus;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("new_cash_out_user")
    private boolean newCashOutUser;
    @SerializedName("rl")
    private BigDecimal rl;
    @SerializedName("time_zone")
    private String timeZone;
    /**
     * Kept as the raw string sent by the server, in whatever letter case it arrives.
     */
    @SerializedName("pay_type")
    private String payType;
    @SerializedName("account")
    private String account;
    @SerializedName("money_account")
    private String moneyAccount;

    /**
     * Getters only: the object is read after parsing and never changed here.
     */
    public BigDecimal getBonus() {
        return bonus;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public boolean isNewCashOutUser() {
        return newCashOutUser;
    }

    public BigDecimal getRl() {
        return rl;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getPayType() {
        return payType;
    }

    public String getAccount() {
        return account;
    }

    public String getMoneyAccount() {
        return moneyAccount;
    }
}
