package app.sdk.lib.core.ads.manager

/**
 * Told once the open-ad loads of the launch have ended; isOpen: an open ad is ready to show.
 */
fun interface OpenAdLoadCallback {
    fun onLoaded(isOpen: Boolean)
}
