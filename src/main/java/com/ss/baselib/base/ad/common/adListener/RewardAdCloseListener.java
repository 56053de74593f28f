package com.ss.baselib.base.ad.common.adListener;

/** Told when a rewarded ad closes: whether the reward was earned, and its amount. */
public interface RewardAdCloseListener {
    void adClose(boolean isSuc, int amount);
}
