/*
 * Its onCreate runs after BaseDialog's, so it always stretches the window whatever fullScreen and
 * spanScreen say. It also clears the dim that Android dialogs draw by default.
 */
package com.ss.baselib.base.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen-wide dialog without background or dim, over the activity that opens it; the content
 * draws its own mask.
 */
public abstract class BaseNullBgDialog extends BaseDialog {

    /** The activity passed in. */
    protected Context context;

    /**
     * Takes an Activity rather than any Context, so the dialog's window belongs to that activity.
     */
    public BaseNullBgDialog(Activity activity) {
        super(activity);
        context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
