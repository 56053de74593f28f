/*
 * Settings popup that opens the privacy policy or terms of service through BrowserUtils, and
 * closes only on its close button or the back key because outside taps are disabled.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

import app.minigame.bubble.MoneyUtils;
import app.ui.util.BrowserUtils;

public class SettingDialog extends BaseDialog implements View.OnClickListener {

    private TextView privacyView;
    private TextView termView;
    public static final String PRIVACY_URL = "https://docs.example/privacy-policy";
    public static final String TERM_URL = "https://docs.example/terms-of-service";

    public SettingDialog(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting;
    }

    @Override
    public void setupViews() {
        // Outside taps are disabled, leaving the close button and the back key as the ways this
        // dialog closes itself.
        setCanceledOnTouchOutside(false);
        privacyView = findViewById(R.id.setting_privacy);
        termView = findViewById(R.id.setting_term);
        findViewById(R.id.setting_close).setOnClickListener(this);
        privacyView.setOnClickListener(this);
        termView.setOnClickListener(this);
        // The underline flag is added to each view's paint flags, anti-aliasing kept.
        privacyView.getPaint().setFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termView.getPaint().setFlags(termView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        // Returns early when MoneyUtils.isRecentClick() reports a recent tap, so neither
        // recordClick() nor a browser launch happens for it.
        if (MoneyUtils.isRecentClick()){
            return;
        }

        int vId = v.getId();
        recordClick();
        switch (vId) {
            case R.id.setting_privacy:

                // The dialog stays open while the page is opened; only setting_close dismisses it
                // from here.
                BrowserUtils.openUrl(getContext(), PRIVACY_URL);
                break;
            case R.id.setting_term:

                BrowserUtils.openUrl(getContext(), TERM_URL);
                break;
            case R.id.setting_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses directly and returns false instead of passing the key to
        // super.onKeyDown().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
