package com.ss.baselib.base.listener;

/** Told when the user cancels a loading dialog. */
public interface LoadingDialogListener {
    void finish();
}
