package com.teldania.sweat.step.base.cashout

import android.content.Context
import android.view.View
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.teldania.sweat.step.R

/**
 * Withdraw rules dialog
 *
 * @constructor Create instance
 */
@Deprecated("")
class WithdrawRulesDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_rules
    }

    /**
     * Outside touches are ignored, so the iv_cancel button is the on-screen way to close this
     * dialog.
     */
    override fun setupViews() {
        setCanceledOnTouchOutside(false) // Not closed by clicking outside
        findViewById<View>(R.id.iv_cancel).setOnClickListener {
            dismiss() // Close dialog
        }
    }
}
