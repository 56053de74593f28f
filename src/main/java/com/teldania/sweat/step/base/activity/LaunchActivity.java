/*
 * Launch screen that waits for a consent info update, then shows a progress bar while an app-open
 * ad load races a timeout before StepActivity opens. onConsentResult drives the flow:
 * scheduleMainPageDelay posts timeoutTask and, when the open ad is on or config is missing, also
 * starts the ad load. After that, either the timeout or the ad callbacks lead to
 * startStepActivity. The progress animation runs for the same delay as the timeout. A repeated
 * launcher intent in an existing task finishes the screen before any of this starts.
 */
package com.teldania.sweat.step.base.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentRequestParameters;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.ZzHorizontalProgressBar;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.card.CardManager;
import app.minigame.bubble.StepUtils;
import lib.app.step.main.feature.util.MemoryUtil;
import app.consent.UmpHelper;
import lib.sdk.core.support.ads.AdUtil;
import lib.sdk.core.support.ads.preload.AdPreloader;
import adapter.DebugLog;
import app.common.lib.core.analytics.Analytics;
import lib.sdk.core.support.stats.prefs.AppPreferences;

public class LaunchActivity extends BaseBarActivity {

    public static final String TAG = "LaunchActivity";
    public static final String ENTRANCE = "entrance";
    /**
     * Longest wait for the open ad before moving on, and also the progress bar's duration in that
     * case.
     */
    private final long maxDelay = 5000L;
    private final long minDelay = 500L;
    private ZzHorizontalProgressBar progressBar;
    private TextView progressText;
    /**
     * A single shared instance, so onOpenAdLoaded can remove exactly the task that was posted.
     */
    private Runnable timeoutTask = this::onTimeout;
    public ObjectAnimator progressAnimator = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point initViews has already run; it only turns off
        // the entry transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * Both callbacks are set before app-open is enabled and the preload starts, so they are in
     * place when a result comes.
     */
    private void loadOpenAd(){
        //设置监听
        OpenAdManager.getInstance().setLoadCallback(this::onOpenAdLoaded);
        OpenAdManager.getInstance().setCloseCallback(this::onOpenAdClosed);
        OpenAdManager.getInstance().setAppOpenEnabled(true);
        AdPreloader.Companion.preload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initViews() {

        // A duplicate launch has already been finished, so the consent request and everything
        // after it are skipped.
        if(isDuplicateLauncherIntent()){
            return;
        }

        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        UmpHelper.INSTANCE.requestConsentInfoUpdate(this, this::onConsentResult, builder.build());


    }



    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back returns false without calling super, so the default back handling in onKeyDown
            // is skipped while loading.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     *  检查是否重复点击
     *  true 表示重复点击，不执行启动
     *  false 表示新启动，做初始化操作
     */
    private boolean isDuplicateLauncherIntent(){
        final Intent intent = getIntent();
        // Only checked when this activity is not the task root; a MAIN/LAUNCHER intent here means
        // the launcher icon was used on a task that already exists.
        if (intent != null && !isTaskRoot()) {
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action) ) {
                LogUtil.e(TAG, "启动launcher的intent，与创建task的intent不一致，中止此次启动");
                finish();
                return true;
            }
        }
        return false;
    }


    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

    }

    private void initSdks() {
        LogUtil.e("admob_open", "LaunchActivity onCreate");
        OpenAdManager.getInstance();
        AdUtil.INSTANCE.initAdSdk(this);
        ShotConfigManager.getInstance().fetch();
        Analytics.logEvent("show_loading");

        //上报内存数据
        TaskManager.execThreadPoolTask(this::reportMemoryInfo);
    }

    /**
     * Posts timeoutTask and returns true when the 5000 ms wait applies. Example: open ad off and
     * config fetched gives 500 ms and false; open ad on, or no config yet, gives 5000 ms, starts
     * the ad load and returns true.
     */
    private boolean scheduleMainPageDelay(){

        boolean openAdSwitch = AppPreferences.isOpenAdEnabled();
        boolean getConfig = AppPreferences.hasGetConfig();
        LogUtil.i(TAG, "initMainPageDelay: ----------- openAdSwitch = "+openAdSwitch+ "------ hasGetConfig = "+getConfig);
        long delay = maxDelay;
        if(!openAdSwitch  && getConfig) {
            delay = minDelay;
        } else {
            // Posted before the load: an ad already loaded reports at once and must cancel it.
            TaskManager.execTaskOnUIThreadDelay(timeoutTask, maxDelay);
            loadOpenAd();
            return true;
        }
        TaskManager.execTaskOnUIThreadDelay(timeoutTask, delay);
        return delay == maxDelay;

    }

    /**
     * Looks up the bar and its label here rather than in initViews; ofInt drives the bar's
     * progress through its setter by name, from 0 to 100 over the given duration.
     */
    private void startProgressAnimation(long duration){
        progressBar = findViewById(R.id.launcher_progressBar);
        progressText = findViewById(R.id.tv_progress);

        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // 加载动画
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(duration); // 可根据需求设置
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> updateProgressText(animation));
        progressAnimator.start();
    }

    private void updateProgressText(ValueAnimator animation){
        // The animator was built with ofInt, so the value is an Integer; halfway through a 5000 ms
        // run it reads 50, shown as 50%.
        int value = (Integer) animation.getAnimatedValue();
        progressText.setText(value + "%");
    }
    private boolean onOpenAdLoaded(boolean isOpen){
        LogUtil.i(TAG, "addOpenAdListener: --------- isSuccess = " +isOpen);
        // The ad has answered, so the fallback timeout is cancelled before deciding.
        TaskManager.removeUITask(timeoutTask);
        // The ad is shown only if it loaded and the switch is still on, and the screen then moves
        // on from onOpenAdClosed; otherwise it moves on now.
        if(isOpen && AppPreferences.isOpenAdEnabled()){
            OpenAdManager.getInstance().startShowAdInLaunch();
            return true;
        }else{
            startStepActivity();
            return false;
        }

    }

    private void onOpenAdClosed(boolean isOpen){
        LogUtil.i(TAG, "addOpenAdListener: --------- CloseListener isSuccess = " +isOpen);
        startStepActivity();
        if(!isOpen){
            OpenAdManager.getInstance().setColdShown(false);
        }
    }
    private void reportMemoryInfo (){
        // Runs on a pool thread; any Throwable is printed and dropped, so it cannot crash the app.
        try {
            Analytics.logEventDetail("memory_msg", "memory_msg_statistics",
                    MemoryUtil.getAppMemory(this),
                    MemoryUtil.getSystemMemory(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The consent outcome and error details are not read; the flow continues whatever the result.
     */
    private void onConsentResult(boolean canRequest, int formError, String errorMsg){
        // 需要同意、初始化 SDKS
        boolean hasDelay = scheduleMainPageDelay();
        // The bar's duration matches the timeout delay, so it reaches 100% as the timeout fires if
        // no ad answers first.
        if (hasDelay) {
            startProgressAnimation(maxDelay);
        } else {
            startProgressAnimation(minDelay);
        }
        initSdks();
        // 检查是否需要重置
        StepUtils.checkDailyReset();

        CardManager.checkDailyReset();


    }


    private void onTimeout(){
        LogUtil.i(TAG, "runnable:  -------runnable start");
        startStepActivity();
    }

    private void finishActivity() {
        finish();
    }

    private void startStepActivity() {
        OpenAdManager.getInstance().reset();
        DebugLog.log( "start Step and finish");
        startActivity(new Intent(this, StepActivity.class));
        TaskManager.execTaskOnUIThreadDelay(this::finishActivity, 2 * 1000L);
    }
}
