/*
 * Gson target of withdrawal/bracket. WithdrawDetailDTO and UserData have no-argument constructors,
 * so a missing list key keeps its empty list. Gear has only its full constructor, so Gson builds
 * gears without calling it and fills the fields from JSON. Setters cover the few values the client
 * changes after loading, and Gear's HonorLevel link is transient and never read from or written to
 * JSON.
 */
package com.teldania.sweat.step.base.cashout.netconfig.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.cashout.ui.HonorLevel;

/**
 * Coin cash-out config from withdrawal/bracket: the gears and the user's balance, sign days and
 * pay accounts. Java getters so that Kotlin callers may use both the getter and the property form.
 */
@Keep
public class WithdrawDetailDTO {
    @SerializedName("bracket_list")
    private List<Gear> bracketList = new ArrayList<>();
    @SerializedName("user_data")
    private UserData userData;

    public List<Gear> getBracketList() {
        return bracketList;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * One withdrawal amount. balance is in 1/100 units; bracketId 0 is the new-player gear.
     * Equality is identity, so equal-looking gears stay apart in lists.
     */
    @Keep
    public static class Gear {
        @SerializedName("balance")
        private BigDecimal balance;
        @SerializedName("bracket_id")
        private int bracketId;
        @SerializedName("currency")
        private String currency;
        @SerializedName("remanent_frequency")
        private int remanentFrequency;
        @SerializedName("need_sign_days")
        private int needSignDays;
        @SerializedName("frequency")
        private int frequency;
        @SerializedName("sort")
        private int sort;
        // Set on the client only (redeem mode B), never by the server.
        private transient HonorLevel honorBean;

        /**
         * Gson does not call this constructor because it takes arguments, so parsed gears get
         * their fields from JSON alone.
         */
        public Gear(BigDecimal balance, int bracketId, String currency, int remanentFrequency,
                    int needSignDays, int frequency, int sort) {
            this.balance = balance;
            this.bracketId = bracketId;
            this.currency = currency;
            this.remanentFrequency = remanentFrequency;
            this.needSignDays = needSignDays;
            this.frequency = frequency;
            this.sort = sort;
        }

        public BigDecimal getBalance() {
            return balance;
        }

        public int getBracketId() {
            return bracketId;
        }

        public String getCurrency() {
            return currency;
        }

        public int getRemanentFrequency() {
            return remanentFrequency;
        }

        public void setRemanentFrequency(int remanentFrequency) {
            this.remanentFrequency = remanentFrequency;
        }

        public int getNeedSignDays() {
            return needSignDays;
        }

        public HonorLevel getHonorBean() {
            return honorBean;
        }

        public void setHonorBean(HonorLevel honorBean) {
            this.honorBean = honorBean;
        }
    }

    /**
     * The user's coin balance (1/100 units), signed days, today's sign-in, the server time in
     * epoch milliseconds and the pay accounts.
     */
    @Keep
    public static class UserData {
        @SerializedName("balance")
        private BigDecimal balance;
        @SerializedName("signed_days")
        private int signedDays;
        @SerializedName("signed_today")
        private boolean signedToday;
        @SerializedName("timestamp")
        private long timestamp;
        @SerializedName("accounts")
        private List<Account> accounts = new ArrayList<>();

        public BigDecimal getBalance() {
            return balance;
        }

        public void setBalance(BigDecimal balance) {
            this.balance = balance;
        }

        public int getSignedDays() {
            return signedDays;
        }

        public void setSignedDays(int signedDays) {
            this.signedDays = signedDays;
        }

        /**
         * Named get rather than is, so Kotlin reads it as the property signedToday.
         */
        public boolean getSignedToday() {
            return signedToday;
        }

        public void setSignedToday(boolean signedToday) {
            this.signedToday = signedToday;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<Account> getAccounts() {
            return accounts;
        }

        /**
         * A pay method: its PayType name, whether the new-player gear is open on it, and whether
         * the account may still be edited.
         */
        @Keep
        public static class Account {
            @SerializedName("type")
            private String type;
            @SerializedName("withdrawal_open")
            private boolean withdrawalOpen;
            @SerializedName("show_edit")
            private boolean showEdit;

            public String getType() {
                return type;
            }

            public boolean getWithdrawalOpen() {
                return withdrawalOpen;
            }

            /**
             * Named is, so Kotlin reads it as the property isShowEdit.
             */
            public boolean isShowEdit() {
                return showEdit;
            }

            /**
             * Changes the flag on this object only; nothing is sent to the server here.
             */
            public void setShowEdit(boolean showEdit) {
                this.showEdit = showEdit;
            }
        }
    }
}
