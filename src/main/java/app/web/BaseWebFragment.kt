package app.web

import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import app.step.core.lib.common.web.WebViewCleaner
import app.step.core.lib.common.web.bridge.JsBridge
import app.step.home.BaseBindingFragment
import com.teldania.sweat.step.base.web.BaseWebActivity
import com.teldania.sweat.step.base.web.LoadingIndicatorView

/**
 * A page of the home pager that shows a WebView: its settings, a loading view over it and back
 * navigation inside it, as BaseWebActivity does for the web screen.
 */
abstract class BaseWebFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {

    private var webView: WebView? = null

    private var loadingView: LoadingIndicatorView? = null

    /** True once the page has been given its first URL; false again after its view is gone. */
    private var dataLoaded = false

    /** The layout that holds the WebView; the loading view is shown over it. */
    abstract fun getWebParent(): FrameLayout

    /** The client that decides where links go; the default keeps them in the WebView. */
    open fun createWebViewClient(): WebViewClient = WebViewClient()

    fun getWebView(): WebView? = webView

    fun setWebView(view: WebView) {
        webView = view
        BaseWebActivity.applyWebSettings(view.settings)
        view.webViewClient = createWebViewClient()
        view.addJavascriptInterface(JsBridge(), "xiaobu")
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
        dataLoaded = true
    }

    /**
     * Loads another URL into a page already shown. The pager may call this before the view
     * exists; then there is nothing to load into.
     */
    fun refreshUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun isDataLoaded(): Boolean = dataLoaded

    fun showLoading(show: Boolean) {
        if (show) {
            val view = loadingView ?: LoadingIndicatorView(mContext).also {
                loadingView = it
                getWebParent().addView(it, it.createLayoutParams())
            }
            view.show()
        } else {
            loadingView?.hide()
        }
    }

    /** Back goes back inside the WebView while it can; true when the key was used. */
    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val view = webView ?: return false
        if (keyCode == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.let { WebViewCleaner.release(it) }
        webView = null
        loadingView = null
        dataLoaded = false
    }
}
