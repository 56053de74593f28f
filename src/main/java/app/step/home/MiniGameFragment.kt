/*
 * Shows a web game portal in a WebView and picks which MiniGameInfo entry to load from a remote
 * config held in cachedConfig. loadConfig sets currentInfo: the config's default when refresh is
 * off, otherwise a weighted random entry first and then the next entry in rotation on each later
 * call. Pages load currentInfoOrDefault().homePage. The custom WebViewClient sends game links to
 * WebActivity and other outside http(s) links to external apps. EventBus is registered in initView
 * and unregistered in onDestroyView, and its events re-attach the money bubbles and reload the
 * page.
 */
package app.step.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.FragMiniGameBinding
import app.minigame.bubble.MiniGameHelper
import app.minigame.bubble.MoneyUtils
import app.ui.util.ImageLoader
import app.web.BaseWebFragment
import com.ss.baselib.base.netConfig.MiniGameConfig
import com.ss.baselib.base.netConfig.MiniGameInfo
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.web.WebActivity
import com.teldania.sweat.step.base.widget.MoneyFlashView
import com.teldania.sweat.step.base.widget.MoneyFlyView
import app.money.event.MoneySwitchEvent
import lib.base.event.NetNormalEvent
import app.common.lib.core.analytics.Analytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.random.Random

class MiniGameFragment : BaseWebFragment<FragMiniGameBinding>() {

    companion object {
        const val PAGE_TYPE = 2

        private const val BASE_URL = "https://play.example/portal"
        private const val BASE_URL_WITH_SLASH = "$BASE_URL/"
    }

    val httpPrefix = "http://"
    val httpsPrefix = "https://"

    // currentInfo 当前展示的游戏 info
    private var currentInfo: MiniGameInfo? = null

    /**
     * Fallback entry used whenever currentInfo is null; when refresh is off, loadConfig replaces
     * it with the config's entry marked isDefault, if there is one.
     */
    private var defaultInfo = MiniGameInfo(BASE_URL, BASE_URL_WITH_SLASH).apply {
        isDefault = true
        randomRate = 100
    }

    /**
     * Built on first use, which is initView, after onAttach has set mContext.
     */
    val moneyHelper: MiniGameHelper by lazy {
        MiniGameHelper(mContext)
    }

    /**
     * Once set, loadConfig and shouldRefreshConfig stop reading ShotConfigManager, and only
     * onMoneySwitch replaces it, and only with a non-null config.
     */
    private var cachedConfig: MiniGameConfig? = null

    override fun getLayout(): Int = R.layout.frag_mini_game
    override fun getWebParent(): FrameLayout = findView(R.id.frag_web_parent)

    override fun getPageType() = PAGE_TYPE

    // ====================== iAd ==========================

    fun openExternal(url: String) {
        // Any exception from building or starting the intent, such as no app to handle the URL, is
        // caught and printed; http and https links also get CATEGORY_BROWSABLE.
        try {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
                if (url.startsWith(httpPrefix) || url.startsWith(httpsPrefix)) {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
            }
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showInteractAd() {
        val url = ShotConfigManager.getInstance().interactAdUrl
        val iv_gif_ad = findView<ImageView>(R.id.iv_gif_ad)
        // A null, empty or whitespace-only URL hides the ad icon.
        if (url.isNullOrEmpty() || url.trim().isEmpty()) {
            iv_gif_ad.visibility = View.GONE
            return
        }
        iv_gif_ad.visibility = View.VISIBLE
        ImageLoader.load(mContext, iv_gif_ad, R.drawable.ic_ad_icon)
        // The {gaid} placeholder is filled once, when the icon is set up, and is not updated on
        // later clicks.
        val lastUrl = url.replace("{gaid}", "${getFormattedGaid()}")
        iv_gif_ad.setOnClickListener {
            // Clicks are ignored while MoneyUtils.isRecentClick() returns true.
            if (!MoneyUtils.isRecentClick()) {
                playClickSound()
                openInApp(lastUrl)
                Analytics.logEvent("click_minigame_box")
            }
        }
    }

    private fun getFormattedGaid(): String {
        var gaid = Analytics.getInstance().getDeviceInfo().gaid
        if (gaid.isNotBlank()) {
            // A blank or already dashed id is returned as is; an undashed one of at least 32
            // characters is cut to 32 and split 8-4-4-4-12, e.g.
            // "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef".
            if (!gaid.contains("-")) {
                if (gaid.length >= 32) {
                    gaid =
                        gaid.substring(0, 8) + "-" + gaid.substring(8, 12) + "-" + gaid.substring(
                            12,
                            16
                        ) + "-" + gaid.substring(
                            16,
                            20
                        ) + "-" + gaid.substring(20, 32)
                }

            }
        }
        return gaid
    }

    fun openInApp(url: String) {
        try {
            // Opens the URL inside the app through WebActivity's "target_url" extra, using the
            // host activity instead of the fragment to start it.
            val intent = Intent(mContext, WebActivity::class.java)
            intent.putExtra("target_url", url)
            mContext.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // ====================== 钱 ==========================

    override fun initData() {
        loadConfig()
        // Runs after initView has set the WebView, and loads the default home page if no config
        // was found.
        loadUrl(currentInfoOrDefault().homePage)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setWebView(findView<WebView>(R.id.webView))
        val moneyFlyView = findView<MoneyFlyView>(R.id.money_fly)
        val moneyFlashView = findView<MoneyFlashView>(R.id.money_flash)
        moneyHelper.attachBubbles(this, moneyFlyView, moneyFlashView)
        EventBus.getDefault().register(this)
    }

    override fun onHide() {
        super.onHide()
        moneyHelper.triggerSmallBubble()
    }

    override fun onFirstShow() {
        super.onFirstShow()
        showInteractAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
        moneyHelper.release()
    }

    @Subscribe
    fun onMoneySwitch(event: MoneySwitchEvent?) {
        // Re-attaches the bubbles to the current views, and only caches a newer config without
        // picking a new game or reloading.
        val moneyFlyView = findView<MoneyFlyView>(R.id.money_fly)
        val moneyFlashView = findView<MoneyFlashView>(R.id.money_flash)
        moneyHelper.attachBubbles(this, moneyFlyView, moneyFlashView)
        // 重检配置
        val tempConfig = ShotConfigManager.getInstance().miniGameConfig
        if (tempConfig != null) {
            cachedConfig = tempConfig
        }
    }

    @Subscribe
    fun onNetNormalEvent(event: NetNormalEvent?) {
        // Acts only when isDataLoaded() is true, and sets the WebView again if it has been
        // cleared.
        if (isDataLoaded()) {
            if (getWebView() == null) setWebView(findView<WebView>(R.id.webView))

            // A game already chosen is reloaded, not rotated past.
            if (currentInfo == null) loadConfig()
            loadUrl(currentInfoOrDefault().homePage)
        }
    }

    override fun onShow() {
        // Runs on every visible transition, not just the first.
        super.onShow()
        // 界面初始化后高度才会有效
        moneyHelper.onVisibilityChanged(getWebView()?.height ?: 0)
        Analytics.logEvent("show_minigame_page")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // On leaving, when refresh is on or no config exists, loadConfig moves to the next game
        // and refreshUrl loads it, so the next visit shows a different entry.
        if (!isVisibleToUser) {
            // 离开则重检配置
            if (shouldRefreshConfig()) {
                loadConfig()
                refreshUrl(currentInfoOrDefault().homePage)
            }
        }
    }

    private fun loadConfig() {
        val miniGameConfig = cachedConfig ?: ShotConfigManager.getInstance().miniGameConfig
            ?: run {
                LogUtil.i(TAG, "miniGameConfig: == null")
                return
            }
        cachedConfig = miniGameConfig

        val list = miniGameConfig.list
        if (!miniGameConfig.isRefresh) {
            // With refresh off the choice is fixed, and the rotation below never runs.
            defaultInfo = list.firstOrNull { it.isDefault } ?: defaultInfo
            currentInfo = defaultInfo
            return
        }
        // 按权重随机选取
        if (currentInfo == null) {
            // 给定 0 ~ < 100
            val nextInt = Random.nextInt(100)
            // Each entry covers the range [lastInt, lastInt + randomRate). With rates 30 and 70
            // and a draw of 45, the first range 0..29 misses and the second range 30..99 hits,
            // giving index 1. If the rates add up to no more than the draw, nothing matches,
            // currentInfo stays null, and the default is used.
            var lastInt = 0
            list.withIndex().forEach { info ->
                val randomRate = info.value.randomRate
                val currentInt = lastInt + randomRate
                if (lastInt <= nextInt && nextInt < currentInt) {
                    rotateIndex = info.index
                    currentInfo = info.value
                }
                lastInt = currentInt
            }
        } else {
            // Later calls step through the list from the weighted pick; with 3 entries and index
            // 2, the index becomes 3 and 3 % 3 = 0, which wraps to the first entry.
            rotateIndex++
            currentInfo = list.getOrNull(rotateIndex % list.size)
        }
    }

    // 切换顺序
    private var rotateIndex = 0

    private fun currentInfoOrDefault() = currentInfo ?: defaultInfo

    /**
     * Returns true when no config is available and otherwise returns its isRefresh flag, caching
     * the config it finds.
     */
    private fun shouldRefreshConfig(): Boolean {
        val miniGameConfig = cachedConfig ?: ShotConfigManager.getInstance().miniGameConfig
            ?: run {
                LogUtil.i(TAG, "未拉到配置， 客户端本地默认配置开")
                return true
            }
        cachedConfig = miniGameConfig
        LogUtil.i(TAG, "拉到配置， 客户端配置${if (miniGameConfig.isRefresh) "开" else "关"}")
        return miniGameConfig.isRefresh
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading(false)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtil.i("BaseWebActivity", "----  shouldOverrideUrlLoading---- url = ${request?.url}")
                val s = request?.url.toString()
                val currentInfo = currentInfoOrDefault()
                // Only non-blank http and https URLs are routed here; other schemes go to the
                // default WebViewClient handling.
                if (s.isNotBlank() && (s.startsWith(httpPrefix) || s.startsWith(httpsPrefix))) {
                    // The game-prefix check comes first and ignores case, so a URL matching both
                    // the game prefix and homePage still opens in WebActivity.
                    if (s.startsWith(currentInfo.gameFormat, true)) {
                        openInApp(s)
                        Analytics.logEvent("click_minigame_page")
                        return true
                    }
                    // Links under the home page fall through to super and stay in this WebView;
                    // all other http(s) links go to an external app.
                    if (s.startsWith(currentInfo.homePage, true)) {
                        // 主页，交还给 WebView
                    } else {
                        openExternal(s)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Shows the loading state only when the error coincides with no network.
                if (!AppUtils.isNetworkAvailable()) {
                    showLoading(true)
                }
            }
        }
    }

}
