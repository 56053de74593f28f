/*
 * Opens outside links from the app. Play Store links are sent only to the Play Store app. WebView
 * intent URLs are resolved through three routes in turn: a matching app, the page's fallback URL,
 * then the Play Store listing for the target package. Both methods return whether the link was
 * handled.
 */
package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView

import com.ss.baselib.base.util.LogUtil

import java.net.URISyntaxException

object UrlOpener {

    /**
     * @param context
     * @param url
     * @return 是否响应点击
     */
    fun openGooglePlayPage(context: Context, url: String): Boolean {
        // A blank URL is rejected before any Intent is built.
        if (url.isBlank()) {
            LogUtil.e("TAG", "openGPAppPage: ---- url is isNullOrBlank")
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(url)
        // setPackage limits the target to the Play Store app. Without it installed, startActivity
        // throws ActivityNotFoundException and the method returns false.
        intent.setPackage("com.android.vending")
        try {
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            LogUtil.e("TAG", "openGPAppPage: ---- ActivityNotFoundException")
            e.printStackTrace()
        } catch (e: Exception) {
            LogUtil.e("TAG", "openGPAppPage: --- e error")
            e.printStackTrace()
        }
        return false
    }


    fun openIntentUrl(context: Context, url: String, webView: WebView): Boolean {
        if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // Adding BROWSABLE and clearing the component and selector limits the parsed
                // intent to activities that accept links from a browser. An explicit target in the
                // URL cannot pick an internal screen.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    return true
                }
                //如果上面没启动成功，尝试batck url
                val urlFallback = intent.getStringExtra("browser_fallback_url")
                LogUtil.i("TAG", "openIntentUrl: ---- fallbackUrl = $urlFallback")
                if (urlFallback != null) {
                    webView.loadUrl(urlFallback)
                    return true
                }
                // 尝试进入google play
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("market://details?id=" + intent.getPackage()))
                    .also {
                        if (it.resolveActivity(context.packageManager) != null) {
                            context.startActivity(it)
                            return true
                        }
                    }
            } catch (e: URISyntaxException) {
                Log.e("TAG", "openIntentUrl: --- error --")
            } catch (e: Exception) {
                Log.e("TAG", "openIntentUrl: --- error --", e)
                return false
            }
        }
        // URLs without the intent: scheme end here as handled. So do intent URLs where none of the
        // three routes resolved or parsing failed.
        return true
    }


}
