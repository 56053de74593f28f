// Stand-in for the AppLovin MAX SDK (not served here): an interstitial (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.FullscreenAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }

    public void showAd(String placement) {
        show(placement, null);
    }

    public void showAd(String placement, Activity activity) {
        show(placement, activity);
    }
}
