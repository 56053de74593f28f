/*
 * Base of the app's dialogs. Each subclass names a layout, and the constructor builds a
 * transparent, title-less window around it and then calls setupViews. The size flags are read
 * later, in onCreate, which Android runs on the first show. recordClick gives subclass buttons the
 * click sound.
 */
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
 * constructor inflates it, sets it with {@link #setContentView(View)} and runs {@link #setupViews()},
 * so subclasses can look their views up in their own constructors.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * The context as passed in; Dialog.getContext may return a themed wrapper of it instead.
     */
    protected Context mContext;

    /** Set in a hook: the window covers the whole screen, status bar included. */
    protected boolean fullScreen;

    /** Set in a hook: the window spans the screen. */
    protected boolean spanScreen;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with no parent, so the root's layout_ attributes have no parent to apply them.
        View content = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(content);
        // getLayoutId and setupViews run inside the superclass constructor, before a subclass's
        // field initializers and constructor body. They must not use subclass fields yet, and a
        // subclass field set here may be overwritten by its initializer.
        setupViews();
    }

    public abstract int getLayoutId();

    /** View hook, run in the constructor after the content view is set. */
    public void setupViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The flags are read only here, on the first show, so they must be set before it. With
        // neither flag set, the window keeps Dialog's default size.
        if (window == null || !(fullScreen || spanScreen)) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // FLAG_FULLSCREEN hides the status bar; spanScreen alone only stretches the window.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Click feedback: the click sound. */
    public void recordClick() {
        Window window = getWindow();
        if (window != null) {
            // View.playSoundEffect plays only when sound effects are enabled.
            window.getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}
