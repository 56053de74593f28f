/*
 * Reuses GameRewardDialog with multiple 5 and its own ad tag, logging an analytics event as the ×5
 * claim is tapped and before the ad shows, so a reward of 20 is offered as 100.
 */
package com.teldania.sweat.step.base.scratchCard.dailog

import android.app.Activity
import com.teldania.sweat.step.base.game.dialog.GameRewardDialog
import app.common.lib.core.analytics.Analytics
import progress.ProgressListener

/**
 * The scratch card's "more reward" offer: the card's reward ×5 through a rewarded ad, or ×1.
 */
class CardMultiRewardDialog(activity: Activity, reward: Int, listener: ProgressListener) :
    GameRewardDialog(activity, reward, listener, MULTIPLE, "scratchcard_multi") {

    override fun onMultiClicked() {
        Analytics.logEvent("click_morescratchreward_claim5")
    }

    companion object {
        const val MULTIPLE = 5
    }
}
