package com.ss.baselib.base.ad.common.adListener;

/** Events of an ad shown in a layout: about to show, failed, closed. */
public interface AdListener {
    void adClose(boolean isSuc);

    void adFailed();

    void adPreShow();
}
