/*
 * Binds the rewarded ad for the unit to MaxFullscreenTool and adds the reward callback to the base
 * Callbacks listener. The amount earned during a show is kept until the ad is hidden. At that
 * point closeResult turns the amount into the listener's result.
 */
package adapter

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.AdType

/**
 * The MAX rewarded ad. A show ends in adClose(true, amount) when the user earned the reward
 * before the ad was hidden, else adClose(false, 0).
 */
class ApplovinRewardTool(adUnitId: String) : MaxFullscreenTool(AdType.REWARD, "applovin_reward", adUnitId) {
    private val rewardedAd = MaxRewardedAd.getInstance(adUnitId)
    private var rewardAmount = 0

    override val statisticAdType: String
        get() = "mobpub_media_reward"

    init {
        rewardedAd.setListener(object : Callbacks(), MaxRewardedAdListener {
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                rewardAmount = reward.amount
            }
        })
        loadAd(BaseLibApp.getContext())
    }

    fun show(activity: Activity, entrance: String, listener: RewardAdCloseListener) {
        showAd(entrance, listener, activity)
    }

    override fun maxLoad() = rewardedAd.loadAd()

    override fun maxReady(): Boolean = rewardedAd.isReady

    override fun maxShow(entrance: String, activity: Activity?) {
        // The amount is reset before each show, so a reward from the previous show cannot make
        // this one succeed. Example: a show that earns 10, then a skipped show, and the second
        // reports (false, 0).
        rewardAmount = 0
        rewardedAd.showAd(entrance, activity)
    }

    /**
     * onAdHidden reads this twice, once for the analytics flag and once for the listener, and both
     * reads see the same amount.
     */
    override fun closeResult(): Pair<Boolean, Int> =
        if (rewardAmount > 0) Pair(true, rewardAmount) else Pair(false, 0)
}
