/*
 * Keeps the wheel's cells and today's spin counts, with all counts stored in PreferenceStore so
 * they outlive the ViewModel. Every count read or change first runs checkNewDay, which on a new
 * network-time day refills the free spins and drops the ad spins. A spin draws its target by
 * weight and counts toward the day's wheel task when it stops. When its reward is taken it
 * consumes a free spin, or else an ad spin. load must run before getTargetIndex so the cell list
 * is filled.
 */
package lib.app.step.main.feature.lottery

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import app.card.CardManager
import app.spine.lottery.LotteryController
import app.ui.util.PreferenceStore
import com.ss.baselib.base.util.TimeUtils
import lib.sdk.core.support.stats.prefs.AppPreferences
import kotlin.random.Random

/**
 * The wheel's state: its items, today's chances (free spins plus those won through ads), the
 * drawn target, and the lights of its animation area.
 */
class LotteryViewModel : ViewModel() {
    private val itemList = ArrayList<LotteryItem>()
    private var controller: LotteryController? = null

    fun load() {
        if (itemList.isEmpty()) {
            // Fills only once per ViewModel; REWARDS and WEIGHTS are paired by index.
            REWARDS.forEachIndexed { i, reward -> itemList.add(LotteryItem(reward, WEIGHTS[i])) }
        }
        checkNewDay()
    }

    fun getItems(): List<LotteryItem> = itemList

    /** Free spins left today. */
    fun getFreeCount(): Int {
        checkNewDay()
        return PreferenceStore.getInstance().getInt(KEY_FREE_COUNT, DAILY_FREE_COUNT)
    }

    /** Spins won through rewarded ads and not used yet. */
    private fun getExtraCount(): Int = PreferenceStore.getInstance().getInt(KEY_EXTRA_COUNT, 0)

    /**
     * getFreeCount runs first and may reset the day, so the extra count read after it is already
     * today's.
     */
    fun getRemainingCount(): Int = getFreeCount() + getExtraCount()

    fun hasChance(): Boolean = getRemainingCount() > 0

    /** A rewarded ad gives the spins that the more-chance dialog offers. */
    fun addChance() {
        checkNewDay()
        PreferenceStore.getInstance().putInt(KEY_EXTRA_COUNT, getExtraCount() + AD_CHANCE_COUNT)
    }

    /** Draws the index the wheel stops on, each item by its weight. */
    fun getTargetIndex(): Int {
        // The bound is the weight sum, 100 with the table below, and Random.nextInt needs it
        // positive, so the list must be loaded. Example: pick 50 leaves 25 after the first cell, 3
        // after the second and -15 after the third, so index 2 (reward 300) is chosen.
        var pick = Random.nextInt(itemList.sumOf { it.weight })
        itemList.forEachIndexed { i, item ->
            pick -= item.weight
            if (pick < 0) return i
        }
        return 0
    }

    /** A spin has stopped: it counts toward today's wheel task. */
    fun onSpinStopped() {
        AppPreferences.getInstance().putInt(AppPreferences.KEY_LOTTERY_COUNT, AppPreferences.getLotteryCount() + 1)
    }

    /** The spin's reward was taken: the spin uses a free chance first, then an ad chance. */
    fun onRewardCollected() {
        val free = getFreeCount()
        // With neither count left, nothing changes.
        if (free > 0) {
            PreferenceStore.getInstance().putInt(KEY_FREE_COUNT, free - 1)
        } else if (getExtraCount() > 0) {
            PreferenceStore.getInstance().putInt(KEY_EXTRA_COUNT, getExtraCount() - 1)
        }
    }

    /** The machine's lights run while the wheel spins. */
    fun updateAnimArea(animArea: FrameLayout, spinning: Boolean, activity: Activity) {
        // One controller is made on first use and reused; onCleared releases it.
        val lottery = controller ?: LotteryController().also { controller = it }
        lottery.show(animArea, spinning, activity)
    }

    /** On a new day (network time) the free spins are full again and ad spins are dropped. */
    private fun checkNewDay() {
        val today = TimeUtils.getTodayBeginTime(CardManager.getNetTimeStamp())
        // The default 0 makes the first call also fill the counts.
        if (PreferenceStore.getInstance().getLong(KEY_DAY, 0L) != today) {
            PreferenceStore.getInstance().putLong(KEY_DAY, today)
            PreferenceStore.getInstance().putInt(KEY_FREE_COUNT, DAILY_FREE_COUNT)
            PreferenceStore.getInstance().putInt(KEY_EXTRA_COUNT, 0)
        }
    }

    override fun onCleared() {
        controller?.release()
        controller = null
    }

    companion object {
        const val DAILY_FREE_COUNT = 3
        const val AD_CHANCE_COUNT = 3
        const val KEY_DAY = "key_lottery_day"
        const val KEY_FREE_COUNT = "key_lottery_free_count"
        const val KEY_EXTRA_COUNT = "key_lottery_extra_count"
        private val REWARDS = intArrayOf(100, 200, 300, 500, 800, 1000, 2000, 5000)
        private val WEIGHTS = intArrayOf(25, 22, 18, 14, 10, 6, 4, 1)
    }
}
