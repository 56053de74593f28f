/*
 * Drives the home step screen. It reads the step count, daily goal and next reward target from
 * StepUtils and preferences, and shows them through an animated counter, a circular progress view
 * and a message layout. It also routes taps to the reward, goal and mini-game flows. initData
 * writes into views that initView finds. A StepEvent of type 1 on the event bus starts either the
 * guide dialog chain or normal ticking, which polls the step count every three seconds through a
 * Handler. Reward flows fetch an amount from CashOutManager, credit it to CashOutPreferences and
 * show a RewardDialog.
 */
package app.step.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseNullBgDialog;
import com.ss.baselib.base.widget.dialog.LoadingDialog;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.activity.LotteryActivity;
import com.teldania.sweat.step.base.cashout.CashOutActivity;
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRewardDTO;
import com.teldania.sweat.step.base.scratchCard.ScratchActivity;
import com.teldania.sweat.step.base.step.MoneyBtnHelper;
import com.teldania.sweat.step.base.step.dialog.GuideDialog;
import com.teldania.sweat.step.base.step.dialog.RewardDialog;
import com.teldania.sweat.step.base.step.dialog.RewardVirtualDialog;
import com.teldania.sweat.step.base.step.dialog.StepGoalDialog;
import com.teldania.sweat.step.base.unity.MainActivity;
import com.teldania.sweat.step.base.widget.CircleTickView;
import com.teldania.sweat.step.base.widget.GuideTextView;
import com.teldania.sweat.step.base.widget.ScrollDigitalAnimation;
import com.teldania.sweat.step.base.widget.StepBtnView;
import com.teldania.sweat.step.base.widget.StepMsgLayout;

import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.MoneyFormatter;
import app.cashout.manager.CashOutManager;
import withdraw.callback.RewardsListener;
import app.money.event.MoneySwitchEvent;
import app.common.lib.core.analytics.Analytics;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import app.databinding.FragStepBinding;
import analytics.StepEvent;
import ui.click.AnimationListener;
import ui.click.FinishListener;
import ui.click.ListenerUtils;
import app.minigame.bubble.MoneyUtils;
import app.minigame.bubble.StepUtils;
import app.ui.util.CoinBubbleManager;
import app.ui.util.ClickUtil;
import task.reward.TaskStateManager;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribed to the EventBus from initData until onDestroyView, receiving StepEvent and
 * MoneySwitchEvent posts.
 */
public class StepFragment extends BaseBindingFragment<FragStepBinding> implements View.OnClickListener, CircleTickView.OnTimeChangeListener {

    private static final int MSG_RESET = 0;
    /**
     * The only message code TickHandlerCallback acts on; each handled tick reposts it after
     * tickInterval.
     */
    public static final int MSG_TICK = 0;


    /**
     * Total steps from StepUtils.getStepCount as of the last refresh.
     */
    private int currentStep = 0;
    /**
     * Steps needed before the step-mode button offers a rewarded ad; read from
     * StepUtils.getNextStepTarget and raised to 120 by ensureMinStepLimit once the exchange cap is
     * hit.
     */
    private int stepLimit = 0;
    /**
     * True while the first-run guide is unfinished; while set, onClick ignores taps, the scroll
     * view swallows touches and moneyBtnHelper stays paused.
     */
    private boolean guideEnabled = true;

    public GuideTextView guideText;

    /**
     * Mirrors the pre_step_num preference; animateStepText overwrites both with the count just
     * displayed.
     */
    private int preStepNum = 0;
    public CircleTickView progressView;
    private ScrollDigitalAnimation scrollAnimation;

    private StepMsgLayout msgLayout;
    private ImageView anniImage;
    /**
     * Steps already converted to money today; a money-mode exchange offers only currentStep minus
     * this value.
     */
    private int stepsExchangedToday = 0;
    private TextView goalText;
    /**
     * Divisor for the progress percentage and the value shown in the goal label.
     */
    private int dailyGoal;

    public boolean hasInit = false;

    public StepBtnView stepBtnView;
    private MoneyBtnHelper moneyBtnHelper;

    /**
     * Redraws the button description from currentStep and stepLimit; called after changes to
     * either.
     */
    @SuppressLint("StringFormatInvalid")
    private void refreshStepView() {
        stepBtnView.refreshDescription(currentStep, stepLimit);
    }

    @Override
    public void onTimeChange(long time, float progress) {
        // While the CoinBubbleManager state is 2 the timer tick leaves the button text alone.
        if (CoinBubbleManager.getState() == 2) {
            return;
        }
        refreshStepView();
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView, so bus events reach the fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        preStepNum = readPreStepNum();
        dailyGoal = StepUtils.getDailyGoal();
        goalText.setText(getString(R.string.daily_goal, dailyGoal));

        stepsExchangedToday = MoneyUtils.getStepHasExchangedToday();
        int state = CoinBubbleManager.getState();
        // Any state other than GUIDE_DONE keeps the guide running.
        guideEnabled = state != CoinBubbleManager.GUIDE_DONE;
        // States up to 2 show the walking hint text.
        if (state <= 2) {
            guideText.setVisibility(View.VISIBLE);
        }
        refreshStepData();
        if (moneyBtnHelper != null) {
            // The money button helper stays paused for exactly as long as the guide runs.
            moneyBtnHelper.setPaused(guideEnabled);

        }

        if (!guideEnabled) {
            LogUtil.i("app start init");
        }
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressView = findView(R.id.progress_view);
        progressView.setOnTimeChangeListener(this::onTimeChange);
        scrollAnimation = findView(R.id.curr_step);
        anniImage = findView(R.id.step_anni);

        goalText = findView(R.id.tv_goal_step);
        goalText.setOnClickListener(this);
        stepBtnView = findView(R.id.step_btn_view);
        stepBtnView.setClickListeners(this::onClick);


        guideText = findView(R.id.tv_walking_guide);

        msgLayout = findView(R.id.step_msg_layout);

        // The helper is created once per fragment and kept across view rebuilds, so on a new view
        // only bindViews and the listener hookup run again; it follows the fragment lifecycle as
        // an observer.
        if(moneyBtnHelper == null){
            moneyBtnHelper = new MoneyBtnHelper(mContext, this, rewardClickListener);
            getLifecycle().addObserver(moneyBtnHelper);
        }
        moneyBtnHelper.bindViews();
        moneyBtnHelper.setRewardListener(stepDataListener);

        hasInit = true;

        findView(R.id.iv_card_game).setOnClickListener(this::onClick);
        findView(R.id.iv_wheel_game).setOnClickListener(this::onClick);
        findView(R.id.iv_knife_game).setOnClickListener(this::onClick);

        findView(R.id.scrollView).setOnTouchListener((v, event) -> handleScrollTouch(v, event));
    }

    // Consumes touches (blocks scrolling) while the guide is active.
    private boolean handleScrollTouch(View view, MotionEvent motionEvent) {
        if (guideEnabled) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.frag_step;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    /**
     * Persists a new goal and redraws the label and progress. An unchanged goal returns early, so
     * no analytics click is logged. Example: at 3000 steps, moving the goal to 6000 sets progress
     * to 50.
     */
    private void updateDailyGoal(int goal, String event) {
        if (goal == dailyGoal) {
            return;
        }
        StepUtils.setDailyGoal(goal);
        dailyGoal = goal;
        goalText.setText(getString(R.string.daily_goal, dailyGoal));
        progressView.setProgress(computePercent(currentStep, dailyGoal), true);
        Analytics.logClick(event);
    }

    @Override
    public void onClick(View view) {
        // A true result from the throttle (taps under 1000 ms apart for this key) drops the tap.
        if (ClickUtil.ClickThrottle.checkClick("StepFragment", 1000)) {
            return;
        }
        if (guideEnabled) {
            return;
        }

        playClickSound();

        switch (view.getId()) {
            case R.id.tv_goal_step:
                showStepGoalDialog();
                break;
            case R.id.get_btn:
                onGetRewardClick();
                break;
            case R.id.iv_card_game:
                // Scratch and wheel games open only in money mode; the knife game below opens
                // regardless.
                if (MoneyUtils.isMoneyEnabled()) {
                    Analytics.logEvent("goto_scratch_game", "home");
                    Intent intent = new Intent(mContext, ScratchActivity.class);
                    startActivitySafely(this, intent);
                }
                break;
            case R.id.iv_wheel_game:
                if (MoneyUtils.isMoneyEnabled()) {
                    Analytics.logEvent("goto_wheel_game", "home");
                    Intent intent = new Intent(mContext, LotteryActivity.class);
                    startActivitySafely(this, intent);
                }
                break;
            case R.id.iv_knife_game:
                // Flags the game page as open and counts today's knife-game entries before
                // launching.
                AppPreferences.getInstance().putBoolean("unity_page_now", true);
                TaskStateManager.INSTANCE.incrementDayKnifeNum();
                Analytics.logEvent("goto_knife_game", "home");
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivitySafely(this, intent);
                break;
        }
    }

    /**
     * A tap reported by the money button helper goes straight to loading and showing a cash
     * reward.
     */
    private MoneyBtnHelper.TapListener rewardClickListener = () -> onRewardDialogRequested();

    private void onRewardDialogRequested() {
        loadRewardAndShow();
    }

    private void onGetRewardClick() {
        if (stepBtnView.isExchangeMode()) {//金钱模式
            Analytics.logClick("click_get_reward");
            // Example: 1200 steps with 1000 exchanged leaves 200, past the 50-step minimum, so the
            // coins dialog opens; with 1170 exchanged, 30 remain and the toast asks for 20 more.
            int exchangeSteps = currentStep - stepsExchangedToday;
            if (exchangeSteps - 50 >= 0) {// show coins dialog
                new RewardVirtualDialog(mContext, exchangeSteps, stepDataListener).show();
            } else {
                stepBtnView.showWalkingToast(50 - exchangeSteps);
            }
        } else {//步数模式
            Analytics.logClick("click_getcoins");
            // Example: with stepLimit 500 and 420 steps, no ad is shown and the toast reports 80
            // steps left.
            if (currentStep >= stepLimit) {//ad
                UnityTool.showRewardAD(false, "step button", new RewardAdCloseListener() {
                    @Override
                    public void adClose(boolean isSuc, int amount) {
                        // The reward is granted and the target advanced only when amount is
                        // above 0.
                        if (amount > 0) {
                            loadRewardAndShow();
                            // Moves StepUtils to its next target so the following ad needs a new
                            // threshold.
                            resetStepData();
                        }
                    }
                });
            } else {
                stepBtnView.showWalkingToast(stepLimit - currentStep);
            }
        }
    }

    private void showStepGoalDialog() {
        // The dialog reports the chosen goal and an analytics event name, both handed to
        // updateDailyGoal.
        final StepGoalDialog goalDialog = new StepGoalDialog(mContext, dailyGoal, (goal, event) ->{
            updateDailyGoal(goal, event);
        });
        goalDialog.show();
        Analytics.logClick("show_pop_step_goal");
    }

    /**
     * Each tick checks the step count and reschedules itself; returning false lets the Handler run
     * its own handleMessage as well.
     */
    public class TickHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TICK) {
                onStepChanged();
                // The loop continues until onDestroyView removes pending messages and nulls the
                // handler.
                tickHandler.sendEmptyMessageDelayed(MSG_TICK, tickInterval);
            }

            return false;
        }
    }

    private void onStepChanged() {
        int step = StepUtils.getStepCount();
        // Only a changed count triggers the full refresh, so the counter animation and the type 3
        // post don't rerun every three seconds.
        if (lastStep != step) {
            lastStep = step;
            refreshStepData();
        }
    }

    /**
     * Count seen at the previous tick; it starts at 0, so the first tick with any nonzero count
     * refreshes.
     */
    private int lastStep = 0;

    /**
     * Polling period in milliseconds.
     */
    private long tickInterval = 3000;
    private Handler tickHandler = new Handler(new TickHandlerCallback());

    /**
     * Re-reads count and target, animates the counter, updates message layout and progress, then
     * posts a StepEvent of type 3.
     */
    private void refreshStepData() {
        currentStep = StepUtils.getStepCount();
        stepLimit = StepUtils.getNextStepTarget();
        animateStepText(currentStep);
        msgLayout.setStep(currentStep);
        progressView.setProgress(computePercent(currentStep,dailyGoal), true);
        postStepRefresh();
    }

    /**
     * Integer percent of the goal, truncated and not capped: 2500 of 3000 gives 83, and 4500 of
     * 3000 gives 150.
     */
    private int computePercent(int currentStep, int dailyGoal) {
        return currentStep * 100 / dailyGoal;
    }

    /**
     * Runs when the guide ends. It hides the hint, starts the animation and ticking, then clears
     * the stored step records. If the bonus flag is set and CoinBubbleManager is available, it
     * opens the cash-out screen.
     */
    private void initStepState() {
        guideText.hide();
        postStepRefresh();
        startAnniAnimation();
        refreshStepView();
        startTicking();

        resetStepRecords();
        if (UnityBaseTool.isBonusShow()) {
            //goto bonus page
            if (CoinBubbleManager.isAvailable()) {
                Analytics.logClick("click_cash_icon");
                CashOutActivity.Launcher.start(mContext);
            }
        }
    }

    private void startTicking() {
        // onDestroyView drops the handler; a rebuilt view ticks on a new one.
        if (tickHandler == null) {
            tickHandler = new Handler(new TickHandlerCallback());
        }
        // Each call queues one tick, which fires tickInterval later.
        tickHandler.sendEmptyMessageDelayed(MSG_TICK, tickInterval);
        if(moneyBtnHelper != null){
            moneyBtnHelper.updateLayouts();
        }
    }

    private void resetStepCount() {
        // A StepEvent of type 2 is posted before the stored counters are cleared.
        EventBus.getDefault().post(new StepEvent(2));
        resetStepRecords();
    }

    /**
     * Zeroes three stored step counters, then re-reads the count through StepUtils so the counter,
     * progress and message layout show the post-reset value.
     */
    private void resetStepRecords() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.putInt(StepUtils.allStepKey, 0);
        appPreferences.putInt("key_step_before_restart", 0);
        appPreferences.putInt("pre_step_num", 0);
        stepBtnView.setVisibility(View.VISIBLE);
        currentStep = StepUtils.getStepCount();
        animateStepText(currentStep);
        progressView.setProgress(computePercent(currentStep, dailyGoal), true);
        msgLayout.setStep(currentStep);
    }

    /**
     * With the guide on, it waits 500 ms and shows a GuideDialog. The dialog's finish callback
     * reads KEY_GUIDE_STEP (default 1) to choose the next stage and usually calls this method
     * again. With the guide off, it shows the button and starts normal display and ticking.
     */
    private void showGuideOrStart() {
        if (guideEnabled) {
            // If the context can't host a dialog, nothing is scheduled and this call ends the
            // chain.
            if (!DialogUtil.isShouldShow(mContext)){
                return;
            }
            //show guide dialog, and then call initStepState
            TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    final BaseNullBgDialog guideDialog = new GuideDialog(mContext, StepFragment.this, new FinishListener() {
                        @Override
                        public void finish() {
                            // Stage 2 fills the stored count to the daily goal, then after one
                            // second restyles the hint and shows the next guide dialog.
                            if (AppPreferences.getInstance().getInt(CoinBubbleManager.KEY_GUIDE_STEP, 1) == 2) {
                                reloadStepData();
                                TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        guideText.showActiveStyle();
                                        showGuideOrStart();
                                    }
                                }, 1000);
                            } else if (AppPreferences.getInstance().getInt(CoinBubbleManager.KEY_GUIDE_STEP, 1) == 3) {
                                // Stage 3 moves straight to the next guide dialog.
                                showGuideOrStart();
                            } else {
                                int guideStep = AppPreferences.getInstance().getInt(CoinBubbleManager.KEY_GUIDE_STEP, 1);
                                // Stage 4 resets the step count. The guide ends here only if
                                // CoinBubbleManager is unavailable; otherwise guideEnabled stays
                                // true and the chain continues.
                                if (guideStep == 4) {
                                    resetStepCount();
                                    if (!CoinBubbleManager.isAvailable()) {
                                        guideEnabled = false;
                                        AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, CoinBubbleManager.GUIDE_DONE);
                                    }
                                } else {
                                    // Any other stage ends the guide only when it equals
                                    // GUIDE_DONE.
                                    guideEnabled = guideStep != CoinBubbleManager.GUIDE_DONE;
                                }
                                if (moneyBtnHelper != null) {
                                    moneyBtnHelper.setPaused(guideEnabled);
                                }
                                if (guideEnabled) {
                                    showGuideOrStart();
                                } else {
                                    initStepState();
                                    EventBus.getDefault().post(new StepEvent(0));
                                }
                            }
                        }
                    });
                    // Checked again because the context may have changed during the 500 ms delay.
                    if (DialogUtil.isShouldShow(mContext)){
                        guideDialog.show();
                    }
                }
            }, 500);
        } else {
            stepBtnView.setVisibility(View.VISIBLE);
            if(moneyBtnHelper != null){
                moneyBtnHelper.refreshLayouts(true);
            }
            startAnniAnimation();
            startTicking();
            refreshStepView();
            EventBus.getDefault().post(new StepEvent(0));
        }
    }

    /**
     * Used at guide stage 2: it writes dailyGoal into the stored total step key before re-reading
     * count and target, so the screen shows a reached goal.
     */
    private void reloadStepData() {
        guideText.showGetRewardStyle();
        AppPreferences.getInstance().putInt(StepUtils.allStepKey, dailyGoal);
        currentStep = StepUtils.getStepCount();
        stepLimit = StepUtils.getNextStepTarget();
        animateStepText(currentStep);
        progressView.setProgress(computePercent(currentStep, dailyGoal), true);
        msgLayout.setStep(currentStep);
        startAnniAnimation();
        refreshStepView();
    }

    /**
     * Runs after a rewarded ad pays out; refreshStepData reads count and target again itself after
     * the advance.
     */
    private void resetStepData() {
        currentStep = StepUtils.getStepCount();
        StepUtils.advanceNextStep();
        stepLimit = StepUtils.getNextStepTarget();
        animateStepText(currentStep);
        refreshStepData();
        refreshStepView();
    }

    /**
     * Once the daily exchange cap is reached, a target below 120 is raised to 120 and StepUtils'
     * step progression is reset.
     */
    private void ensureMinStepLimit() {
        if (stepLimit < 120) {
            stepLimit = 120;
            StepUtils.resetNextStep();
        }
    }

    private void savePreStep(int pre) {
        preStepNum = pre;
        AppPreferences.getInstance().putInt("pre_step_num", preStepNum);
    }

    private int readPreStepNum() {
        return AppPreferences.getInstance().getInt("pre_step_num", 0);
    }

    /**
     * Scrolls from the text now shown to the new count over 1500 ms, starting from 0 when the text
     * is empty; the new count is then saved as pre_step_num.
     */
    private void animateStepText(int currentStep) {
        String oldStep = scrollAnimation.getText().toString();
        if (TextUtils.isEmpty(oldStep)) {
            oldStep = String.valueOf(0);
        }
        scrollAnimation.setDuration(1500);
        scrollAnimation.animateRange(oldStep, String.valueOf(currentStep));
        preStepNum = readPreStepNum();
        savePreStep(currentStep);
    }

    private void postStepRefresh() {
        EventBus.getDefault().post(new StepEvent(3));
    }

    private void startAnniAnimation() {
        // The cast requires the step_anni background to be a frame animation drawable.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) anniImage.getBackground();
        mAnimationDrawable.start();
    }

    ///-----LifeCycle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing every pending tick and dropping the handler ends the polling loop; startTicking
        // builds a fresh handler for a new view.
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler = null;
        }
    }

    @Subscribe
    public void onMoneySwitch(MoneySwitchEvent moneySwitchEvent) {
        // A true result means the button changed mode, so its text is redrawn.
        if(stepBtnView.syncStatus()) {
            refreshStepView();
        }
        moneyBtnHelper.onStatusChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepEvent event) {
        // Type 1 is the start signal; the other types, including those this fragment posts, are
        // ignored here.
        if (event.getType() == 1) {
            Log.i("TAG", "onEvent: --------------- hasInit = " + hasInit);
            showGuideOrStart();
        }
    }

    /**
     * Passed to both MoneyBtnHelper and RewardVirtualDialog to drive the exchange animation on the
     * step button.
     */
    private AnimationListener stepDataListener = new AnimationListener() {
        @Override
        public void onStart() {
            stepBtnView.showRewardState(currentStep, stepLimit);
        }

        @Override
        public void onUpdate(int total, int exchangeSteps) {
            // Type 4 is posted on every update, even when no steps were exchanged.
            EventBus.getDefault().post(new StepEvent(4));
            // Updates with zero or negative exchanged steps are ignored and leave
            // stepsExchangedToday unchanged.
            if(exchangeSteps > 0) {
                stepsExchangedToday = exchangeSteps;
                // From MoneyUtils.stepMaxCount exchanged steps on, stepLimit is kept at 120 or
                // more.
                if(exchangeSteps >= MoneyUtils.stepMaxCount){//repeat get coins
                    ensureMinStepLimit();
                }
                stepBtnView.updateRewardState(currentStep, exchangeSteps, stepLimit);
            }
        }

        @Override
        public void onEnd() {
            ListenerUtils.attachListener(this);
        }
    };

    /**
     * A null intent is ignored; otherwise a log line records the call before the fragment starts
     * the activity.
     */
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    /**
     * Shows a loading dialog while CashOutManager computes the reward. On success it credits the
     * amount as bonus on the UI thread and shows a RewardDialog with its compact text. Once the
     * result arrives and the activity can still show dialogs, the loading dialog is dismissed
     * whatever the outcome.
     */
    private void loadRewardAndShow() {
        LoadingDialog dialog = new LoadingDialog(getActivity(), null);
        dialog.show();
        CashOutManager.getInstance().calRewards(new RewardsListener() {
            @Override
            public void onRewardsLoaded(boolean success, @Nullable WithdrawRewardDTO reward) {
                // If the activity can no longer show dialogs, the result is dropped, bonus credit
                // included.
                if (!DialogUtil.isShouldShow(getActivity())) {
                    return;
                }
                TaskManager.execTaskOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            BigDecimal rewards = reward.getRewards();
                            String rewardCountFormat = MoneyFormatter.INSTANCE.formatCompact(rewards);
                            CashOutPreferences.Companion.getInstance().addBonus(rewards);
                            LogUtil.e("StepModule", "rewardCountFormat:" + rewardCountFormat);
                            new RewardDialog(getActivity(), rewardCountFormat, new FinishListener(){
                                @Override
                                public void finish() {
                                    // Closing the reward dialog posts StepEvent type 3 so
                                    // listeners refresh.
                                    postStepRefresh();
                                }
                            }).show();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
