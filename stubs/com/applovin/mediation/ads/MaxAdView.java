// Stand-in for the AppLovin MAX SDK (not served here): a banner or MREC view. It is a plain
// coloured view of the format's size. loadAd loads at once (no fill for an empty ad unit id) and,
// once loaded, counts the impression: loaded, then displayed and revenue paid, on the main thread.
// Auto refresh loads again every 30 s while the view is attached.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.impl.StandInAd;
import com.applovin.impl.StandInError;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxErrorCode;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000L;

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private boolean autoRefresh;
    private final Runnable refresh = this::refreshNow;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (format.getHeight() * density));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return format;
    }

    public void loadAd() {
        final String unit = adUnitId;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (unit == null || unit.isEmpty()) {
                listener.onAdLoadFailed(unit, new StandInError(MaxErrorCode.NO_FILL, "No fill"));
                return;
            }
            StandInAd ad = new StandInAd(format, unit, placement);
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        scheduleRefresh();
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        removeCallbacks(refresh);
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefresh;
    }

    public void destroy() {
        stopAutoRefresh();
        listener = null;
        revenueListener = null;
    }

    private void scheduleRefresh() {
        removeCallbacks(refresh);
        if (autoRefresh) {
            postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    private void refreshNow() {
        if (autoRefresh && isAttachedToWindow()) {
            loadAd();
        }
    }
}
