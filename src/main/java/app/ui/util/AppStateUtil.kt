package app.ui.util

/**
 * App-wide state of the first-run guide: 1000 once it is done.
 */
object AppStateUtil {

    @JvmStatic
    fun getState(): Int = CoinBubbleManager.getState()
}
