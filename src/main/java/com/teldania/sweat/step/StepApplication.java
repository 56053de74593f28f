package com.teldania.sweat.step;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.unity.UnityTool;

import app.consent.BaseLibInitData;

/**
 * The app's Application: the base library's start (context, top activity, first launch), then
 * the ad set-up data (the MAX ad unit ids and impression tracking) handed to UnityTool.
 */
public class StepApplication extends BaseLibApp {

    @Override
    public void onCreate() {
        super.onCreate();
        UnityTool.init(new BaseLibInitData()
                .setOpenAdId(getString(R.string.ad_unit_open))
                .setRewardAdId(getString(R.string.ad_unit_reward))
                .setInterAdId(getString(R.string.ad_unit_inter))
                .setBannerAdId(getString(R.string.ad_unit_banner))
                .setNativeAdId(getString(R.string.ad_unit_native))
                .setMrecAdId(getString(R.string.ad_unit_mrec))
                .setTrackingConfig("ad_impression"));
    }
}
