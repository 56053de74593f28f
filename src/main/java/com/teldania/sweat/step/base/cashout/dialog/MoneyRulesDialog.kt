/*
 * Shows a rules dialog whose btn_edit button records the click and closes it; touching outside
 * does not close it.
 */
package com.teldania.sweat.step.base.cashout.dialog

import android.content.Context
import android.view.View
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.teldania.sweat.step.R

class MoneyRulesDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId() = R.layout.dialog_money_rules

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.btn_edit).setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(v: View) {
        recordClick()
        dismiss()
    }
}
