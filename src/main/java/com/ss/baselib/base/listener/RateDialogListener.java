package com.ss.baselib.base.listener;

/** Told when the rating dialog closes; the flag says whether the user rated. */
public interface RateDialogListener {
    void finish(boolean isRated);
}
