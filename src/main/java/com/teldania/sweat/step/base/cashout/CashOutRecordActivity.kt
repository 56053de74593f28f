/*
 * Shows the user's withdrawal history in a RecyclerView. initViews shows a loading dialog and asks
 * CashOutManager for records, with this activity as the callback; on success onRecordsLoaded
 * dismisses the dialog and picks an adapter. When a local queue list is stored and money is
 * enabled, server records are converted to WithdrawInfo, merged with the queued entries parsed
 * from preferences, sorted by time, and shown with queue rows that open the rules dialog.
 * Otherwise the server DTOs go straight to WithdrawRecordAdapter.
 */
package com.teldania.sweat.step.base.cashout

import android.text.TextUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.cashout.manager.CashOutManager
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.CashoutRecordAdapter
import app.cashout.ui.WithdrawRecordAdapter
import app.databinding.CashOutRecordBinding
import app.minigame.bubble.MoneyUtils
import app.sound.BgmHelper
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.activity.BaseBarActivity
import com.teldania.sweat.step.base.cashout.dialog.MoneyRulesDialog
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRecordDTO
import withdraw.callback.WithdrawRecordsCallback
import withdraw.model.WithdrawInfo

/**
 * Cash out record page
 *
 */
class CashOutRecordActivity : BaseBarActivity<CashOutRecordBinding>(), WithdrawRecordsCallback {
    /**
     * Built in initViews before the request starts; the lambda it is given finishes the activity,
     * and onRecordsLoaded dismisses it on success.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * A scratch holder that is reassigned for every converted record, so after a merge it points
     * at the last one.
     */
    var record: WithdrawInfo? = null
    /**
     * Backs CashOutRecordAdapter in the merged view; it is cleared before each rebuild so that a
     * repeated callback does not duplicate entries.
     */
    private val records: MutableList<WithdrawInfo> = ArrayList()

    /**
     * This subclass keeps the generic List<WithdrawInfo?> type for Gson, which a plain class literal
     * would lose to erasure.
     */
    class RecordListTypeToken : TypeToken<List<WithdrawInfo?>?>()

    override fun getLayoutId(): Int {
        return R.layout.activity_cash_out_record
    }

    override fun initData() {

    }

    override fun initViews() {
        loadingDialog = LoadingDialog(this) {
            finish()
        }
        record = WithdrawInfo()
        loadingDialog.show()
        // Results arrive in onRecordsLoaded, since this activity is the callback. The request
        // starts once the loading dialog exists, which the result dismisses.
        CashOutManager.getInstance().getCashOutRecord(this)
        binding.ivBack.setOnClickListener {
            BgmHelper.getInstance().playClickBgm()
            finish()
        }
    }

    fun showRules() {
        val dialog = MoneyRulesDialog(this)
        dialog.show()
    }

    /**
     * Nothing happens when isSuccess is false, so the loading dialog stays up and the list stays
     * empty.
     */
    override fun onRecordsLoaded(isSuccess: Boolean, list: List<WithdrawRecordDTO>?) {
        if (isSuccess) {
            loadingDialog.dismiss()
            LogUtil.d("cash_out_money", "is success")
            val json: String? = CashOutPreferences.instance.getQueueList()
            // A null or empty queue string, or money switched off, skips the merge and shows only
            // the server records.
            if (TextUtils.isEmpty(json) || !MoneyUtils.isMoneyEnabled()) {
                binding.rvWithdrawRecord.layoutManager = LinearLayoutManager(
                    this
                )
                binding.rvWithdrawRecord.addItemDecoration(
                    DividerItemDecoration(
                        this,
                        DividerItemDecoration.VERTICAL
                    )
                )
                // A null list leaves the RecyclerView with no adapter rather than an empty one.
                binding.rvWithdrawRecord.adapter =
                    if (list == null) null else WithdrawRecordAdapter(
                        list
                    )
            } else {
                records.clear()
                // Add the loaded withdraw records first
                if (list != null) {
                    for (dto in list) {
                        // A new WithdrawInfo is made for each record. Reusing one would make every
                        // list entry the same object.
                        record = WithdrawInfo()
                        record?.name = dto.localMoney
                        record?.account = dto.currency
                        record?.status = dto.paymentStatus
                        record?.time = dto.timeStamp
                        record?.let { records.add(it) }
                    }
                }
                // Then append the locally stored queue records
                val loadedRecords: List<WithdrawInfo> = Gson().fromJson(
                    CashOutPreferences.instance.getQueueList(),
                    RecordListTypeToken().type
                )
                records.addAll(loadedRecords)
                // Sorts by time in ascending order with nulls first; for example, times 300, null,
                // 100 end up as null, 100, 300.
                records.sortWith(CashOutRecordActivity.RecordDateComparator())
                binding.rvWithdrawRecord.layoutManager = LinearLayoutManager(
                    this
                )
                binding.rvWithdrawRecord.addItemDecoration(
                    DividerItemDecoration(
                        this,
                        DividerItemDecoration.VERTICAL
                    )
                )

                // The listener is set right after the adapter is created, so a queue row tapped
                // later opens MoneyRulesDialog through showRules.
                binding.rvWithdrawRecord.adapter = CashoutRecordAdapter(records)
                // Set Queue click listener
                (binding.rvWithdrawRecord.adapter as CashoutRecordAdapter).onQueueClickListener =
                    object : CashoutRecordAdapter.OnQueueClickListener {
                        override fun onQueueClick() {
                            showRules()
                        }
                    }
            }
        }
    }

    // Orders records by time, ascending
    internal class RecordDateComparator : Comparator<WithdrawInfo> {
        override fun compare(o1: WithdrawInfo, o2: WithdrawInfo): Int {
            // compareValues puts a null time before any non-null one and otherwise uses the
            // values' natural order.
            return compareValues(o1.time, o2.time)
        }
    }
}
