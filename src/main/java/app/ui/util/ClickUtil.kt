/*
 * Decides whether a click arrives too soon after the previous one on the same page key, so callers
 * can drop it. Every check first records the current time for that key in a shared five-entry
 * cache and then compares against the time it replaced. The global overloads use one shared key.
 */
package app.ui.util

import android.util.LruCache

/**
 * <pre>
 *    desc   : Click Util
 * </pre>
 */
class ClickUtil {

    /**
     * Specific click events
     * Other controls that involve fast clicks (such as swipe actions, etc.)
     */
    companion object ClickThrottle {
        private const val TAG = "ClickUtil"

        /**
         * Page key shared by clicks that are not tied to a specific page
         */
        private const val GLOBAL_PAGE = "global"

        /**
         * Last click time of each page
         */
        private val lastClickTimes =
            LruCache<String, Long>(5)             // <page, click time>

        /**
         * Same as checkClick on the global key with a 500 ms window.
         */
        fun isGlobalRepeatClick(): Boolean = checkClick(GLOBAL_PAGE, 500)

        fun isGlobalRepeatClick(millis: Int): Boolean = checkClick(GLOBAL_PAGE, millis)

        /**
         * 距上次点击是否在间隔时间内
         * @param millis interval time
         */
        fun checkClick(clickPage: String, millis: Int): Boolean {
            val now = System.currentTimeMillis()
            // A key with no entry reads as 0, so the elapsed time becomes the full clock value and
            // the first click is never a repeat. With a capacity of 5, adding a sixth key evicts
            // the least recently used key, which then also counts as new.
            val lastClickTime: Long = lastClickTimes[clickPage] ?: 0L
            // The time is stored even when the click is judged a repeat, so steady tapping keeps
            // sliding the window and stays blocked.
            lastClickTimes.put(clickPage, now)
            val elapsedMillis = now - lastClickTime
            // Last 1000, now 1300, millis 500: elapsed 300 is in 1..499, so this returns true.
            // Elapsed 0 (same millisecond) or 500 and above returns false.
            return elapsedMillis in 1 until millis
        }
    }

}
