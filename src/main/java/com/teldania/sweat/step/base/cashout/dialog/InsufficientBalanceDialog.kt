/*
 * Shows a blocking notice about an insufficient balance, with a cancel icon and a button that
 * hands control to listener. Neither outside touches nor back can cancel it. Each dismiss clears
 * listener, so one assignment fires at most once.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.DialogInsufficientBalanceBinding
import app.ui.util.ClickUtil
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog

class InsufficientBalanceDialog(context: Context) : BaseBindingDialog<DialogInsufficientBalanceBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_insufficient_balance

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    var listener: ConfirmListener? = null

    /**
     * Clearing here means a listener set before an earlier close cannot fire on a later showing.
     */
    override fun dismiss() {
        super.dismiss()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.ivCancel.setOnClickListener { onCancelClick(it) }
        mBinding.btnToMakeMoney.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(v: View) {
        recordClick()
        // recordClick runs even for clicks that the global repeat guard then drops.
        if (ClickUtil.isGlobalRepeatClick()) {
            return
        }
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        recordClick()
        if (ClickUtil.isGlobalRepeatClick()) {
            return
        }
        // This must come before dismiss, which nulls listener.
        listener?.onConfirm()
        dismiss()
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun show() {
        super.show()
    }
}
