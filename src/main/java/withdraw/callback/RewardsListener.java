/*
 * Receives the outcome of a rewards request; the reward is only meaningful when success is true.
 */
package withdraw.callback;

import androidx.annotation.Nullable;

import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRewardDTO;

public interface RewardsListener {
    /**
     * reward is set only when success is true.
     */
    void onRewardsLoaded(boolean success, @Nullable WithdrawRewardDTO reward);
}
