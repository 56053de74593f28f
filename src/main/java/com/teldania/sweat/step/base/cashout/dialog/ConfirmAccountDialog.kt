/*
 * Shows a confirmation dialog for withdrawing one gear's balance to the account saved for a pay
 * type, and submits the withdrawal when the user agrees. The init block fills the view from
 * CashOutPreferences and PayTypeHelper and wires three buttons. Cancel and close only dismiss the
 * dialog. Withdraw shows a loading dialog, calls CashOutManager.applyCashOut and passes the result
 * string to handleWithdrawResult. The callback hears onPrimaryAction on close and
 * onSecondaryAction only after a successful withdrawal.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cashout.manager.CashOutManager
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.CashoutEvent
import app.cashout.ui.OnCashoutActionListener
import app.common.lib.core.analytics.Analytics
import lib.sdk.core.support.stats.prefs.AppPreferences
import app.client.core.main.databinding.DialogConfirmAccountBinding
import app.payment.account.PayTypeHelper
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawParam
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog
import java.math.RoundingMode

class ConfirmAccountDialog(
    context: Context,
    val gear: WithdrawDetailDTO.Gear,
    val payType: PayType,
    val showFooter: Boolean,
    val callback: OnCashoutActionListener? = null
) : BaseBindingDialog<DialogConfirmAccountBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_confirm_account

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
    }

    init {
        // Supported pay types get a taller card (355dp, with the cancel button lifted 322dp) and a
        // notice showing the pay name stored for that type. Other types keep the layout's own
        // sizes and hidden notice.
        if (PayTypeHelper.isSupported(payType)) {
            mBinding.contentLayout.layoutParams.height = DisplayUtils.dpToPx(context, 355)
            (mBinding.cancelButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DisplayUtils.dpToPx(context, 322)
            mBinding.noticeLayout.visibility = View.VISIBLE
            mBinding.noticeText.visibility = View.VISIBLE
            mBinding.noticeText.text = CashOutPreferences.instance.getPayName(payType)
        }
        // The balance is divided by getHundred() to two decimals, rounding toward negative
        // infinity. With a divisor of 100, a balance of 12399 shows as 123.99, and 1234.5 becomes
        // 12.34 because 12.345 is floored.
        mBinding.amountText.text = String.format(
            "%s %s", gear.currency,
            gear.balance.divide(
                CashOutPreferences.instance.getHundred(),
                2,
                RoundingMode.FLOOR
            )
        )
        // A saved money account takes precedence on screen, and the plain account shows only while
        // the money account is empty. The request built in onWithdrawClick reads getAccount either
        // way.
        if (CashOutPreferences.instance.getMoneyAccount(payType).isEmpty()) {
            mBinding.accountText.text = CashOutPreferences.instance.getAccount(payType)
        } else {
            mBinding.accountText.text = CashOutPreferences.instance.getMoneyAccount(payType)
        }
        val resId = PayTypeHelper.getPayMethodResByName(payType.toString())
        // -1 means there is no icon resource for this pay type's name, so the image set by the
        // layout stays.
        if (resId != -1) {
            mBinding.iconImage.setImageResource(resId)
        }
        // Without the footer the close button is removed and the withdraw button takes the
        // btn_information background.
        if (!showFooter) {
            mBinding.closeButton.visibility = View.GONE
            mBinding.withdrawButton.background = ContextCompat
                .getDrawable(context, R.drawable.btn_information)
        }
        mBinding.cancelButton.setOnClickListener(this::onCancelClick)
        mBinding.closeButton.setOnClickListener(this::onCloseClick)
        mBinding.withdrawButton.setOnClickListener { onWithdrawClick(context, it) }
    }


    private fun onCancelClick(v: View) {
        recordClick()
        ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        recordClick()
        dismiss()
        callback?.onPrimaryAction()
    }

    /**
     * A new loading dialog is created per click and is dismissed only in handleWithdrawResult, so
     * it stays up until applyCashOut invokes its callback.
     */
    private fun onWithdrawClick(context: Context, v: View) {
        recordClick()
        val loadingDialog = LoadingDialog(context, null)
        loadingDialog.show()
        CashOutManager.getInstance().applyCashOut(
            WithdrawParam(
                gear.bracketId, payType.toString(),
                CashOutPreferences.instance.getAccount(payType),
                CashOutPreferences.instance.getPayName(payType)
            )
        ) {
            handleWithdrawResult(loadingDialog, it)
        }
    }

    private fun handleWithdrawResult(loadingDialog: LoadingDialog, result: String?) {
        loadingDialog.dismiss()
        // Only the three known strings act. For null or any other result, the loading dialog goes
        // away but this dialog stays open with no message. Both error cases also keep the dialog
        // open, so the user can tap withdraw again.
        when (result) {
            "network_error" -> {
                ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
            }
            "server_refuse" -> {
                ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
            }
            "success" -> {
                callback?.onSecondaryAction()
                // bracketId 0 marks the gear whose success is logged as the first withdrawal.
                if (gear.bracketId == 0) {
                    Analytics.logEvent(CashoutEvent.first_withdraw_success.toString())
                }
                // Read-then-write bump of the stored success count, which starts from 0 when the
                // key is unset.
                val times = AppPreferences.getInstance().getInt(
                    "key_cash_out_succ_times", 0
                )
                AppPreferences.getInstance()
                    .putInt("key_cash_out_succ_times", times + 1)
                dismiss()
            }
        }

    }

}
