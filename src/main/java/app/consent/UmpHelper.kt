/*
 * Runs the Google UMP consent flow and reports one outcome to a caller's ConsentListener.
 * requestConsent skips the flow for non-GDPR users and for users whose consent already allows ads,
 * and otherwise hands off to requestConsentInfoUpdate. After a successful info update, the form
 * dismissal delivers the result; after a failed one, the failure handler does. Every result passes
 * through ListenerWrapper, which starts ImpressionTracker the first time any result arrives.
 * Results from the UMP callbacks are posted on the main coroutine scope, and adsRequestPending
 * keeps each request from sending more than one success.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import app.ads.applovin.AppLovinManager
import app.common.lib.core.analytics.Analytics
import app.lifecycle.ActivityProvider
import app.tracking.ImpressionTracker
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object UmpHelper {

    /**
     * errorCode is -1 on every success, -99999 when no activity or form error code is available,
     * and otherwise the UMP FormError code.
     */
    interface ConsentListener {
        fun onResult(canRequestAds: Boolean, errorCode: Int, errorMsg: String)
    }

    /**
     * Wraps each listener so that results from every path, success or failure, also trigger the
     * one-time tracking setup.
     */
    private class ListenerWrapper(
        private val listener: ConsentListener
    ) : ConsentListener {
        override fun onResult(canRequestAds: Boolean, errorCode: Int, errorMsg: String) {
            // Only on the first result
            if (!initialized) {
                // initialized lives on the object, so this runs once per process rather than once
                // per request.
                ImpressionTracker.initialize(UnityTool.getInitData().getTrackingConfig())
            }
            initialized = true
            listener.onResult(canRequestAds, errorCode, errorMsg)
        }
    }

    private const val TAG = "UmpHelper"

    /**
     * Results are posted through this scope, so listeners are called on the main dispatcher
     * instead of inside the UMP callback.
     */
    private val coroutineScope = MainScope()

    private val consentInformation: ConsentInformation by lazy {
        UserMessagingPlatform.getConsentInformation(BaseLibApp.getContext())
    }

    // Ensures the success result is delivered only once per request
    private var adsRequestPending = AtomicBoolean(false)

    /**
     * Set by ListenerWrapper after it forwards the first result, and never cleared.
     */
    private var initialized = false

    fun requestConsent(listener: ConsentListener) {
        // Non-GDPR users and already-consented users succeed at once with -1, without using the
        // activity or the wrapper, so those results do not trigger ImpressionTracker setup.
        if (!AppLovinManager.isGdprUser(
                BaseLibApp.getContext()
            )
        ) {
            listener.onResult(true, -1, "")
            return
        }
        if (canRequestAds) {
            listener.onResult(true, -1, "")
            return
        }
        // Ump需要activity,activity不能为空
        val activity = ActivityProvider.getInstance().getCurrentActivity()
        if (activity == null) {
            listener.onResult(false, -99999, "activity is null")
            return
        }
        requestConsentInfoUpdate(activity = activity, listener = listener)
    }

    fun hasPurposeOneConsent(context: Context): Boolean {
        val consentString = PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString("IABTCF_PurposeConsents", "")
        val hasConsentForPurposeOne =
            !consentString.isNullOrBlank() && consentString.getOrNull(0) == '1'

        if (BaseLibApp.DEBUG) {
            LogUtil.i(
                TAG,
                "IABTCF_PurposeConsents = $consentString, hasConsentForPurposeOne = $hasConsentForPurposeOne"
            )
        }
        return hasConsentForPurposeOne
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        listener: ConsentListener,
        consentRequestParameters: ConsentRequestParameters = ConsentRequestParameters.Builder()
            .build()
    ) {
        // Reset for each request, so that either the early success below or the form dismissal can
        // deliver success once, and the other path sees the flag already set.
        adsRequestPending.set(false)
        val listenerWrapper = ListenerWrapper(listener)
        LogUtil.i(
            TAG,
            "使用Google UMP方案 isGdprUser = ${
                AppLovinManager.isGdprUser(activity)
            }"
        )

        val isFirstLaunch = BaseLibApp.isFirstLaunch()
        // The third and fourth arguments are "1"/"0" flags for first launch and GDPR status. The
        // same layout is used in the later events.
        Analytics.logEvent(
            "GoogleUMP_Request", "", if (isFirstLaunch) "1" else "0",
            if (!AppLovinManager.isGdprUser(activity)) "0" else "1"
        )

        consentInformation.requestConsentInfoUpdate(
            /* activity = */ activity,
            /* params = */ consentRequestParameters,
            /* successListener = */ {
                onConsentInfoUpdateSuccess(
                    activity = activity,
                    isFirstLaunch = isFirstLaunch,
                    listenerWrapper = listenerWrapper
                )
            },
            /* failureListener = */ { error ->
                onConsentInfoUpdateFailure(
                    activity = activity,
                    isFirstLaunch = isFirstLaunch,
                    listenerWrapper = listenerWrapper,
                    error = error
                )
            }
        )

        // Consent has already been gathered.
        if (canRequestAds && !adsRequestPending.getAndSet(true)) {
            coroutineScope.launch {
                listenerWrapper.onResult(true, -1, "")
            }
        }
    }

    fun resetConsent() {
        consentInformation.reset()
    }

    /**
     * Check if consent has been gathered.
     * Indicates whether the user's consent has been gathered.
     * @return true if it is believed that the user's consent has already been gathered.
     * This method should be consulted before making a request to load ads.
     */
    val canRequestAds get() = consentInformation.canRequestAds().also {
        LogUtil.i(TAG, "canRequestAds = $it")
    }


    private fun onConsentInfoUpdateSuccess(
        activity: Activity,
        isFirstLaunch: Boolean,
        listenerWrapper: ListenerWrapper
    ) {
        LogUtil.i(
            TAG,
            "onConsentInfoUpdateSuccess isGdprUser = ${
                AppLovinManager.isGdprUser(
                    activity
                )
            }"
        )
        // When no form is required, the callback runs without showing anything. Either way, the
        // dismissal handler decides the result.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            onConsentFormDismissed(activity, isFirstLaunch, listenerWrapper, error)
        }
    }


    private fun onConsentFormDismissed(
        activity: Activity,
        isFirstLaunch: Boolean,
        listenerWrapper: ListenerWrapper,
        error: FormError?
    ) {
        if (error != null) {
            LogUtil.e(TAG, String.format("onConsentFormDismissed %s: %s", error.errorCode, error.message))
        }


        // The second argument records whether TCF purpose 1 was granted after the form closed.
        Analytics.logEvent(
            "GoogleUMP_Close",
            if (hasPurposeOneConsent(activity)) "1" else "0",
            if (isFirstLaunch) "1" else "0",
            if (!AppLovinManager.isGdprUser(activity)) "0" else "1"
        )

        coroutineScope.launch {
            // The result depends on the consent state after dismissal. A non-null error alone does
            // not mean failure if ads can still be requested.
            if (consentInformation.canRequestAds()) {
                // Consent has been gathered.
                if (!adsRequestPending.getAndSet(true)) {
                    listenerWrapper.onResult(true, -1, "")
                }
            } else {
                // A null error with no ad permission is reported as -99999 with "unknown".
                val errorCode = error?.errorCode ?: -99999
                val errorMsg = error?.message ?: "unknown"
                Analytics.logEvent(
                    "GoogleUMP_ShowFail",
                    if (hasPurposeOneConsent(activity)) "1" else "0",
                    if (isFirstLaunch) "1" else "0",
                    if (!AppLovinManager.isGdprUser(activity)) "0" else "1"
                )
                listenerWrapper.onResult(false, errorCode, errorMsg)
            }
        }
    }

    private fun onConsentInfoUpdateFailure(
        activity: Activity,
        isFirstLaunch: Boolean,
        listenerWrapper: ListenerWrapper,
        error: FormError
    ) {
        LogUtil.e(TAG, String.format("onConsentInfoUpdateFailure %s: %s", error.errorCode, error.message))


        Analytics.logEvent(
            "GoogleUMP_ShowFail",
            if (hasPurposeOneConsent(activity)) "1" else "0",
            if (isFirstLaunch) "1" else "0",
            if (!AppLovinManager.isGdprUser(activity)) "0" else "1"
        )

        // Failures are not checked against adsRequestPending, so this posts whatever has already
        // been sent for the request.
        coroutineScope.launch {
            listenerWrapper.onResult(
                false,
                error.errorCode,
                error.message ?: "unknown"
            )
        }
    }
}
