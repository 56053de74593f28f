/*
 * Shows a loading popup that can't be closed by touching outside or pressing back. After a 3000 ms
 * delay on the UI thread, it reports a fixed amount of 2.00 to the callback and closes itself.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

import ui.click.AmountCallback;

import java.math.BigDecimal;

public class RewardLoadingDialog extends BaseDialog {

    private AmountCallback resultListener;

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }

    private RewardLoadingDialog(Context context) {
        super(context);
    }

    public RewardLoadingDialog(Context context, AmountCallback rewardCallback) {
        this(context);
        resultListener = rewardCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the dialog stays open until the timer
            // closes it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // A null callback only skips the report; the dialog still dismisses.
                if (resultListener != null) {
                    resultListener.onAmount(new BigDecimal("2.00"));
                }
                dismiss();
            }
        }, 3000);
    }
}
