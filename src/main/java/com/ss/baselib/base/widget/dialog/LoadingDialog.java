/*
 * A BaseDialog on layout_loading that ignores outside touches but stays cancelable, so the back
 * key still closes it.
 */
package com.ss.baselib.base.widget.dialog;

import android.content.Context;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.LoadingDialogListener;

/**
 * Spinner while work runs. The listener hears only the user's cancel (back key), not a
 * dismiss() by the code.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, LoadingDialogListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        // With a null listener, the back key closes the dialog and nothing is told.
        if (listener != null) {
            setOnCancelListener(dialog -> listener.finish());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }
}
