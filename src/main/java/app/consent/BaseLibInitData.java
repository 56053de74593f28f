/*
 * Holds start-up settings as mutable fields with fluent setters. The string fields begin empty
 * rather than null, while the activity classes begin null. So a reader sees "" for an ad id that
 * was never set, but null for a screen that was never set.
 */
package app.consent;

import android.app.Activity;

/**
 * What the app hands the base library at start-up: the ad unit ids of each format and network
 * (empty when the app has none), the home and coin cash-out screens, and the impression-tracking
 * config. Setters return this so the Application can chain them.
 */
public class BaseLibInitData {
    private String openAdId = "";
    private String rewardAdId = "";
    private String interAdId = "";
    private String bannerAdId = "";
    private String nativeAdId = "";
    private String mrecAdId = "";
    /**
     * This field and the three bigo ids have getters but no setters, and nothing else in the class
     * assigns them, so they keep their empty defaults.
     */
    private String admobOpenAdId = "";
    private String bigoInterAdId = "";
    private String bigoRewardAdId = "";
    private String bigoOpenAdId = "";
    /**
     * Null until setHomeActClazz is called, so getHomeActClazz can return null.
     */
    private Class<? extends Activity> homeActClazz;
    /**
     * Like homeActClazz, this stays null until its setter runs; it accepts any Activity subclass.
     */
    private Class<? extends Activity> coinCashOutActClazz;
    /** Event name impressions are logged under; empty turns impression tracking off. */
    private String trackingConfig = "";

    public String getOpenAdId() {
        return openAdId;
    }

    /**
     * Stores the argument unchecked, so passing null replaces the empty default; the same holds
     * for every setter in this class.
     */
    public BaseLibInitData setOpenAdId(String openAdId) {
        this.openAdId = openAdId;
        return this;
    }

    public String getRewardAdId() {
        return rewardAdId;
    }

    public BaseLibInitData setRewardAdId(String rewardAdId) {
        this.rewardAdId = rewardAdId;
        return this;
    }

    public String getInterAdId() {
        return interAdId;
    }

    public BaseLibInitData setInterAdId(String interAdId) {
        this.interAdId = interAdId;
        return this;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public BaseLibInitData setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
        return this;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public BaseLibInitData setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
        return this;
    }

    public String getMrecAdId() {
        return mrecAdId;
    }

    public BaseLibInitData setMrecAdId(String mrecAdId) {
        this.mrecAdId = mrecAdId;
        return this;
    }

    public String getAdmobOpenAdId() {
        return admobOpenAdId;
    }

    public String getBigoInterAdId() {
        return bigoInterAdId;
    }

    public String getBigoRewardAdId() {
        return bigoRewardAdId;
    }

    public String getBigoOpenAdId() {
        return bigoOpenAdId;
    }

    public Class<? extends Activity> getHomeActClazz() {
        return homeActClazz;
    }

    public BaseLibInitData setHomeActClazz(Class<? extends Activity> homeActClazz) {
        this.homeActClazz = homeActClazz;
        return this;
    }

    public Class<? extends Activity> getCoinCashOutActClazz() {
        return coinCashOutActClazz;
    }

    public BaseLibInitData setCoinCashOutActClazz(Class<? extends Activity> coinCashOutActClazz) {
        this.coinCashOutActClazz = coinCashOutActClazz;
        return this;
    }

    public String getTrackingConfig() {
        return trackingConfig;
    }

    public BaseLibInitData setTrackingConfig(String trackingConfig) {
        this.trackingConfig = trackingConfig;
        return this;
    }
}
