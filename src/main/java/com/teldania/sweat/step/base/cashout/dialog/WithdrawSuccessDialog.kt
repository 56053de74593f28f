/*
 * Same layout as MoneySuccessDialog but with the withdraw description. textView2 and tipText are
 * hidden along with detailText, so only the description and the confirm button remain.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.view.View
import app.databinding.DialogMoneySuccessBinding
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog

/**
 * Shown after a coin withdrawal was accepted by the server. It has no queue, so the queue rows of
 * the shared success layout stay hidden; the confirm button closes it.
 */
class WithdrawSuccessDialog(context: Context) :
    BaseBindingDialog<DialogMoneySuccessBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_money_success

    override fun setupViews() {
        // Runs from BaseDialog's constructor, before the init block. Outside touches do nothing,
        // but the back key still cancels.
        setCanceledOnTouchOutside(false)
    }

    init {
        mBinding.descriptionText.setText(R.string.cashui_withdraw_success_desc)
        mBinding.detailText.visibility = View.GONE
        mBinding.textView2.visibility = View.GONE
        mBinding.tipText.visibility = View.GONE
        mBinding.confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(v: View) {
        // Sound, then dismiss; nothing is reported back.
        recordClick()
        dismiss()
    }
}
