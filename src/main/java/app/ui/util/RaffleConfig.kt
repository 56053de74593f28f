/*
 * Keeps raffle progress in PreferenceStore: remaining draws (default 10), ads watched toward the
 * next reward (default 0) and three first-time flags (default true). Each getter reads and each
 * setter writes straight to the store, so values survive restarts. Ad views feed the draw count
 * through onAdWatched and then updateRaffleCount.
 */
package app.ui.util

object RaffleConfig {
    private const val KEY_RAFFLE_COUNT = "lucky.step.base.util.KEY_RAFFLE_COUNT"
    private const val KEY_WATCH_AD_COUNT = "lucky.step.base.util.KEY_WATCH_AD_COUNT"
    private const val KEY_FIRST_CLICK_RAFFLE_OPEN = "lucky.step.base.util.KEY_FIRST_CLICK_RAFFLE_OPEN"
    private const val KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL = "lucky.step.base.util.KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL"
    private const val KEY_FIRST_SHOW_RAFFLE = "lucky.step.base.util.KEY_FIRST_SHOW_RAFFLE"

    fun getRaffleCount(): Int = PreferenceStore.getInstance().getInt(KEY_RAFFLE_COUNT, 10)
    fun setRaffleCount(raffleCount: Int) {
        PreferenceStore.getInstance().putInt(KEY_RAFFLE_COUNT, raffleCount)
    }

    fun getWatchAdCount(): Int = PreferenceStore.getInstance().getInt(KEY_WATCH_AD_COUNT, 0)
    fun setWatchAdCount(count: Int) {
        PreferenceStore.getInstance().putInt(KEY_WATCH_AD_COUNT, count)
    }

    fun isFirstClickRaffleOpen(): Boolean = PreferenceStore.getInstance().getBoolean(KEY_FIRST_CLICK_RAFFLE_OPEN, true)
    fun setFirstClickRaffleOpen(isFirst: Boolean) {
        PreferenceStore.getInstance().putBoolean(KEY_FIRST_CLICK_RAFFLE_OPEN, isFirst)
    }

    fun isFirstShowEditAddressAnimal(): Boolean = PreferenceStore.getInstance().getBoolean(KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL, true)
    fun setFirstShowEditAddressAnimal(isFirst: Boolean) {
        PreferenceStore.getInstance().putBoolean(KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL, isFirst)
    }

    fun isFirstShowRaffle(): Boolean = PreferenceStore.getInstance().getBoolean(KEY_FIRST_SHOW_RAFFLE, true)
    fun setFirstShowRaffle(isFirst: Boolean) {
        PreferenceStore.getInstance().putBoolean(KEY_FIRST_SHOW_RAFFLE, isFirst)
    }


    /**
     * The count is raised before updateRaffleCount runs, so the second ad in a row triggers the
     * reward.
     */
    fun onAdWatched() {
        setWatchAdCount(getWatchAdCount() + 1)
        updateRaffleCount()
    }

    fun updateRaffleCount() {
        // A negative stored count is first raised to 0, so the reward is added to a non-negative
        // base.
        if (getRaffleCount() < 0) {
            setRaffleCount(0)
        }
        //2次广告  ，5次抽奖机会
        if (getWatchAdCount() < 2) return
        setRaffleCount(getRaffleCount() + 5)
        // The reset starts the next two-ad cycle, so no ads carry over past the reward.
        setWatchAdCount(0)
    }
}
