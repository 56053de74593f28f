/*
 * Two close callbacks with a success flag; the rewarded one also passes an int amount.
 */
package com.ss.baselib.base.unity;

/**
 * One listener told of every full-screen and rewarded ad close routed through UnityTool.
 */
@Deprecated
public interface AdUnifyListener {
    void fullAdClose(boolean isSuc);

    void rewardAdClose(boolean isSuc, int amount);
}
