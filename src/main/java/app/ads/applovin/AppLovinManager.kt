/*
 * Holds shared AppLovin MAX helpers: SDK setup, per-ad revenue reporting, network-name and
 * placement parsing, GDPR-region lookup, and debugging aids. Calling init configures the SDK once
 * and, when initialization completes, calls onSdkInitialized, which sets the user identifier and
 * creates the app's ad units. Later init calls skip SDK setup and run onSdkInitialized directly.
 * MrecAd relies on normalizeNetworkName, getPlacementId and onAdRevenuePaid.
 */
package app.ads.applovin

import adapter.DebugLog
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import app.report.AdRevenueReporter
import app.common.lib.core.analytics.Analytics
import lib.sdk.core.support.stats.prefs.AppPreferences
import app.tracking.ImpressionTracker
import java.util.Locale

object AppLovinManager {

    /**
     * Set right after the initialization request is made, not when it completes, so an init call
     * made before the callback fires also goes straight to onSdkInitialized.
     */
    private var initialized = false;

    private fun onSdkInitialized(activity: Activity) {
        LogUtil.d("applovin_sdk", "applovin init success")

        // The stored uuid becomes the SDK user identifier only when non-empty. Otherwise an
        // analytics event records its absence.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().uuid)) {
            AppLovinSdk.getInstance(activity).userIdentifier = AppPreferences.getInstance().uuid
        } else {
            Analytics.logEvent("applovin_inited_not_uuid")
        }

        DebugLog.log("initializeSdk end")
        // 初始化广告
        UnityTool.initOpenAdUnit()
        UnityTool.initAdUnit(activity)
    }

    fun onAdRevenuePaid(ad: MaxAd?) {
        if (ad == null) return
        AdRevenueReporter.report(
            "applovin",
            ad.networkName,
            ad.format.label,
            ad.adUnitId,
            "",
            ad.revenue
        )
        ImpressionTracker.track(ad)
    }

    fun normalizeNetworkName(networkName: String?): String {
        // Examples: null gives "network_name_null", "Unity Ads" gives "unity", and "AppLovin"
        // gives "applovin" in the default locale.
        if (networkName == null) return "network_name_null"
        return if (networkName == "Unity Ads") "unity" else networkName.lowercase(
            Locale.getDefault()
        )
    }

    fun getPlacementId(maxAd: MaxAd): String {
        // Parses the ad's toString text: "...thirdPartyAdPlacementId=abc, x=1" gives "abc".
        // Without the marker, substringAfter returns "" and so does the result.
        return maxAd.toString().substringAfter("thirdPartyAdPlacementId=", "")
            .substringBefore(',')
    }

    fun initBannerAd(activity: Activity) {
        UnityTool.initBannerAdUnit(activity)
    }

    fun init(activity: Activity) {
        LogUtil.d("applovin_sdk", "applovin init start")

        // Repeat calls rerun the post-init setup on the given activity without initializing the
        // SDK again.
        if (initialized) {
            onSdkInitialized(activity)
            return
        }

        LogUtil.d("applovin_sdk", "applovin init setting")

        // Settings and the mediation provider are applied before initializeSdk so the
        // initialization uses them.
        val settings = AppLovinSdk.getInstance(activity).settings
        // 启用详细日志记录（仅限带调试标记的构建）
        settings.isVerboseLogging = BaseLibApp.DEBUG
        settings.setExtraParameter("initialization_delay_ms", "0")

        val sdk = AppLovinSdk.getInstance(activity)
        // 设置调解提供商值以“max”(MAX) 确保此值正确设置。
        sdk.mediationProvider = "max"

        sdk.initializeSdk { onSdkInitialized(activity) }
        initialized = true
    }

    /**
     * 判断当前用户是否为 GDPR 地域的用户
     *
     * @return true: GDPR 地域的用户; false: 非 GDPR地域的用户
     */
    fun isGdprUser(context: Context): Boolean {
        val configuration = AppLovinSdk.getInstance(context).configuration
        val consentFlowUserGeography = configuration.consentFlowUserGeography
        // Only the GDPR geography counts. Every other value, including an unknown one, returns
        // false.
        val isGdprRegionUser = consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
        LogUtil.d(
            "applovin_sdk",
            "当前用户国家：" + configuration.countryCode + ", 地域：" + consentFlowUserGeography
        )
        return isGdprRegionUser
    }

    fun setTestDeviceIds(context: Context, testDeviceList: List<String>) {
        AppLovinSdk.getInstance(context).settings.setTestDeviceAdvertisingIds(testDeviceList)
    }

    fun showMediationDebugger(context: Context) {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }
}
