// Stand-in for Google's User Messaging Platform (consent SDK, not served here). The consent
// update succeeds and ads may be requested (status NOT_REQUIRED, kept in the app's own
// SharedPreferences so it survives restarts); no form is ever shown. A request made from a
// finishing activity fails, and showing the form before any update reports an error. Callbacks
// arrive on the main thread after the call returns, as with the real service.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private static final String PREFS = "ump_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new Info(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        int status = getConsentInformation(activity).getConsentStatus();
        final FormError error = status == ConsentInformation.ConsentStatus.UNKNOWN
                ? new FormError(FormError.ErrorCode.INVALID_OPERATION,
                "Consent information has not been updated")
                : null;
        // NOT_REQUIRED or OBTAINED: no form is needed, the listener hears a dismissal without error.
        MAIN.post(() -> listener.onConsentFormDismissed(error));
    }

    private static final class Info implements ConsentInformation {
        private final SharedPreferences prefs;

        Info(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            if (activity == null || activity.isFinishing()) {
                MAIN.post(() -> failureListener.onConsentInfoUpdateFailure(
                        new FormError(FormError.ErrorCode.INVALID_OPERATION, "Activity is finishing")));
                return;
            }
            // No regulated geography is served here: consent is not required.
            if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                // The real service gets the status from Google's server. This stub turns any
                // UNKNOWN into NOT_REQUIRED, so canRequestAds is true after the first update.
                prefs.edit().putInt(KEY_STATUS, ConsentStatus.NOT_REQUIRED).apply();
            }
            MAIN.post(successListener::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public void reset() {
            prefs.edit().remove(KEY_STATUS).apply();
        }
    }
}
