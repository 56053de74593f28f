package com.ss.baselib.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog on a transparent window whose content is the layout of {@link #getLayoutId()}. The
 * constructor inflates it, sets it with {@link #setContentView(View)} and runs the view hooks,
 * so subclasses can look their views up in their own constructors.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    /** Set in a hook: the window covers the whole screen, status bar included. */
    protected boolean fullScreen;

    /** Set in a hook: the window spans the screen. */
    protected boolean configEnabled;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View content = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(content);
        setupViews();
        setupDialog();
        initView();
    }

    public abstract int getLayoutId();

    /** View hook, run in the constructor after the content view is set. */
    public void setupViews() {
    }

    /** View hook, run after {@link #setupViews()}. */
    public void setupDialog() {
    }

    /** View hook, run after {@link #setupDialog()}. */
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null || !(fullScreen || configEnabled)) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Click feedback: the click sound. */
    public void recordClick() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    public void handleClickFeedback() {
        recordClick();
    }

    public void performClickFeedback() {
        recordClick();
    }

    public void releaseAds() {
        recordClick();
    }

    /** Runs before a button closes the dialog: the click feedback. */
    public void beforeDismiss() {
        recordClick();
    }
}
