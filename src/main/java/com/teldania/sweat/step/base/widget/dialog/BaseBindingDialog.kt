/*
 * Base for dialogs whose content uses data binding: each setContentView(View) call binds that view
 * and stores the binding in mBinding for subclasses to use.
 */
package com.teldania.sweat.step.base.widget.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ss.baselib.base.widget.dialog.BaseDialog

abstract class BaseBindingDialog<Binding : ViewDataBinding> : BaseDialog {

    lateinit var mBinding: Binding

    constructor(context: Context) : super(context)

    override fun setContentView(view: View) {
        super.setContentView(view)
        mBinding = DataBindingUtil.bind(view)!!
    }

}
