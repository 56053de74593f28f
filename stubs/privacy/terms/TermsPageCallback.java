package privacy.terms;

import android.util.Log;

/**
 * Stand-in for the privacy-terms page SDK's callback base: its handlers log the page's events.
 * The SDK's page itself is not here.
 */
public class TermsPageCallback {

    private static final String TAG = "TermsPage";

    public void onShow() {
        Log.d(TAG, "shown");
    }

    public void onAllowClick() {
        Log.d(TAG, "allowed");
    }

    public void onDenyClick() {
        Log.d(TAG, "denied");
    }

    public void onClose() {
        Log.d(TAG, "closed");
    }

    public void onSecondPageClick() {
        Log.d(TAG, "second page");
    }

    public void onSecondPageCancelClick() {
        Log.d(TAG, "second page cancel");
    }

    public void onSecondPageSetClick() {
        Log.d(TAG, "second page set");
    }
}
