/*
 * Runs the app's cash-out server calls through one lazily built singleton. Each public method
 * builds a WithdrawService from the shared Retrofit instance, passes the current user token, and
 * enqueues the call with its own private callback class. Every callback first requires HTTP 200,
 * then the ResponseDTO success flag. Only then does it decrypt the content with ResponseUtil,
 * either comparing it with "Success" or parsing it with Gson into a typed DTO for the listener.
 * The user-data and reward callbacks also write into CashOutPreferences, and a successful
 * user-data load then calls loadMoneyConfig, which fetches the exchange rate only while none is
 * stored.
 */
package app.cashout.manager

import android.util.Log
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.CashoutEvent
import app.common.lib.core.analytics.Analytics
import app.consent.userinfo.UserInfoProvider
import lib.sdk.core.support.stats.prefs.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.stat.bean.ResponseDTO
import com.ss.baselib.base.stat.util.ResponseUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO
import com.teldania.sweat.step.base.cashout.netconfig.bean.UserDataParam
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawParam
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRewardDTO
import network.NetworkClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import withdraw.callback.MessageCallback
import withdraw.callback.MoneyDetailCallback
import withdraw.callback.RewardsListener
import withdraw.callback.SignInListener
import withdraw.callback.UserDataListener
import withdraw.callback.WithdrawDetailCallback
import withdraw.callback.WithdrawRecordsCallback
import withdraw.model.UserData

/**
 * The constructor is private, so getInstance is the only way to get an instance, and the init
 * block runs once per process.
 */
class CashOutManager private constructor() {

    companion object {
        private const val TAG_CASH_OUT = "cash_out"
        /**
         * Only MoneyConfigCallback logs under this tag, which keeps exchange-rate log lines apart
         * from the other cash-out calls.
         */
        private const val TAG_CASH_OUT_MONEY = "cash_out_money"

        /**
         * Volatile makes the assignment inside the lock visible to threads that do the first,
         * unlocked null check in getInstance.
         */
        @Volatile
        private var instance: CashOutManager? = null
        /**
         * Lives in the companion but is assigned by the instance init block. Every method that
         * uses it is an instance method, so it is always set before it is read.
         */
        private lateinit var retrofit: Retrofit

        @JvmStatic
        fun getInstance(): CashOutManager {
            if (instance == null) {
                synchronized(CashOutManager::class.java) {
                    if (instance == null) {
                        instance = CashOutManager()
                    }
                }
            }
            // By this point either the instance already existed or the locked block has just
            // assigned it.
            return instance!!
        }
    }

    init {
        // Taken once from NetworkClient, so every service created below shares the same base URL,
        // client and converters.
        retrofit = NetworkClient.getRetrofit()
    }

    /**
     * Fire-and-forget: the listener is optional, and any exception thrown while getting the token,
     * creating the service or enqueuing is swallowed. In that case no listener callback happens at
     * all.
     */
    fun getUserData(userDataParam: UserDataParam, listener: UserDataListener? = null) {
        try {
            retrofit.create(WithdrawService::class.java).submitUserData(
                UserInfoProvider.getToken(),
                userDataParam
            ).enqueue(
                UserDataCallback(listener, this)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * The listener only ever gets one of three strings, "success", "server_refuse" or
     * "network_error". If building or enqueuing throws, it gets nothing.
     */
    fun applyCashOut(withdrawParam: WithdrawParam, listener: MessageCallback) {
        try {
            retrofit.create(WithdrawService::class.java).submitWithdraw(
                UserInfoProvider.getToken(),
                withdrawParam
            ).enqueue(
                ApplyCashOutCallback(listener)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * The result goes to the listener, and on success the reward is also added to the stored total
     * bonus (see CalRewardsCallback).
     */
    fun calRewards(listener: RewardsListener) {
        try {
            retrofit.create(WithdrawService::class.java).calculateRewards(
                UserInfoProvider.getToken()
            ).enqueue(
                CalRewardsCallback(listener)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * The records arrive as a list parsed from the decrypted content. Failures give the listener
     * false and null.
     */
    fun getCashOutRecord(listener: WithdrawRecordsCallback) {
        try {
            retrofit.create(WithdrawService::class.java).getPayDetail(
                UserInfoProvider.getToken()
            ).enqueue(
                CashOutRecordCallback(listener)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the enqueued Call so the caller can cancel it. It returns null when building or
     * enqueuing threw, and then the listener is never called.
     */
    fun getCashOutConfig(listener: WithdrawDetailCallback): Call<ResponseDTO>? {
        return try {
            retrofit.create(WithdrawService::class.java).getBracket(
                UserInfoProvider.getToken()
            ).apply {
                enqueue(
                    CashOutConfigCallback(listener)
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Same contract as getCashOutConfig, but for the exchange-rate endpoint; loadMoneyConfig drops
     * the returned Call.
     */
    fun getCashOutMoneyConfig(listener: MoneyDetailCallback): Call<ResponseDTO>? {
        return try {
            retrofit.create(WithdrawService::class.java).getExchangeRate(
                UserInfoProvider.getToken()
            ).apply {
                enqueue(
                    MoneyConfigCallback(listener)
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Succeeds only when the server's decrypted reply is exactly "Success".
     */
    fun signIn(listener: SignInListener) {
        try {
            retrofit.create(WithdrawService::class.java).signIn(
                UserInfoProvider.getToken()
            ).enqueue(
                SignInCallback(listener)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Turns each outcome into a single boolean. Transport failure, a non-200 status, an
     * unsuccessful DTO and any decrypted text other than "Success" all give false.
     */
    private class SignInCallback(private val listener: SignInListener) : Callback<ResponseDTO> {
        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            listener.onResult(false)
            LogUtil.d(TAG_CASH_OUT, "onResponse phare failure:$t")
        }

        override fun onResponse(call: Call<ResponseDTO>, response: Response<ResponseDTO>) {
            // Any other status, including other 2xx codes, counts as failure before the body is
            // read.
            if (response.code() != 200) {
                listener.onResult(false)
                LogUtil.d(TAG_CASH_OUT, "signIn onResponse failure")
                return
            }
            LogUtil.d(TAG_CASH_OUT, "signIn onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                val decryptResponse = ResponseUtil.decryptResponse(responseDTO.content)
                // The comparison is exact and case-sensitive: "success" or "Success " would report
                // false.
                if ("Success" == decryptResponse) {
                    listener.onResult(true)
                    LogUtil.d(TAG_CASH_OUT, "signIn onResponse result success")
                } else {
                    listener.onResult(false)
                }
            } else {
                listener.onResult(false)
                LogUtil.d(TAG_CASH_OUT, "signIn onResponse phare failure:${responseDTO.code}")
            }
        }
    }

    /**
     * Gives the listener true with the parsed MoneyDetailDTO only on HTTP 200 with a successful
     * DTO. Every other path gives false and null.
     */
    private class MoneyConfigCallback(private val listener: MoneyDetailCallback) : Callback<ResponseDTO> {
        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            listener.onMoneyDetailLoaded(
                false,
                null
            )
            LogUtil.d(TAG_CASH_OUT_MONEY, "onResponse phare failure:$t")
        }

        /**
         * A TypeToken subclass records the full target type for Gson's reflective parse of the
         * decrypted JSON.
         */
        class MoneyDetailTypeToken : TypeToken<MoneyDetailDTO>()

        override fun onResponse(call: Call<ResponseDTO>, response: Response<ResponseDTO>) {
            if (response.code() != 200) {
                listener.onMoneyDetailLoaded(
                    false,
                    null
                )
                LogUtil.d(TAG_CASH_OUT_MONEY, "getCashOutMoneyConfig onResponse failure")
                return
            }
            LogUtil.d(TAG_CASH_OUT_MONEY, "getCashOutMoneyConfig onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                LogUtil.d(
                    TAG_CASH_OUT_MONEY,
                    "getCashOutMoneyConfig onResponse phare success :20000"
                )
                // The decrypted content is parsed as MoneyDetailDTO in the same call that notifies
                // the listener, so the listener never sees the raw decrypted text.
                listener.onMoneyDetailLoaded(
                    true,
                    Gson().fromJson<MoneyDetailDTO>(
                        ResponseUtil.decryptResponse(responseDTO.content),
                        MoneyDetailTypeToken().type
                    )
                )
            } else {
                listener.onMoneyDetailLoaded(
                    false,
                    null
                )
                LogUtil.d(
                    TAG_CASH_OUT_MONEY,
                    "getCashOutMoneyConfig onResponse phare failure:" + responseDTO.code
                )
            }
        }
    }

    /**
     * Same three-stage check as MoneyConfigCallback, delivering a WithdrawDetailDTO through
     * onDetailLoaded.
     */
    private class CashOutConfigCallback(private val listener: WithdrawDetailCallback) : Callback<ResponseDTO> {
        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            listener.onDetailLoaded(
                false,
                null
            )
            LogUtil.d(TAG_CASH_OUT, "onResponse phare failure:$t")
        }

        class WithdrawDetailTypeToken : TypeToken<WithdrawDetailDTO>()

        override fun onResponse(
            call: Call<ResponseDTO>,
            response: Response<ResponseDTO>
        ) {
            if (response.code() != 200) {
                listener.onDetailLoaded(
                    false,
                    null
                )
                LogUtil.d(TAG_CASH_OUT, "getCashOutConfig onResponse failure")
                return
            }
            LogUtil.d(TAG_CASH_OUT, "getCashOutConfig onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                LogUtil.d(
                    TAG_CASH_OUT,
                    "getCashOutConfig onResponse phare success :20000"
                )
                // The decrypted content is parsed with WithdrawDetailTypeToken, and the result
                // goes straight to the listener with true.
                listener.onDetailLoaded(
                    true,
                    Gson().fromJson<WithdrawDetailDTO>(
                        ResponseUtil.decryptResponse(responseDTO.content),
                        WithdrawDetailTypeToken().type
                    )
                )
            } else {
                listener.onDetailLoaded(
                    false,
                    null
                )
                LogUtil.d(
                    TAG_CASH_OUT,
                    "getCashOutConfig onResponse phare failure:" + responseDTO.code
                )
            }
        }
    }

    /**
     * Same three-stage check, delivering the withdrawal history as a list.
     */
    private class CashOutRecordCallback(private val listener: WithdrawRecordsCallback) : Callback<ResponseDTO> {
        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            listener.onRecordsLoaded(
                false,
                null
            )
            LogUtil.d(TAG_CASH_OUT, "onResponse phare failure:$t")
        }

        /**
         * A list needs its element type captured in a TypeToken. A plain List class would leave
         * Gson without WithdrawRecordDTO, so the elements would not be built as that type.
         */
        class WithdrawRecordListTypeToken : TypeToken<List<WithdrawRecordDTO>>()

        override fun onResponse(
            call: Call<ResponseDTO>,
            response: Response<ResponseDTO>
        ) {
            if (response.code() != 200) {
                listener.onRecordsLoaded(
                    false,
                    null
                )
                LogUtil.d(TAG_CASH_OUT, "getCashOutRecord onResponse failure")
                return
            }
            LogUtil.d(TAG_CASH_OUT, "getCashOutRecord onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                LogUtil.d(
                    TAG_CASH_OUT,
                    "getCashOutRecord onResponse phare success :20000"
                )
                // The list passed on is whatever Gson builds from the decrypted JSON array, in
                // server order.
                listener.onRecordsLoaded(
                    true,
                    Gson().fromJson<List<WithdrawRecordDTO>>(
                        ResponseUtil.decryptResponse(responseDTO.content),
                        WithdrawRecordListTypeToken().type
                    )
                )
            } else {
                listener.onRecordsLoaded(
                    false,
                    null
                )
                LogUtil.d(
                    TAG_CASH_OUT,
                    "getCashOutRecord onResponse phare failure:" + responseDTO.code
                )
            }
        }
    }

    /**
     * Besides notifying the listener, a successful reply updates the locally stored bonus total
     * and the new-user flag, then logs an analytics event.
     */
    private class CalRewardsCallback(private val listener: RewardsListener) : Callback<ResponseDTO> {
        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            listener.onRewardsLoaded(false, null)
            LogUtil.d(TAG_CASH_OUT, "onResponse phare failure:$t")
        }

        class WithdrawRewardTypeToken : TypeToken<WithdrawRewardDTO>()

        override fun onResponse(call: Call<ResponseDTO>, response: Response<ResponseDTO>) {
            if (response.code() != 200) {
                listener.onRewardsLoaded(false, null)
                LogUtil.d(TAG_CASH_OUT, "calRewards onResponse failure")
                return
            }
            LogUtil.d(TAG_CASH_OUT, "calRewards onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                // Parsed before anything else, because both the listener and the preference update
                // need rewardDTO.
                val rewardDTO = Gson().fromJson<WithdrawRewardDTO>(
                    ResponseUtil.decryptResponse(responseDTO.content),
                    WithdrawRewardTypeToken().type
                )
                // The listener is called before the preferences change, so a listener that reads
                // getAddupBonus here still sees the old total.
                listener.onRewardsLoaded(true, rewardDTO)
                CashOutPreferences.instance.apply {
                    // Accumulates rather than overwrites: a stored total of 150 plus rewards of 25
                    // becomes 175. Claiming a reward also clears the new-cash-out-user flag.
                    this.setAddupBonus(this.getAddupBonus().add(rewardDTO.rewards))
                    this.setNewCashOutUser(false)
                }
                // Reads the total back after the update, so in the example above the event carries
                // "175".
                Analytics.logEvent(CashoutEvent.get_reward.toString(), CashOutPreferences.instance.getAddupBonus().toString())
            } else {
                listener.onRewardsLoaded(false, null)
                LogUtil.d(
                    TAG_CASH_OUT,
                    "calRewards onResponse phare failure:" + responseDTO.code
                )
            }
        }
    }

    /**
     * Maps every outcome to one message string for the caller.
     */
    private class ApplyCashOutCallback(private val listener: MessageCallback) : Callback<ResponseDTO> {
        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            // A transport failure reports the same "network_error" as a non-200 status or an
            // unsuccessful DTO.
            listener.onMessage("network_error")
            LogUtil.d(TAG_CASH_OUT, "onResponse phare failure:$t")
        }

        override fun onResponse(
            call: Call<ResponseDTO>,
            response: Response<ResponseDTO>
        ) {
            if (response.code() != 200) {
                listener.onMessage("network_error")
                LogUtil.d(
                    TAG_CASH_OUT,
                    "applyCashOut onResponse failure"
                )
                return
            }
            LogUtil.d(TAG_CASH_OUT, "applyCashOut onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                val decryptResponse = ResponseUtil.decryptResponse(responseDTO.content)
                if ("Success" == decryptResponse) {
                    listener.onMessage("success")
                    LogUtil.d(
                        TAG_CASH_OUT,
                        "applyCashOut onResponse result success"
                    )
                } else {
                    // The request reached the server and was accepted at the transport level, but
                    // the decrypted answer was not "Success".
                    listener.onMessage("server_refuse")
                }
            } else {
                listener.onMessage("network_error")
                LogUtil.d(
                    TAG_CASH_OUT,
                    "applyCashOut onResponse phare failure:" + responseDTO.code
                )
            }
        }
    }

    /**
     * Holds the manager so that a successful load can trigger loadMoneyConfig. The listener may be
     * null, so every notification is null-safe.
     */
    private class UserDataCallback(
        private val listener: UserDataListener?,
        private val manager: CashOutManager
    ) : Callback<ResponseDTO> {

        override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
            LogUtil.d(TAG_CASH_OUT, "onResponse phare failure:$t")
            listener?.onResult(false)
        }

        /**
         * Lets Gson build UserData from the decrypted JSON.
         */
        class UserDataTypeToken : TypeToken<UserData>()

        override fun onResponse(
            call: Call<ResponseDTO>,
            response: Response<ResponseDTO>
        ) {
            if (response.code() != 200) {
                LogUtil.d(TAG_CASH_OUT, "getUserData onResponse failure")
                listener?.onResult(false)
                return
            }
            LogUtil.d(TAG_CASH_OUT, "getUserData onResponse success")
            val responseDTO = response.body()!!
            if (responseDTO.isSuccess) {
                LogUtil.d(
                    TAG_CASH_OUT,
                    "getUserData onResponse phare success :20000"
                )
                // Inside apply, the parsed UserData is the receiver. Its fields are copied into
                // locals before the nested let and find lambdas, where it refers to other objects.
                Gson().fromJson<UserData>(
                    ResponseUtil.decryptResponse(responseDTO.content),
                    UserDataTypeToken().type
                ).apply {
                    val bonus = bonus
                    val currencySymbol = currencySymbol
                    val newCashOutUser = isNewCashOutUser
                    val rl = rl
                    val timeZone = timeZone
                    val payType = payType
                    val account = account
                    val moneyAccount = moneyAccount
                    CashOutPreferences.instance.let {
                        // Marks that at least one user-data reply has been stored, and is set on
                        // every successful load.
                        it.setEverGotUserData(true)
                        it.setBonus(bonus)
                        it.setCurrencySymbol(currencySymbol)
                        it.setNewCashOutUser(newCashOutUser)
                        it.setRl(rl)
                        // rl is the local rate the honor items' coin prices are built on.
                        it.setCoinExchange(rl)
                    }
                    // The server-supplied time zone is passed to UnityBaseTool rather than kept in
                    // CashOutPreferences.
                    UnityBaseTool.setTimeZone(timeZone)
                    // A payout account is stored only when both the pay type and the account are
                    // non-empty; moneyAccount is passed on as received.
                    if (!payType.isNullOrEmpty() && !account.isNullOrEmpty()) {
                        // payType is matched to a PayType constant name in any case; a name that
                        // is no constant stores nothing.
                        PayType.values().find { it.name.equals(payType, ignoreCase = true) }?.let {
                            CashOutPreferences.instance.setAccount(it, account, moneyAccount)
                        }
                    }
                    // The listener hears success only after every preference above is written, so
                    // it can read the new values straight away.
                    listener?.onResult(true)
                    // Runs after the listener returns. It starts a network request only if no
                    // exchange value is stored yet.
                    manager.loadMoneyConfig()
                }
            } else {
                LogUtil.d(
                    TAG_CASH_OUT,
                    "getUserData onResponse phare failure:" + responseDTO.code
                )
                listener?.onResult(false)
            }
        }
    }

    /**
     * Ignores failed or empty results, leaving the stored rate untouched. The server time is only logged:
     * key_timestamp holds the queue's day count.
     */
    private fun applyMoneyConfig(succeed: Boolean, moneyDetailDTO: MoneyDetailDTO?) {
        // This runs as the MoneyDetailCallback that loadMoneyConfig passes to
        // getCashOutMoneyConfig.
        if (!succeed || moneyDetailDTO == null) return
        try {
            with(CashOutPreferences.instance) {
                // The rate is stored in its string form, however exchangeRate renders with
                // toString.
                this.setMoneyExchange(moneyDetailDTO.exchangeRate.toString())
                Log.e(
                    "CashOutManager",
                    "initMoneyConfig: -------- i --- time = " + moneyDetailDTO.timeStamp
                )
            }
        } catch (e: Exception) {
            // An exception while writing the preference is only printed and logged, and nothing is
            // reported back to the caller.
            e.printStackTrace()
            Log.e("CashOutManager", "initMoneyConfig: -------- error")
        }
    }

    // Requests the money config only while no exchange value is stored yet.
    fun loadMoneyConfig() {
        // An absent or empty stored value both mean no rate is stored yet.
        val moneyConfig = AppPreferences.getInstance().getString(CashOutPreferences.KEY_MONEY_EXCHANGE, "")
        if (moneyConfig == null || moneyConfig.isEmpty()) {
            // Uses the singleton, which is this same object, and drops the returned Call. The
            // lambda becomes the MoneyDetailCallback and hands both results to applyMoneyConfig.
            getInstance().getCashOutMoneyConfig { succeed, moneyDetailDTO ->
                applyMoneyConfig(succeed, moneyDetailDTO)
            }
        }
    }
}
