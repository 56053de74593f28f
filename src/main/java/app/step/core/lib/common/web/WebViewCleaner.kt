package app.step.core.lib.common.web

import android.view.ViewGroup
import android.webkit.WebView

/**
 * Frees a WebView when its screen goes away: stops it, detaches it and destroys it.
 */
object WebViewCleaner {

    @JvmStatic
    fun release(webView: WebView) {
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }
}
