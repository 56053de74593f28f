package app.ui.util

import com.ss.baselib.base.unity.UnityBaseTool
import lib.sdk.core.support.stats.prefs.AppPreferences

/**
 * First-run guide stage and coin-bubble counts of the step page. The guide stage lives under
 * "key_guide_step_count" (1 at first, 1000 once the guide is done), the same key GuideDialog and
 * StepFragment write.
 */
object CoinBubbleManager {

    const val KEY_GUIDE_STEP = "key_guide_step_count"
    const val GUIDE_DONE = 1000

    /**
     * Money the guide's third stage shows as its reward; StepActivity adds it when the guide
     * ends (StepEvent 2).
     */
    const val GUIDE_REWARD = 3000

    private var guideStep = -1

    /**
     * Guide stage as last read; refreshGuideStep re-reads it after a write.
     */
    @JvmStatic
    fun getGuideStep(): Int {
        if (guideStep < 0) {
            refreshGuideStep()
        }
        return guideStep
    }

    @JvmStatic
    fun refreshGuideStep() {
        guideStep = getState()
    }

    /**
     * Guide stage as stored now.
     */
    @JvmStatic
    fun getState(): Int = AppPreferences.getInstance().getInt(KEY_GUIDE_STEP, 1)

    @JvmStatic
    fun getRewardCount(): String = "+$GUIDE_REWARD"

    /**
     * Coin bubbles and their cash-out guide are offered only while the bonus side is shown.
     */
    @JvmStatic
    fun isAvailable(): Boolean = UnityBaseTool.isBonusShow()

    @JvmStatic
    fun shouldShowBubble(): Boolean = isAvailable()

    /**
     * Counts the coin bubbles collected (the task page's coin-bubble progress, reset daily through
     * AppPreferences.setBubbleCount).
     */
    @JvmStatic
    fun addCollectCount(count: Int) {
        AppPreferences.getInstance().putInt(AppPreferences.KEY_COIN_BUBBLE_COUNT, getBubbleCount() + count)
    }

    @JvmStatic
    fun getBubbleCount(): Int = AppPreferences.getInstance().getInt(AppPreferences.KEY_COIN_BUBBLE_COUNT, 0)
}
