/*
 * Shows the step exchange rules and closes on the close button or the back key.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.ss.baselib.base.widget.view.press.PressImageView;
import com.teldania.sweat.step.R;

public class RulesDialog extends BaseDialog {

    public RulesDialog(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_exchange_rules;
    }

    @Override
    public void setupViews() {
        PressImageView mCloseImg = findViewById(R.id.iv_close_rules);
        // The close tap is recorded via recordClick() before the dialog closes.
        mCloseImg.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses directly and returns false, so super.onKeyDown() never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onCloseClicked(View v){
        recordClick();
        dismiss();
    }
}
