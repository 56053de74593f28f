package com.ss.baselib.base.ad.common.adListener;

/** Told when an ad closes; the flag says whether it was shown to the end. */
public interface AdCloseListener {
    void adClose(boolean isSuc);
}
