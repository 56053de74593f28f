// Stand-in for Google's User Messaging Platform (consent SDK, not served here): the consent
// form's dismissal callback. This stand-in never needs a form, so none is drawn.
package com.google.android.ump;

import androidx.annotation.Nullable;

/**
 * Unlike the real ConsentForm, this declares no show method.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
