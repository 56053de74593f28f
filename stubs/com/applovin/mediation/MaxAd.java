// Stand-in for the AppLovin MAX SDK (not served here): an ad the SDK loaded.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getPlacement();

    double getRevenue();

    /** Width and height in dp, as "WxH". */
    String getSize();
}
