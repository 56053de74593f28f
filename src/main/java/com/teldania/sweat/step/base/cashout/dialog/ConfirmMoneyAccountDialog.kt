/*
 * Shows a confirmation of an amount converted through the stored exchange rate, and of the account
 * it would go to for a pay type. It sends no request itself. Layout and account display follow the
 * same rules as the gear withdrawal confirmation, except that the notice reads getPayMoneyName.
 * The callback decides what happens next: onPrimaryAction after close, onSecondaryAction on
 * confirm, and nothing on cancel.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.MoneyFormatter
import app.cashout.ui.OnChestActionListener
import app.client.core.main.databinding.DialogConfirmMoneyAccountBinding
import app.payment.account.PayTypeHelper
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog
import java.math.BigDecimal

class ConfirmMoneyAccountDialog(
    context: Context,
    val moneys: Int,
    val currency: String,
    val payType: PayType,
    val callback: OnChestActionListener? = null
) : BaseBindingDialog<DialogConfirmMoneyAccountBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_confirm_money_account

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
    }

    init {
        if (PayTypeHelper.isSupported(payType)) {
            mBinding.contentLayout.layoutParams.height = DisplayUtils.dpToPx(context, 355)
            (mBinding.cancelButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DisplayUtils.dpToPx(context, 322)
            mBinding.noticeLayout.visibility = View.VISIBLE
            mBinding.noticeText.visibility = View.VISIBLE
            mBinding.noticeText.text = CashOutPreferences.instance.getPayMoneyName(payType)
        }
        // moneys times getMoneyExchange() is computed as BigDecimal before formatIntegerMillions
        // formats it. For example, 50 with a rate of 2 gives 100 to format.
        mBinding.amountText.text = String.format(
            "%s %s", currency,
            MoneyFormatter.formatIntegerMillions(
                BigDecimal(moneys).multiply(BigDecimal(CashOutPreferences.instance.getMoneyExchange()))
            )
        )
        // A saved money account wins over the plain account; the plain one shows only while the
        // money account is empty.
        if (CashOutPreferences.instance.getMoneyAccount(payType).isEmpty()) {
            mBinding.accountText.text = CashOutPreferences.instance.getAccount(payType)
        } else {
            mBinding.accountText.text = CashOutPreferences.instance.getMoneyAccount(payType)
        }
        val resId = PayTypeHelper.getPayMethodResByName(payType.toString())
        // -1 means no icon resource matched the pay type's name, so the layout's image stays.
        if (resId != -1) {
            mBinding.iconImage.setImageResource(resId)
        }
        mBinding.cancelButton.setOnClickListener(this::onCancelClick)
        mBinding.closeButton.setOnClickListener(this::onCloseClick)
        mBinding.confirmButton.setOnClickListener { onConfirmClick(it) }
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
     * Here the callback runs before dismiss, the reverse of the order in onCloseClick.
     */
    private fun onConfirmClick(v: View) {
        recordClick()
        callback?.onSecondaryAction()
        dismiss()
    }
}
