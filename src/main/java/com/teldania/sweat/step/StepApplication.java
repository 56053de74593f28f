/*
 * Process start-up. super.onCreate runs first so BaseLibApp's set-up is done before UnityTool.init
 * receives the builder with ad unit ids read from string resources, the tracking event name and
 * the two activity classes. The lifecycle observer is added last, on ProcessLifecycleOwner, so it
 * follows the whole app going to foreground and background rather than one activity.
 */
package com.teldania.sweat.step;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.unity.UnityTool;
import com.teldania.sweat.step.base.activity.StepActivity;
import com.teldania.sweat.step.base.cashout.CashOutActivity;

import app.consent.BaseLibInitData;

/**
 * The app's Application: the base library's start (context, top activity, first launch), then
 * the ad set-up data (the MAX ad unit ids and impression tracking), the home screen and the coin
 * cash-out screen handed to UnityTool, and the app-level lifecycle observer.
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
                .setTrackingConfig("ad_impression")
                .setHomeActClazz(StepActivity.class)
                .setCoinCashOutActClazz(CashOutActivity.class));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleHelper());
    }
}
