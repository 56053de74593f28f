/*
 * Hosts a page in a WebView and drives a progress indicator from the page's loading progress. A
 * subclass must assign webView before calling loadUrl. loadUrl applies the shared settings,
 * attaches the clients and the JsBridge, and then loads the page. The chrome client passes each
 * progress change to updateProgress, which moves the indicator through its reset, show, progress
 * and hide states. The web view client keeps http and https links in the page and hands every
 * other scheme to startMarketUrl.
 */
package com.teldania.sweat.step.base.web

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.activity.BaseBarActivity
import com.teldania.sweat.step.base.widget.indicator.WebIndicator
import app.minigame.bubble.MoneyUtils
import app.ui.util.UrlOpener
import app.step.core.lib.common.web.WebViewCleaner
import app.step.core.lib.common.web.bridge.JsBridge

abstract class BaseWebActivity<Binding : ViewDataBinding> : BaseBarActivity<Binding>() {

    var webView: WebView? = null
    var titleView: TextView? = null

    var indicator: WebIndicator? = null
    /**
     * Starts at -1 so that the first report, even 0, is never treated as a repeat.
     */
    private var lastProgress: Int = -1

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                updateProgress(view, newProgress)
            }
        }
    }

    private fun createWebViewClient(webView: WebView): WebViewClient {
        return object : WebViewClient() {
            /**
             * Returning true tells the WebView that the app handled the link, so it does not try
             * to load the non-http scheme itself. A null request becomes the string "null", which
             * takes the non-http branch.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LogUtil.i("BaseWebActivity", "shouldOverrideUrlLoading: ------url 00= ${request?.url}")
                val url = request?.url.toString()
                return when {
                    // This covers both http and https, since both start with "http".
                    url.startsWith("http") -> super.shouldOverrideUrlLoading(view, request)
                    else -> {
                        startMarketUrl(url, webView)
                        true
                    }
                }
            }
        }
    }

    private fun setupWebView(view: WebView, url: String) {
        view.apply {
            applyWebSettings(settings)
            isDrawingCacheEnabled = true
            webChromeClient = createChromeClient()
            webViewClient = createWebViewClient(this)
            // The interface is added before loadUrl so that the first page already sees the object
            // under the name "xiaobu".
            addJavascriptInterface(JsBridge(), "xiaobu");
            loadUrl(url)
        }
        // The indicator is shown right away, before the first progress report comes in.
        showIndicator()
    }

    fun loadUrl(url: String) {
        // The !! throws if the subclass has not yet assigned webView.
        webView!!.apply {
            setupWebView(this, url)
        }
    }

    fun startMarketUrl(url: String, webView: WebView) {
        try {
            when {
                url.startsWith("market://details?") -> UrlOpener.openGooglePlayPage(this, url)
                else -> UrlOpener.openIntentUrl(this, url, webView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.i("BaseWebActivity", "startMarketUrl: ---- url = $url")
        }

    }

    /**
     * The view lookup is cached after the first success. If the layout has no web_indicator, this
     * returns null and every indicator call does nothing.
     */
    fun findIndicator(): WebIndicator? {
        if (indicator == null) {
            indicator = findViewById<WebIndicator>(R.id.web_indicator)
        }
        return indicator
    }

    /**
     * Repeated values are skipped. For example, 5 shows the bar, 50 sets the bar to 50, and 95 or
     * more sets the value and then hides the bar. Negative values also fall into the last branch.
     */
    open fun updateProgress(view: WebView?, progress: Int) {
        if (progress == lastProgress) {
            return
        }
        lastProgress = progress
        when {
            progress == 0 -> resetIndicator()
            progress > 0 && progress <= 10 -> showIndicator()
            progress in 11..94 -> setIndicatorProgress(progress)
            else -> {
                setIndicatorProgress(progress)
                hideIndicator()
            }
        }
    }

    fun resetIndicator() {
        findIndicator()?.reset()
    }

    fun showIndicator() {
        findIndicator()?.show()
    }

    fun hideIndicator() {
        findIndicator()?.hide()
    }

    fun setIndicatorProgress(progress: Int) {
        findIndicator()?.setProgress(progress)
    }

    override fun onBackPressed() {
        // 不要频繁响应物理返回键
        if (MoneyUtils.isRecentClick()) {
            return
        }
        // The page's own history is walked back first, and only a WebView with no history lets the
        // screen close.
        webView?.apply {
            if (canGoBack()) {
                goBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This needs a non-null webView, or it throws while the screen is being destroyed.
        WebViewCleaner.release(webView!!)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /** The WebView settings of the app's web pages (this screen and BaseWebFragment). */
        @JvmStatic
        fun applyWebSettings(settings: WebSettings) {
            settings.apply {
                useWideViewPort = true
                javaScriptEnabled = true
                domStorageEnabled = true
                // The pages come from the network; a page followed to another site reaches no files.
                allowFileAccess = false
                // Cached resources are used even when they are stale, and the network is used only
                // when nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                allowContentAccess = false
                javaScriptCanOpenWindowsAutomatically = true
                @Suppress("DEPRECATION")
                mediaPlaybackRequiresUserGesture = false
                // Together with useWideViewPort, this zooms the page out so that its full width
                // fits the view.
                loadWithOverviewMode = true  // 自适应屏幕
            }
        }
    }
}
