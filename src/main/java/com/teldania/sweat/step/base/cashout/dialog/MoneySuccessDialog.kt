/*
 * Reuses dialog_money_success with the money description, hides detailText, and writes the queue
 * number from CashOutPreferences into tipText once, at construction.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.view.View
import app.cashout.ui.CashOutPreferences
import app.databinding.DialogMoneySuccessBinding
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog

/**
 * Shown after a green-money withdrawal joined the local queue. It shows the queue number the
 * screen drew for it (key_queue_num); the confirm button closes it.
 */
class MoneySuccessDialog(context: Context) :
    BaseBindingDialog<DialogMoneySuccessBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_money_success

    override fun setupViews() {
        // Called from BaseDialog's constructor, before this class's init block. Outside touches do
        // nothing, but the back key still cancels.
        setCanceledOnTouchOutside(false)
    }

    init {
        mBinding.descriptionText.setText(R.string.cashui_money_success_desc)
        mBinding.detailText.visibility = View.GONE
        // Read once here; a queue number that changes while the dialog is open is not shown.
        mBinding.tipText.text = CashOutPreferences.instance.getQueueNum().toString()
        mBinding.confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(v: View) {
        // Click sound, then close; no result goes back to whoever opened the dialog.
        recordClick()
        dismiss()
    }
}
