/*
 * Collects and saves the withdrawal account for one pay type, plus the payee name for supported
 * pay types. The init block shows the payee fields only for supported types and applies the
 * per-type input type, examples and filters from PayTypeHelper. Saving checks for blank input,
 * then the account format, then stores both values through CashOutPreferences.setAccount and
 * notifies savedListener before dismissing. Set savedListener before the user can press save, or
 * the save goes unreported.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.CashoutEvent
import app.common.lib.core.analytics.Analytics
import app.client.core.main.databinding.DialogEditAccountBinding
import app.payment.account.PayTypeHelper
import com.ss.baselib.base.stat.util.DisplayUtils
import app.ui.util.setHintTextSize
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog

class EditAccountDialog(context: Context, val payType: PayType) :
    BaseBindingDialog<DialogEditAccountBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_edit_account

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
    }

    init {
        // Payee fields stay hidden unless the pay type is supported. In that case the card grows
        // to 480dp, the cancel icon is lifted 450dp, and the name takes the pay type's filter plus
        // a 45-character cap.
        if (PayTypeHelper.isSupported(payType)) {
            mBinding.contentLayout.layoutParams.height = DisplayUtils.dpToPx(context, 480)
            (mBinding.cancelIcon.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DisplayUtils.dpToPx(context, 450)
            mBinding.payeeNameText.visibility = View.VISIBLE
            mBinding.payeeNameEditText.visibility = View.VISIBLE
            mBinding.nameExampleText.visibility = View.VISIBLE
            mBinding.nameExampleText.text = PayTypeHelper.getNameExample(mContext, payType)
            mBinding.payeeNameEditText.filters =
                arrayOf(PayTypeHelper.createInputFilter(payType), InputFilter.LengthFilter(45))
        }
        mBinding.cancelIcon.setOnClickListener(this::onCloseClick)
        val resId = PayTypeHelper.getPayMethodResByName(payType.toString())
        if (resId != -1) {
            mBinding.methodIcon.setImageResource(resId)
        }
        // The keyboard type and example account depend on the pay type, so they are set for every
        // type, not only supported ones.
        mBinding.etAccount.inputType = PayTypeHelper.getAccountInputType(payType)
        mBinding.etAccount.setHintTextSize()
        mBinding.accountExampleText.text = PayTypeHelper.getExampleAccount(mContext, payType)
        mBinding.saveButton.setOnClickListener { onSaveClick(it) }
    }

    private fun onCloseClick(v: View) {
        recordClick()
        dismiss()
    }

    private fun onSaveClick(v: View) {
        recordClick()
        val account = mBinding.etAccount.text.toString()
        val payeeName = mBinding.payeeNameEditText.text.toString()
        // For unsupported types the hidden payee field is ignored, so only a blank account blocks
        // saving. isBlank also rejects input made only of spaces.
        if (account.isBlank() || (PayTypeHelper.isSupported(payType) && payeeName.isBlank())) {
            ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            return
        }
        // Only the account is format-checked; the payee name relies on its input filters. The
        // rejection is logged with the pay type, without the entered values.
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
        // For unsupported types, payeeName is whatever the hidden field holds, normally empty, and
        // it is stored as such.
        CashOutPreferences.instance.setAccount(payType, account, payeeName)
        ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
        Analytics.logEvent("click_account_save")
        savedListener?.onSaved()
        dismiss()
    }

    /**
     * Notified only after a successful save, before dismiss; closing with the cancel icon never
     * calls it.
     */
    var savedListener: OnSavedListener? = null

    interface OnSavedListener {
        fun onSaved()
    }
}
