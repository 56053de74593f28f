// Stand-in for Google's User Messaging Platform (consent SDK, not served here): the consent
// state of this install.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    /** Consent status values, as the consent service reports them. */
    final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /**
     * The real interface also has isConsentFormAvailable and getPrivacyOptionsRequirementStatus,
     * which this stub lacks.
     */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener successListener,
                                  OnConsentInfoUpdateFailureListener failureListener);

    int getConsentStatus();

    boolean canRequestAds();

    void reset();
}
