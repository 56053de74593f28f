/*
 * Opens a web page whose address comes in the "target_url" intent extra. It finds the title, top
 * bar and WebView in activity_web, and then hands the address to the base class loadUrl.
 */
package com.teldania.sweat.step.base.web

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.databinding.ActivityWebBinding
import app.minigame.bubble.MoneyUtils
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R

class WebActivity : BaseWebActivity<ActivityWebBinding>() {

    var url: String? = null

    /**
     * This assigns webView, which initData needs before it can call loadUrl. It also zeroes the
     * top bar's top margin.
     */
    override fun initViews() {
        titleView = findViewById(R.id.tv_title)
        val topLayout = findViewById<FrameLayout>(R.id.layout_top)
        webView = findViewById<WebView>(R.id.webView)
        val layoutParams = topLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = 0
        topLayout.layoutParams = layoutParams
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            onBackClicked(view)
        }
    }

    override fun getTopBarView(): View? {
        return binding.layoutTop
    }

    override fun initData() {
        // A missing extra leaves url null, and a blank one is also skipped, so no page is loaded
        // in either case.
        intent?.getStringExtra("target_url").also { url = it }
        LogUtil.i("WebActivity", "initData: url = $url")
        url?.apply {
            if (!isNullOrBlank()) {
                loadUrl(this)
            }
        }
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    /**
     * The back icon closes the whole screen, while the system back key first walks the page
     * history. Rapid repeat taps are ignored.
     */
    private fun onBackClicked(view: View) {
        if (!MoneyUtils.isRecentClick()){
            playClickSound()
            finish()
        }
    }

}
