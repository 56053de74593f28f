// Stand-in for the AppLovin MAX SDK (not served here): the ad object the stand-in hands out. It
// is served by AppLovin itself (no other network here) and earns nothing.
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public final class StandInAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final String placement;

    public StandInAd(MaxAdFormat format, String adUnitId, String placement) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    /** The same ad, shown for another placement. */
    public StandInAd withPlacement(String placement) {
        return new StandInAd(format, adUnitId, placement);
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public double getRevenue() {
        return 0.0;
    }

    @Override
    public String getSize() {
        return format.getWidth() + "x" + format.getHeight();
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", networkName="
                + getNetworkName() + ", thirdPartyAdPlacementId=" + adUnitId + ", placement="
                + placement + ", revenue=" + getRevenue() + "}";
    }
}
