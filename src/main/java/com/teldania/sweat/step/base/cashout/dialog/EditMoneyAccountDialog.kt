/*
 * Collects and saves the money withdrawal account for one pay type, mirroring the plain account
 * editor but with its own layout and storage. Values are written with
 * CashOutPreferences.setMoneyAccount. The confirmation dialogs read that value first when showing
 * an account and fall back to the plain account while it is empty. Validation runs in the same
 * order as the plain editor: blank check, then isValidAccount, then save, toast, analytics event
 * and savedListener.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.CashoutEvent
import app.common.lib.core.analytics.Analytics
import app.databinding.DialogEditMoneyAccountBinding
import app.payment.account.PayTypeHelper
import com.ss.baselib.base.stat.util.DisplayUtils
import app.ui.util.setHintTextSize
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog

class EditMoneyAccountDialog(context: Context, val payType: PayType) :
    BaseBindingDialog<DialogEditMoneyAccountBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_edit_money_account

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
    }

    init {
        // Supported pay types reveal the payee name row and enlarge the card to 480dp, with the
        // cancel icon 450dp from the bottom. They also limit the name to the pay type's filter and
        // 45 characters.
        if (PayTypeHelper.isSupported(payType)) {
            mBinding.clMoneyContent.layoutParams.height = DisplayUtils.dpToPx(context, 480)
            (mBinding.ivMoneyCancel.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DisplayUtils.dpToPx(context, 450)
            mBinding.tvMoneyPayeeName.visibility = View.VISIBLE
            mBinding.etMoneyPayeeName.visibility = View.VISIBLE
            mBinding.tvMoneyNameExample.visibility = View.VISIBLE
            mBinding.tvMoneyNameExample.text = PayTypeHelper.getNameExample(mContext, payType)
            mBinding.etMoneyPayeeName.filters =
                arrayOf(PayTypeHelper.createInputFilter(payType), InputFilter.LengthFilter(45))
        }
        mBinding.ivMoneyCancel.setOnClickListener(this::onCloseClick)
        val resId = PayTypeHelper.getPayMethodResByName(payType.toString())
        if (resId != -1) {
            mBinding.ivMethodMoney.setImageResource(resId)
        }
        // The account keyboard type and example text depend on the pay type, so they are set for
        // every type.
        mBinding.etMoneyAccount.inputType = PayTypeHelper.getAccountInputType(payType)
        mBinding.etMoneyAccount.setHintTextSize()
        mBinding.tvMoneyAccountExample.text = PayTypeHelper.getExampleAccount(mContext, payType)
        mBinding.btnMoneyAccountSave.setOnClickListener { onSaveClick(it) }
    }

    private fun onCloseClick(v: View) {
        recordClick()
        dismiss()
    }

    private fun onSaveClick(v: View) {
        recordClick()
        val account = mBinding.etMoneyAccount.text.toString()
        val payeeName = mBinding.etMoneyPayeeName.text.toString()
        // The payee name is required only where its field was shown; an unsupported type with a
        // blank name still saves.
        if (account.isBlank() || (PayTypeHelper.isSupported(payType) && payeeName.isBlank())) {
            ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            return
        }
        // The same account format check as the plain account; failures are logged with the pay
        // type, without the entered values.
        if (!PayTypeHelper.isValidAccount(payType, account)) {
            Analytics.logErrorEvent(
                CashoutEvent.account_format_error.toString(),
                "",
                payType.toString(),
                ""
            )
            ToastUtils.showBottomShortToast(R.string.withdraw_account_format_error)
            return
        }
        // Once this stores a non-empty account, ConfirmAccountDialog and ConfirmMoneyAccountDialog
        // display it instead of the plain account.
        CashOutPreferences.instance.setMoneyAccount(payType, account, payeeName)
        ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
        // The event name differs from the plain editor's click_account_save, so the two saves are
        // logged under different names.
        Analytics.logEvent("click_account_save_2")
        savedListener?.onSaved()
        dismiss()
    }

    /**
     * Only a successful save reaches this listener; the cancel icon dismisses without it.
     */
    var savedListener: OnSavedListener? = null

    interface OnSavedListener {
        fun onSaved()
    }
}
