package app.sdk.lib.core.ads.manager

/**
 * Told when the open ad is gone: closed after showing (true) or failed to show (false).
 */
fun interface OpenAdCloseCallback {
    fun onClosed(isShown: Boolean)
}
