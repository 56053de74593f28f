/*
 * Static bridge that lets a Unity game layer drive native Android ads, dialogs, sharing,
 * navigation and a few stored values. Ad unit ids come from the BaseLibInitData passed to init().
 * The init methods create at most one tool per ad format and network, and only when the id is
 * non-empty. Each show method does the same steps: it drops a fast repeated tap, moves to the UI
 * thread and resolves an activity. It then checks the remote switch for the entrance, lets
 * AdRouter pick "MAX", "Bigo" or TopOn, and reports an event. Finally it shows a ready ad, or
 * calls the listener with failure and creates any missing tool so a later call can succeed. The
 * static listener and tool fields are shared by every caller, and no method here takes a lock.
 */
package com.ss.baselib.base.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.safedk.android.utils.Logger;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.AdListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.ad.common.interf.IAdTool;
import com.ss.baselib.base.listener.LoadingDialogListener;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.EmailManager;
import com.ss.baselib.base.netConfig.FeedbackManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.LoadingDialog;

import app.consent.BaseLibInitData;
import app.ads.applovin.AppLovinManager;
import app.cashout.ui.CashOutPreferences;
import adapter.AdmobOpenAdTool;
import adapter.ApplovinBannerTool;
import adapter.ApplovinInterTool;
import adapter.MrecAd;
import adapter.ApplovinNativeTool;
import adapter.ApplovinOpenAdTool;
import adapter.ApplovinRewardTool;
import lib.game.base.module.ad.mediation.tool.bigo.BigoInterTool;
import lib.game.base.module.ad.mediation.tool.bigo.BigoOpenAdTool;
import lib.game.base.module.ad.mediation.tool.bigo.BigoRewardTool;
import lib.game.base.module.ad.mediation.tool.bigo.listener.BigoOpenAdListener;
import lib.game.base.module.ad.route.AdRouter;
import lib.game.base.module.ad.stat.event.AdEventReporter;
import lib.game.base.module.ad.topon.TopOnAdTool;
import app.rate.RateDialogHelper;
import lib.sdk.core.support.stats.prefs.AppPreferences;

import kotlin.Pair;

import java.lang.reflect.Method;
import java.util.TimeZone;

/**
 * Holds only static state and methods and is never instantiated here, so every caller shares the
 * same tools, listeners and flags.
 */
public class UnityTool {
    /**
     * Global observer that each wrapper listener in the show methods notifies after the caller's
     * own listener. While it is null, only the caller is told.
     */
    @Deprecated
    private static AdUnifyListener adUnifyListener;
    /**
     * Turned on by isLoadingFinish(). Nothing in this class turns it off again or reads it.
     */
    public static boolean isLoadingFinish = false;
    /**
     * Starts as a default instance, so the getters below never dereference null even if init() was
     * never called. In that case the ids come from whatever the default object returns.
     */
    @NonNull
    private static BaseLibInitData sBaseLibInitData = new BaseLibInitData();
    /**
     * Each ad tool field stays null until its init method runs with a non-empty id. The show paths
     * check most of them for null before use.
     */
    private static ApplovinOpenAdTool sApplovinOpenAdTool;
    private static ApplovinInterTool sApplovinInterTool;
    private static ApplovinRewardTool sApplovinRewardTool;
    /**
     * Last raw reward listener given to showRewardAD. Nothing in this class calls it back;
     * removeRewardListener only nulls it.
     */
    private static RewardAdCloseListener sRewardAdCloseListener;
    /**
     * Last raw close listener given to showFullVideoAD or showMRECsAd. showNativeAd does not store
     * its listener here.
     */
    private static AdCloseListener sAdCloseListener;
    private static ApplovinBannerTool sApplovinBannerTool;
    /**
     * Latches to true the first time any entrance passes the config check in showBannerAds. From
     * then on, banners skip the check for every entrance.
     */
    private static boolean checkedBannerConfig = false;
    private static AdmobOpenAdTool sAdmobOpenAdTool;
    private static BigoOpenAdTool sBigoOpenAdTool;
    private static BigoInterTool sBigoInterTool;
    private static BigoRewardTool sBigoRewardTool;
    private static ApplovinNativeTool sApplovinNativeTool;
    private static MrecAd sApplovinMrecTool;

    /**
     * Must run before the init and show methods, otherwise they read ids from the default data
     * object.
     */
    public static void init(@NonNull BaseLibInitData baseLibInitData) {
        sBaseLibInitData = baseLibInitData;
    }

    @Keep
    public static void initAdUnit(Activity context) {
        LogUtil.e("applovin_sdk", "initAdUnit");
        initOpenAd(sBaseLibInitData.getOpenAdId());
        initRewardAd(sBaseLibInitData.getRewardAdId());
        initInterAd(sBaseLibInitData.getInterAdId());
        initBannerAd(context, sBaseLibInitData.getBannerAdId());
        if (!TextUtils.isEmpty(sBaseLibInitData.getNativeAdId()) && sApplovinNativeTool == null) {
            sApplovinNativeTool = new ApplovinNativeTool(context, sBaseLibInitData.getNativeAdId());
        }

        if (!TextUtils.isEmpty(sBaseLibInitData.getMrecAdId()) && sApplovinMrecTool == null) {
            sApplovinMrecTool = new MrecAd(context, sBaseLibInitData.getMrecAdId());
        }

    }

    /**
     * Separate from initAdUnit, which never creates the AdMob open ad tool, so this must be called
     * on its own.
     */
    public static void initAdmobOpenAd() {
        LogUtil.d("admob_open", "initAdmobOpenAd");
        String admobOpenId = sBaseLibInitData.getAdmobOpenAdId();
        if (!TextUtils.isEmpty(admobOpenId) && sAdmobOpenAdTool == null) {
            sAdmobOpenAdTool = new AdmobOpenAdTool(admobOpenId);
        }
    }

    /**
     * Unlike the other init helpers, this one has no null check. Each call with a non-empty id
     * replaces sApplovinBannerTool with a new instance, so every pass through initAdUnit or
     * initBannerAdUnit rebuilds the banner tool.
     */
    private static void initBannerAd(Activity context, String bannerId) {
        if (TextUtils.isEmpty(bannerId)) {
            return;
        }
        sApplovinBannerTool = new ApplovinBannerTool(context, bannerId);

    }

    @Keep
    public static void initBannerAdUnit(Activity context) {
        initBannerAd(context, sBaseLibInitData.getBannerAdId());
    }

    /**
     * Creates the Bigo open, interstitial and reward tools when their ids are set. The Bigo
     * branches of the show methods call it when their tool is missing.
     */
    public static void initBigoAdUnit() {
        LogUtil.d("bigo_sdk", "initBigoAdUnit");
        initBigoOpenAd();
        initBigoInterAd(sBaseLibInitData.getBigoInterAdId());
        initBigoRewardAd(sBaseLibInitData.getBigoRewardAdId());
    }

    private static void initBigoInterAd(String bigoInterAdId) {
        if (TextUtils.isEmpty(bigoInterAdId)) {
            return;
        }
        if (sBigoInterTool == null) {
            sBigoInterTool = new BigoInterTool(bigoInterAdId);
        }
    }

    /**
     * Public overload that reads the id from the init data. showBigoOpenAd also calls it when no
     * Bigo open tool exists yet.
     */
    public static void initBigoOpenAd() {
        LogUtil.e("applovin_sdk", "initBigoOpenAd");
        initBigoOpenAd(sBaseLibInitData.getBigoOpenAdId());
    }

    private static void initBigoRewardAd(String bigoRewardAdId) {
        if (TextUtils.isEmpty(bigoRewardAdId)) {
            return;
        }
        if (sBigoRewardTool == null) {
            sBigoRewardTool = new BigoRewardTool(bigoRewardAdId);
        }
    }

    private static void initInterAd(String interAdId) {
        if (TextUtils.isEmpty(interAdId)) {
            return;
        }
        if (sApplovinInterTool == null) {
            sApplovinInterTool = new ApplovinInterTool(interAdId);
        }
    }

    private static void initOpenAd(String openAdId) {
        if (TextUtils.isEmpty(openAdId)) {
            return;
        }

        if (sApplovinOpenAdTool == null) {
            sApplovinOpenAdTool = new ApplovinOpenAdTool(openAdId);
        }
    }

    /**
     * Creates only the MAX open ad tool. The empty check repeats the one inside initOpenAd, so the
     * result is the same without it.
     */
    public static void initOpenAdUnit() {
        LogUtil.e("applovin_sdk", "initOpenAdUnit");
        String applovinOpenAdId = sBaseLibInitData.getOpenAdId();
        if (!TextUtils.isEmpty(applovinOpenAdId)) {
            initOpenAd(applovinOpenAdId);
        }

    }

    private static void initRewardAd(String rewardAdId) {
        if (TextUtils.isEmpty(rewardAdId)) {
            return;
        }
        if (sApplovinRewardTool == null) {
            sApplovinRewardTool = new ApplovinRewardTool(rewardAdId);
        }
    }

    /**
     * A method and a field may share a name in Java; this one only sets the field.
     */
    public static void isLoadingFinish() {
        isLoadingFinish = true;
    }

    /**
     * 广告权重配置
     */
    public static String AdProbConfig() {
        // TextUtils.isEmpty is true for both null and "", so callers always get a non-null string.
        String config = ShotConfigManager.getInstance().getAdsProbability();
        if (TextUtils.isEmpty(config)) {
            return "";
        } else {
            return config;
        }
    }

    /**
     * 关卡配置
     */
    public static String levelConfig() {
        // Same mapping as AdProbConfig: a null config becomes "".
        String config = ShotConfigManager.getInstance().getLevelConfig();
        if (TextUtils.isEmpty(config)) {
            return "";
        } else {
            return config;
        }
    }

    /**
     * 邮件
     */
    @Keep
    public static void email(String content, EmailManager.EmailResponseListener emailResponseListener) {
        // Passes content and listener straight to EmailManager; any result comes back through
        // emailResponseListener.
        EmailManager.getInstance().email(content, emailResponseListener);
    }

    /**
     * 反馈
     */
    public static void feedback(String content, FeedbackManager.FeedbackListener feedbackListener) {
        // Passes content and listener straight to FeedbackManager; any result comes back through
        // feedbackListener.
        FeedbackManager.getInstance().feedback(content, feedbackListener);
    }

    /**
     * Nulls both stored listener fields; callbacks already held by running wrappers are
     * unaffected.
     */
    public static void removeAllAdListener() {
        removeRewardListener();
        removeInterListener();
    }

    public static void removeInterListener() {
        if (sAdCloseListener != null) {
            sAdCloseListener = null;
        }
    }

    public static void removeRewardListener() {
        if (sRewardAdCloseListener != null) {
            sRewardAdCloseListener = null;
        }
    }

    /**
     * Sends the current task to the back first, then opens the home activity. It also writes false
     * to the "unity_page_now" preference before starting it.
     */
    public static void returnHome() {
        Activity topActivity = BaseLibApp.getTopActivity();
        if (topActivity != null) {
            topActivity.moveTaskToBack(true);
        }
        LogUtil.e("cqw", "returnHome");

        // In a debug build a missing home class throws. Otherwise the method returns quietly, and
        // the task has already been moved back.
        if (sBaseLibInitData.getHomeActClazz() == null) {
            if (BaseLibApp.DEBUG) {
                throw new IllegalArgumentException("HomeActClazz is null");
            }
            return;
        }
        AppPreferences.getInstance().putBoolean("unity_page_now", false);
        Intent intent = new Intent();
        // The activity is started from the application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed for the start to be accepted.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseLibApp.getApplication().getBaseContext(), sBaseLibInitData.getHomeActClazz());
        startActivitySafely(BaseLibApp.getApplication().getBaseContext(), intent);
    }

    /**
     * Shows a loading dialog, waits 5000 ms, then tries once more to show a reward ad. If the
     * dialog cannot be shown on this activity, the listener gets adClose(false, 0) at once.
     */
    private static void rewardAdDelayLoading(final Activity act, final String entrance, final RewardAdCloseListener rewardAdCloseListener) {

        if (!DialogUtil.isShouldShow(act)) {
            if (rewardAdCloseListener != null) {
                rewardAdCloseListener.adClose(false, 0);
            }
            return;
        }

        // The dialog's finish callback reports failure with amount 0. When LoadingDialog calls
        // finish is decided inside LoadingDialog.
        final LoadingDialog loadingDialog = new LoadingDialog(act, new LoadingDialogListener() {
            @Override
            public void finish() {
                if (rewardAdCloseListener != null) {
                    rewardAdCloseListener.adClose(false, 0);
                }
            }
        });

        // The show is posted to the UI thread and checks the activity again, because it may have
        // become unusable since the check above.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (DialogUtil.isShouldShow(act)) {
                    loadingDialog.show();
                }
            }
        });

        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // If the dialog is no longer showing after 5000 ms, this runnable does nothing. In
                // that case the listener is not called from here.
                if (loadingDialog.isShowing() && DialogUtil.isShouldShow(act)) {
                    loadingDialog.dismiss();
                    // The platform is chosen again at this moment, so it can differ from the one
                    // showRewardAD picked 5 seconds earlier.
                    String platform = AdRouter.INSTANCE.selectAdPlatform("reward").getSecond();
                    // Readiness here uses isAdReady, while showRewardAD uses checkIsAdReadyNoLoad
                    // for its first attempt.
                    if ("MAX".equals(platform) && sApplovinRewardTool.isAdReady()) {
                        sApplovinRewardTool.show(act, entrance, rewardAdCloseListener);
                    } else if ("Bigo".equals(platform) && sBigoRewardTool.isAdReady()) {
                        sBigoRewardTool.showAd(entrance, rewardAdCloseListener);
                    } else {
                        if ("TOPON".equals(platform) && TopOnAdTool.INSTANCE.isAdReady("reward")) {
                            TopOnAdTool.INSTANCE.showAd("reward", entrance, rewardAdCloseListener, act);
                        } else {
                            // Reached for any platform whose ad is still not ready, and for
                            // platforms other than the three named ones. The caller then gets a
                            // failure with amount 0.
                            if (rewardAdCloseListener != null) {
                                rewardAdCloseListener.adClose(false, 0);
                            }
                        }
                    }
                }
            }
        }, 5000);
    }

    /**
     * 发送消息到 Unity
     */
    public static void sendMsgToUnity(String methodName, String content) {
        // Calls the static UnityPlayer.UnitySendMessage(objectName, methodName, message) through
        // reflection, so this class has no compile-time dependency on Unity. The target game
        // object is always "MainThreadHandler".
        LogUtil.i("UnityTool", "sendMsgToUnity methodName = " + methodName + ", content = " + content);
        try {
            String unityPlayerClassName = "com.unity3d.player.UnityPlayer";
            String sendMessageMethodName = "UnitySendMessage";
            String handlerObjectName = "MainThreadHandler";
            Class<?> unityPlayerClass;
            Method sendMessageMethod;

            unityPlayerClass = Class.forName(unityPlayerClassName);
            sendMessageMethod = unityPlayerClass.getMethod(sendMessageMethodName,
                    new Class<?>[]{String.class, String.class, String.class});
            // The receiver is null because UnitySendMessage is static. Any exception, such as a
            // missing class or method, is logged and swallowed, and the message is dropped.
            sendMessageMethod.invoke(null,
                    new Object[]{handlerObjectName, methodName, content});
        } catch (Exception e) {
            LogUtil.e("UnityTool", "invoke UnitySendMessage failed", e);
        }
    }

    @Deprecated
    public static void setAdUnifyListener(AdUnifyListener listener) {
        adUnifyListener = listener;
    }

    @Keep
    public static String getShareLink() {
        String link = ShotConfigManager.getInstance().getShareLink();
        LogUtil.e("shot", "shareLink:" + link);
        return link;
    }

    /**
     * 分享
     */
    public static void shareApp(String content) {
        Intent shareIntent = new Intent();//创建分享的Intent
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.setType("text/plain");//设置分享内容的类型
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);//添加分享内容
        //创建分享的Dialog
        shareIntent = Intent.createChooser(shareIntent, null);
        Activity activity = BaseLibApp.getTopActivity();
        // With no top activity, nothing is shown and the caller gets no signal.
        if (activity != null) {
            startActivitySafely(activity, shareIntent);
        }
    }

    /**
     * Stores the bonus as a raw string; no format is checked.
     */
    public static void setBonus(String bonus) {
        AppPreferences.getInstance().putString(CashOutPreferences.KEY_BONUS, bonus);
    }

    public static String getBonus() {
        // Returns "0" when no bonus was ever stored.
        return AppPreferences.getInstance().getString(CashOutPreferences.KEY_BONUS, "0");
    }

    //显示测试界面
    @Keep
    public static void showAdDebugger(Activity context) {
        AppLovinManager.INSTANCE.showMediationDebugger(context);
    }

    @Keep
    public static void showBannerAds(String entrance) {
        if (!checkedBannerConfig) {
            if (AdConfigManager.getInstance().isConfigOpen(entrance)) {
                checkedBannerConfig = true;
            } else {
                return;
            }
        }

        // The event is reported on every call that gets past the config check, even when no banner
        // tool exists and nothing is shown.
        AdEventReporter.report(entrance, "mobpub_media_banner", null);
        TaskManager.execTaskOnUIThread(() -> {
            if (sApplovinBannerTool != null) {
                sApplovinBannerTool.show();
            }
        });
    }

    /**
     * openAdListener is called directly without a null check, so it must not be null.
     */
    public static void showBigoOpenAd(String entrance, BigoOpenAdListener openAdListener) {
        if (sBigoOpenAdTool == null) {
            // Creates the tool if an id is set, but still fails this call, so only a later call
            // can show an ad.
            initBigoOpenAd();
            LogUtil.e("admob_open", "sBigoOpenAdTool == null");
            openAdListener.onFailed();
        } else if (!sBigoOpenAdTool.isAdReady()) {
            LogUtil.e("admob_open", "BigoOpenAdTool.is Not AdReady()");
            openAdListener.onFailed();
        } else {
            LogUtil.d("admob_open", "showAdIfAReady");
            sBigoOpenAdTool.showAd(entrance, openAdListener);
        }
    }

    private static void initBigoOpenAd(String bigoOpenId) {
        // An empty id leaves sBigoOpenAdTool null, so each later showBigoOpenAd call tries again
        // and fails.
        if (TextUtils.isEmpty(bigoOpenId)) {
            return;
        }
        if (sBigoOpenAdTool == null) {
            sBigoOpenAdTool = new BigoOpenAdTool(bigoOpenId);
        }
    }

    @Keep
    public static void showFullVideoAD(boolean isFromUnity, final String entrance, final AdCloseListener callerListener) {

        // Forwards the result to the caller first, then to adUnifyListener.
        AdCloseListener listener = new AdCloseListener() {
            @Override
            public void adClose(boolean isSuc) {
                if (callerListener != null) {
                    callerListener.adClose(isSuc);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.fullAdClose(isSuc);
                }
            }
        };

        // Returns before any listener is called, so a caller waiting for adClose gets nothing on a
        // double tap.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }

        // Stores the caller's raw listener. The wrappers capture it themselves, so clearing
        // this field later does not stop their callbacks.
        sAdCloseListener = callerListener;

        LogUtil.e("applovin_inter", "showInterAD: " + entrance);

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {

                // All later checks and the show itself run on the UI thread, using the activity
                // that AppUtils resolves for isFromUnity.
                final Activity act = AppUtils.getWeakActivity(isFromUnity);
                if (act == null) {
                    listener.adClose(false);
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    listener.adClose(false);
                    return;
                }

                // The first value only chooses which event name is reported; the second value
                // chooses the network.
                Pair<Boolean, String> adPlatformPair = AdRouter.INSTANCE.selectAdPlatform("inter");
                boolean isSupportFixedAdPlacement = adPlatformPair.getFirst();
                String adPlatform = adPlatformPair.getSecond();

                LogUtil.d("applovin_inter", "showInterAD " + "select adPlatform = " + adPlatform
                        + ", isDefault = " + isSupportFixedAdPlacement);

                // With the fixed-placement flag set, "default_inter" is reported whatever the
                // platform. For example, a pair of (true, "Bigo") reports "default_inter", yet
                // still shows through the Bigo tool below.
                if (isSupportFixedAdPlacement) {
                    AdEventReporter.report(entrance, "default_inter", null);
                } else if (("MAX").equals(adPlatform)) {
                    AdEventReporter.report(entrance, "mobpub_media_screen", null);
                } else if (("Bigo").equals(adPlatform)) {
                    AdEventReporter.report(entrance, "bigo_inter", null);
                } else {
                    AdEventReporter.report(entrance, "topon_inter", null);
                }

                if (("MAX").equals(adPlatform)) {
                    if (sApplovinInterTool != null) {
                        if (sApplovinInterTool.isAdReady()) {
                            sApplovinInterTool.show(entrance, listener);
                        } else {
                            listener.adClose(false);
                        }
                    } else {
                        // With no MAX tool yet, this creates the tools and fails this call; a
                        // later call can use the new tool.
                        initAdUnit(act);
                        listener.adClose(false);
                    }
                } else if (("Bigo").equals(adPlatform)) {
                    if (sBigoInterTool != null) {
                        if (sBigoInterTool.isAdReady()) {
                            sBigoInterTool.showAd(entrance, listener);
                        } else {
                            listener.adClose(false);
                        }
                    } else {
                        initBigoAdUnit();
                        listener.adClose(false);
                    }
                } else {
                    TopOnAdTool topOnAdTool = TopOnAdTool.INSTANCE;
                    if (topOnAdTool.getTool("inter") != null) {
                        if (topOnAdTool.isAdReady("inter")) {
                            // TopOn reports through a reward listener. Its amount is dropped, and
                            // only the success flag is passed on.
                            topOnAdTool.showAd("inter", entrance, new RewardAdCloseListener() {
                                @Override
                                public void adClose(boolean isSuc, int amount) {
                                    LogUtil.d("applovin_inter", "showInterAD adClose " + isSuc);
                                    listener.adClose(isSuc);
                                }
                            }, act);
                        } else {
                            listener.adClose(false);
                        }
                    } else {
                        // Starts the TopOn SDK when it has no interstitial tool yet, and fails
                        // this call.
                        topOnAdTool.initSdk(act, false);
                        listener.adClose(false);
                    }
                }
            }
        });

    }

    @Keep
    public static void showMRECsAd(boolean isFromUnity, String entrance, ViewGroup adLayout, AdCloseListener callerListener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }

        // A null layout goes straight to callerListener, not the wrapper, so adUnifyListener is
        // not told. callerListener must be non-null in this case.
        if (adLayout == null) {
            callerListener.adClose(false);
            return;
        }

        // Forwards the result to the caller first, then to adUnifyListener, as in showFullVideoAD.
        AdCloseListener listener = new AdCloseListener() {
            @Override
            public void adClose(boolean isSuc) {
                if (callerListener != null) {
                    callerListener.adClose(isSuc);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.fullAdClose(isSuc);
                }
            }
        };

        sAdCloseListener = callerListener;

        LogUtil.i("applovin_mrecs", "showMRECsAd: " + entrance);

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {

                final Activity act = AppUtils.getWeakActivity(isFromUnity);
                if (act == null) {
                    listener.adClose(false);
                    LogUtil.i("applovin_mrecs", "act is null" + entrance);
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    LogUtil.i("applovin_mrecs", "config close" + entrance);
                    listener.adClose(false);
                    return;
                }

                // Reported before the tool check, so the event is counted even when the tool is
                // missing.
                AdEventReporter.report(entrance, "mobpub_media_mrecs", null);

                if (sApplovinMrecTool != null) {
                    sApplovinMrecTool.show(entrance, adLayout, listener);
                } else {
                    LogUtil.i("applovin_mrecs", "tool is null" + entrance);
                    // The MREC tool is created only if the init data has an MREC id. Either way,
                    // this call fails.
                    initAdUnit(act);
                    listener.adClose(false);
                }
            }
        });

    }

    /**
     * 显示原生广告
     *
     * @param entrance 广告位
     */
    @Keep
    public static void showNativeAd(boolean isFromUnity, final String entrance, final ViewGroup adLayout, final AdListener callerListener) {

        if (AppUtils.isFastDoubleClick()) {
            return;
        }

        // Same as the MREC path: a null layout calls callerListener directly, it must be non-null,
        // and adUnifyListener is not told.
        if (adLayout == null) {
            callerListener.adClose(false);
            return;
        }

        // Passes adFailed and adPreShow only to the caller; only adClose also reaches
        // adUnifyListener.
        AdListener unityListener = new AdListener() {
            @Override
            public void adClose(boolean isSuc) {
                if (callerListener != null) {
                    callerListener.adClose(isSuc);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.fullAdClose(isSuc);
                }
            }

            @Override
            public void adFailed() {
                if (callerListener != null) {
                    callerListener.adFailed();
                }
            }

            @Override
            public void adPreShow() {
                if (callerListener != null) {
                    callerListener.adPreShow();
                }
            }
        };

        LogUtil.i("applovin_native", "showNativeAd: " + entrance);

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {

                final Activity act = AppUtils.getWeakActivity(isFromUnity);
                if (act == null) {
                    unityListener.adClose(false);
                    return;
                }

                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    unityListener.adClose(false);
                    return;
                }

                AdEventReporter.report(entrance, "mobpub_media_native", null);

                // Runs before the tool check, so the native tool is created on the first call when
                // a native id is set and can show in that same call. Like every initAdUnit call,
                // it also rebuilds the banner tool.
                initAdUnit(act);

                LogUtil.i("applovin_native", "sApplovinNativeTool: " + sApplovinNativeTool);

                if (sApplovinNativeTool != null) {
                    sApplovinNativeTool.show(entrance, adLayout, unityListener);
                } else {
                    // This branch runs only when the native id is empty, so this call cannot
                    // create a native tool.
                    initAdUnit(act);
                    unityListener.adClose(false);
                }
            }
        });

    }

    @Keep
    public static void showRateDialog(Activity context, RateDialogListener listener) {
        RateDialogHelper.show(context, listener);
    }

    @Keep
    public static void showRewardAD(boolean isFromUnity, final String entrance, final RewardAdCloseListener callerListener) {
        // Forwards the success flag and amount to the caller first, then to adUnifyListener.
        RewardAdCloseListener listener = new RewardAdCloseListener() {
            @Override
            public void adClose(boolean isSuc, int amount) {
                if (callerListener != null) {
                    callerListener.adClose(isSuc, amount);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.rewardAdClose(isSuc, amount);
                }
            }
        };

        if (AppUtils.isFastDoubleClick()) {
            return;
        }

        sRewardAdCloseListener = callerListener;

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {

                final Activity act = AppUtils.getWeakActivity(isFromUnity);
                if (act == null) {
                    listener.adClose(false, 0);
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    listener.adClose(false, 0);
                    return;
                }

                Pair<Boolean, String> adPlatformPair = AdRouter.INSTANCE.selectAdPlatform("reward");
                boolean isSupportFixedAdPlacement = adPlatformPair.getFirst();
                String adPlatform = adPlatformPair.getSecond();
                LogUtil.d("applovin_reward", "showRewardAD:" + "select " + adPlatform
                        + ", isDefault = " + isSupportFixedAdPlacement);

                // Starts as true and stays true when the MAX or Bigo tool is missing. It is
                // reported as the string "true" or "false".
                boolean isAdNotReady = true;
                if (("MAX").equals(adPlatform)) {
                    if (sApplovinRewardTool != null) {
                        isAdNotReady = !sApplovinRewardTool.isAdReady();
                    }
                } else if (("Bigo").equals(adPlatform)) {
                    if (sBigoRewardTool != null) {
                        isAdNotReady = !sBigoRewardTool.isAdReady();
                    }
                } else {
                    isAdNotReady = !TopOnAdTool.INSTANCE.isAdReady("reward");
                }

                // The same naming as for interstitials applies. For example, with (false, "MAX")
                // and a tool that is not ready, the event is "mobpub_media_reward" with "true".
                if (isSupportFixedAdPlacement) {
                    AdEventReporter.report(entrance, "default_reward", String.valueOf(isAdNotReady));
                } else if (("MAX").equals(adPlatform)) {
                    AdEventReporter.report(entrance, "mobpub_media_reward", String.valueOf(isAdNotReady));
                } else if (("Bigo").equals(adPlatform)) {
                    AdEventReporter.report(entrance, "bigo_reward", String.valueOf(isAdNotReady));
                } else {
                    AdEventReporter.report(entrance, "topon_reward", String.valueOf(isAdNotReady));
                }

                if (("MAX").equals(adPlatform)) {
                    if (sApplovinRewardTool != null) {
                        // If the ad is not ready, rewardAdDelayLoading shows a loading dialog and
                        // tries again after 5000 ms, possibly on another network.
                        if (sApplovinRewardTool.checkIsAdReadyNoLoad()) {
                            sApplovinRewardTool.show(act, entrance, listener);
                        } else {
                            rewardAdDelayLoading(act, entrance, listener);
                        }
                    } else {
                        // With no MAX tool, this creates the tools, and the caller gets failure
                        // with amount 0 for now.
                        initAdUnit(act);
                        listener.adClose(false, 0);
                    }
                } else if (("Bigo").equals(adPlatform)) {
                    if (sBigoRewardTool != null) {
                        if (sBigoRewardTool.checkIsAdReadyNoLoad()) {
                            sBigoRewardTool.showAd(entrance, listener);
                        } else {
                            rewardAdDelayLoading(act, entrance, listener);
                        }
                    } else {
                        initBigoAdUnit();
                        listener.adClose(false, 0);
                    }
                } else {
                    // The TopOn reward tool is used through the IAdTool interface, which shows
                    // with the activity as its last argument.
                    IAdTool rewardTool = TopOnAdTool.INSTANCE.getTool("reward");
                    if (rewardTool != null) {
                        if (rewardTool.checkIsAdReadyNoLoad()) {
                            rewardTool.showAd(entrance, listener, act);
                        } else {
                            rewardAdDelayLoading(act, entrance, listener);
                        }
                    } else {
                        // Starts the TopOn SDK when it has no reward tool yet, and fails this
                        // call.
                        TopOnAdTool.INSTANCE.initSdk(act, false);
                        listener.adClose(false, 0);
                    }
                }

            }
        });

    }

    /**
     * Unlike the overload above, this one posts to the UI thread, looks up the activity itself and
     * uses tryShow. With no activity it calls finish(false), if a listener was given.
     */
    public static void showRateDialog(final RateDialogListener rateDialogListener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity act = AppUtils.getWeakActivity(true);
                if (act == null) {
                    if (rateDialogListener != null) {
                        rateDialogListener.finish(false);
                    }
                    return;
                }
                RateDialogHelper.tryShow(act, rateDialogListener);
            }
        });
    }

    public static void vibrate() {
        // Uses the vibrator system service from the application context; a device without a
        // vibrator does nothing.
        Vibrator v = (Vibrator) BaseLibApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            try {
                // A single 25 ms pulse through the long overload of vibrate. Any
                // NullPointerException it throws is swallowed.
                v.vibrate(25);  // in milliseconds
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Each getter returns the shared field, which is null until the matching init has run with a
     * non-empty id.
     */
    public static ApplovinOpenAdTool getApplovinOpenAdTool() {
        return sApplovinOpenAdTool;
    }

    public static ApplovinInterTool getApplovinInterTool() {
        return sApplovinInterTool;
    }

    public static ApplovinRewardTool getApplovinRewardTool() {
        return sApplovinRewardTool;
    }

    public static AdmobOpenAdTool getAdmobOpenAdTool() {
        return sAdmobOpenAdTool;
    }

    public static BigoOpenAdTool getBigoOpenAdTool() {
        return sBigoOpenAdTool;
    }

    public static BigoRewardTool getBigoRewardAdTool() {
        return sBigoRewardTool;
    }

    public static BigoInterTool getBigoInterAdTool() {
        return sBigoInterTool;
    }

    /**
     * Returns the data from the last init() call, or the default instance if init() never ran.
     */
    public static BaseLibInitData getInitData() {
        return sBaseLibInitData;
    }

    public static ApplovinNativeTool getApplovinNativeTool() {
        return sApplovinNativeTool;
    }

    public static MrecAd getApplovinMREcsTool() {
        return sApplovinMrecTool;
    }

    public static long getNetTimeStamp() {
        // The -1 default means no network time has been stored; the device clock is returned
        // instead.
        long netTime = AppPreferences.getInstance().getLong("key_net_timestamp", -1);
        long currentNetTime = netTime;
        if (netTime == -1) {
            currentNetTime = System.currentTimeMillis();
        } else {
            long localTimestamp = AppPreferences.getInstance().getLong("key_local_timestamp", -1);
            long interSysTime = System.currentTimeMillis() - localTimestamp;

            // Adds the time that has passed on the device since the network time was saved.
            // Example: saved network time 1,000,000 and saved local time 400,000; at device time
            // 400,500 the result is 1,000,500.
            currentNetTime = netTime + interSysTime;
            LogUtil.e("cqw", "interSysTime:" + interSysTime + " currNetTIme:" + currentNetTime);
        }
        return currentNetTime;
    }

    public static long getLocalTimeStamp(long timestamp) {
        // Adds that zone's offset at this instant, so daylight saving is taken into account.
        // Example: a zone 8 hours ahead adds 28,800,000 ms. By Java's TimeZone rules, an unknown
        // zone ID falls back to GMT and adds 0.
        return timestamp + TimeZone.getTimeZone(UnityBaseTool.getTimeZone()).getOffset(timestamp);
    }

    public static void goToCashActivity() {
        LogUtil.e("cqw", "goToCashActivity");
        String configType = ShotConfigManager.getInstance().getCashOutConfigType();
        // A config type of exactly "C" blocks the cash-out screen; any other value, or an empty
        // one, lets it through.
        if (!TextUtils.isEmpty(configType) && configType.contentEquals("C")) {
            if (BaseLibApp.DEBUG) {
                LogUtil.e("cqw", "cashOutConfigType is C");
            }
            return;
        }

        // Unlike returnHome, a missing class only logs in debug builds and never throws.
        if (sBaseLibInitData.getCoinCashOutActClazz() == null) {
            if (BaseLibApp.DEBUG) {
                LogUtil.e("cqw", "CoinCashOutActClazz is null");
            }
            return;
        }

        Intent intent = new Intent();
        // Started from the application context, so it needs NEW_TASK, as in returnHome.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseLibApp.getApplication().getBaseContext(), sBaseLibInitData.getCoinCashOutActClazz());
        startActivitySafely(BaseLibApp.getApplication().getBaseContext(), intent);
    }

    @Keep
    public static void hideBannerAds() {
        // Posted to the UI thread like showBannerAds. With no banner tool, it does nothing.
        TaskManager.execTaskOnUIThread(() -> {
            if (sApplovinBannerTool != null) {
                sApplovinBannerTool.hide();
            }
        });
    }

    /**
     * Overload picked when the argument's static type is Activity, as in shareApp. A null intent
     * is ignored, but activity must be non-null.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Overload used with the application context by returnHome and goToCashActivity. A null intent
     * is ignored, but context must be non-null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
