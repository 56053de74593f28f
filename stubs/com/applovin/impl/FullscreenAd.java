// Stand-in for the AppLovin MAX SDK (not served here): the common part of the full-screen ads
// (interstitial, rewarded, app open). A load succeeds at once for a non-empty ad unit id (no fill
// for an empty one). Showing a loaded ad calls displayed, then the subclass's completion (the
// reward), then hidden, each on the main thread; showing one that isn't loaded, one already on
// screen, or on a finishing activity calls display failed instead.
package com.applovin.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public abstract class FullscreenAd {
    protected final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private StandInAd loadedAd;
    private boolean showing;

    protected FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    protected void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    protected MaxAdListener getAdListener() {
        return listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loadedAd != null && !showing;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new StandInError(MaxErrorCode.NO_FILL, "No fill"));
                }
            });
            return;
        }
        main.post(() -> {
            loadedAd = new StandInAd(format, adUnitId, null);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    protected void show(String placement, Activity activity) {
        MaxError error = null;
        if (showing) {
            error = new StandInError(MaxErrorCode.FULLSCREEN_AD_ALREADY_SHOWING, "Ad is already showing");
        } else if (loadedAd == null) {
            error = new StandInError(MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Ad is not ready");
        } else if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            error = new StandInError(MaxErrorCode.DONT_KEEP_ACTIVITIES_ENABLED, "Activity is finishing");
        }
        if (error != null) {
            final MaxError failure = error;
            final MaxAd ad = loadedAd != null ? loadedAd : new StandInAd(format, adUnitId, placement);
            main.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, failure);
                }
            });
            return;
        }
        final StandInAd ad = loadedAd.withPlacement(placement);
        loadedAd = null;
        showing = true;
        main.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        main.post(() -> {
            onCompleted(ad);
            showing = false;
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    /** Runs after the ad was watched through, before it is hidden. */
    protected void onCompleted(MaxAd ad) {
    }
}
