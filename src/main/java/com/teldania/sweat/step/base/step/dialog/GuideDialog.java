/*
 * Shows a full-screen, step-by-step onboarding overlay. The constructor binds the views and
 * initGuide starts a pulsing finger, then shows the panel for the step stored by
 * CoinBubbleManager: steps 1 to 4 each place a panel and the finger relative to views of the home
 * fragment or StepActivity, and any other value hides the guide and stores GUIDE_DONE. A tap on
 * the mask or the back key runs onGuideNext, which writes the next step to AppPreferences,
 * refreshes CoinBubbleManager, calls the finish callback and dismisses. One dialog therefore shows
 * one step, and the caller must show a new dialog for the next step.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.util.ToastUtils;
import com.ss.baselib.base.widget.dialog.BaseNullBgDialog;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.activity.StepActivity;
import com.teldania.sweat.step.base.cashout.netconfig.bean.UserDataParam;
import com.teldania.sweat.step.base.widget.view.MyGuideView;

import app.common.lib.core.analytics.Analytics;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.MoneyFormatter;
import app.cashout.manager.CashOutManager;
import app.minigame.bubble.MoneyUtils;
import ui.click.FinishListener;
import app.ui.util.CoinBubbleManager;
import app.sound.BgmHelper;
import app.step.home.StepFragment;

import java.math.BigDecimal;

public class GuideDialog extends BaseNullBgDialog {

    private StepFragment homeHolder;
    private FinishListener finishCallback;

    private ConstraintLayout guideTwoLayout;
    private ConstraintLayout guideThreeLayout;
    private ConstraintLayout guideFour;

    private ViewGroup guideOneLayout;
    private MyGuideView guideView;

    private TextView guideOneButton;
    private TextView coinContentText;

    private ImageView fingerView;

    /**
     * True only when the dialog's context is a StepActivity. It gates every read of homeHolder or
     * StepActivity positions; otherwise a panel keeps its layout margin, or 0 for step one.
     */
    private boolean isStepActivity = false;

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * Holds the finger's scale pulse so that dismiss can cancel it.
     */
    private AnimatorSet pulseSet;

    /**
     * 新手引导对话框
     *
     * @param activity      上下文
     * @param homeHolder    主界面首页
     * @param finishCallback 新手引导结束接口
     */
    public GuideDialog(Activity activity, StepFragment homeHolder, FinishListener finishCallback) {
        super(activity);
        this.homeHolder = homeHolder;
        this.finishCallback = finishCallback;
        // The panel is chosen here, once, from the step stored when the dialog is created.
        bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_guide;
    }

    /**
     * Left empty; view lookup and setup happen in bindViews instead.
     */
    @Override
    public void setupViews() {
    }

    public void bindViews() {
        ViewGroup content = findViewById(R.id.dialog_all);
        // The root is sized to the full screen in pixels so the mask covers everything.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) content.getLayoutParams();
        p.width = screenWidth;
        p.height = DisplayUtils.getScreenHeight(context);
        guideView = findViewById(R.id.MyGuideView);
        guideOneLayout = findViewById(R.id.guide_one_all);
        guideOneButton = findViewById(R.id.tv_guide_1_btn);

        guideTwoLayout = findViewById(R.id.guide_two);
        coinContentText = guideTwoLayout.findViewById(R.id.get_coin_content);

        guideThreeLayout = findViewById(R.id.guide_three);
        guideFour = findViewById(R.id.guide_four);
        fingerView = findViewById(R.id.guide_finger);

        if (context instanceof StepActivity) {
            isStepActivity = true;
        }
        initGuide();
    }

    @Override
    public void onBackPressed() {
        // Back counts as finishing the current step, exactly like a tap on the mask. onGuideNext
        // already dismisses before super runs.
        onGuideNext();
        super.onBackPressed();
    }

    private void showGuideByStep() {
        // 根据当前步骤显示不同引导
        int step = CoinBubbleManager.getGuideStep();
        switch (step) {
            case 1:
                showOneGuide();
                break;
            case 2:
                showTwoGuide();
                break;
            case 3:
                showThreeGuide();
                break;
            case 4:
                showWithdrawGuide();
                break;
            // Any stored step outside 1..4 ends the guide and pins the step to GUIDE_DONE.
            default:    // 全部步骤完成
                hideAllGuides();
                AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, CoinBubbleManager.GUIDE_DONE);
                break;
        }
    }

    /**
     * Advances the stored step by one. For example, 1 becomes 2, and 4 or any unknown value
     * becomes GUIDE_DONE. In every case the finish callback runs and the dialog closes, even when
     * step 2 does not advance.
     */
    private void onGuideNext() {
        int step = CoinBubbleManager.getGuideStep();
        switch (step) {
            case 1:
                Analytics.onEvent("app_step1");
                AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, 2);
                break;
            case 2:
                // Step 2 advances only once user data has ever been fetched. Otherwise the step
                // stays 2, a network error toast is shown, and a fetch is started if the network
                // is up, so a later tap can move on.
                if (CashOutPreferences.Companion.getInstance().isEverGotUserData()) {
                    Analytics.onEvent("app_step2");
                    AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, 3);
                } else {
                    ToastUtils.showCenterLongToast(context.getString(R.string.withdraw_network_error));
                    if (AppUtils.isNetworkAvailable()) {
                        // A delay of 0 just runs requestUserData on a pool thread instead of the
                        // UI thread.
                        TaskManager.execThreadPoolTaskDelay(this::requestUserData, 0L);
                    }
                }
                break;
            case 3:
                Analytics.onEvent("app_step3");
                AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, 4);
                break;
            case 4:
                AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, CoinBubbleManager.GUIDE_DONE);
                break;
            default:
                AppPreferences.getInstance().putInt(CoinBubbleManager.KEY_GUIDE_STEP, CoinBubbleManager.GUIDE_DONE);
                break;
        }
        // Runs after the new step is written and before the finish callback, so the callback runs
        // after the refresh.
        CoinBubbleManager.refreshGuideStep();
        if (finishCallback != null) {
            finishCallback.finish();
        }
        dismiss();
    }

    /**
     * Only the mask, the step-four panel and the finger are hidden; the panels for steps one to
     * three keep whatever visibility they already have.
     */
    private void hideAllGuides() {
        guideView.setVisibility(View.GONE);
        guideFour.setVisibility(View.GONE);
        fingerView.setVisibility(View.GONE);
    }

    /**
     * The step-one button is aligned with the top of homeHolder.guideText, or with 0 when that
     * view is unavailable. The finger goes 76dp below it and 75dp right of the screen centre: for
     * a 1080px-wide screen at density 3 that is 540 + 225 = 765px from the start edge.
     */
    private void showOneGuide() {
        guideView.showMask(context);
        LogUtil.e("StepModule", "top:---- 99999");
        int top = 0;
        if (isStepActivity && homeHolder != null && homeHolder.guideText != null) {
            top = homeHolder.guideText.getTop();
        }
                LogUtil.e("StepModule", "top:----" +top);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) guideOneButton.getLayoutParams();
        p.topMargin = top;
        guideOneButton.setLayoutParams(p);
        guideOneLayout.setVisibility(View.VISIBLE);
        moveFinger(top + DisplayUtils.dip2px(context, 76),
                    (DisplayUtils.getScreenWidth(context)/2 + DisplayUtils.dip2px(context, 75)));
    }

    @SuppressLint("StringFormatInvalid")
    private void showTwoGuide() {
        // Returns early if the panel is already visible, so a repeat call does not move the panel
        // or the finger again.
        if (guideTwoLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        guideView.showMask(context);
        guideOneLayout.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) guideTwoLayout.getLayoutParams();
        // Outside StepActivity the panel keeps the top margin from its layout, and the finger is
        // placed from that margin.
        if (isStepActivity) {
            p.topMargin = homeHolder.stepBtnView.getTop();
        }
        guideTwoLayout.setLayoutParams(p);
        guideTwoLayout.setVisibility(View.VISIBLE);
        moveFinger(p.topMargin + DisplayUtils.dip2px(context, 76),
                DisplayUtils.getScreenWidth(context)/2 + DisplayUtils.dip2px(context, 70));
        fingerView.setVisibility(View.VISIBLE);
    }

    /**
     * Step three drops the mask and the step-two panel and shows the reward panel with
     * CoinBubbleManager's reward count. The money label is removed when money is disabled.
     */
    private void showThreeGuide() {
        BgmHelper.getInstance().playDialogBgm();
        guideTwoLayout.setVisibility(View.INVISIBLE);
        guideView.setVisibility(View.GONE);
        fingerView.setVisibility(View.INVISIBLE);
        if (!MoneyUtils.isMoneyEnabled()) {
            guideThreeLayout.findViewById(R.id.tv_guide_money).setVisibility(View.GONE);
        }
        guideThreeLayout.setVisibility(View.VISIBLE);
        TextView textView = guideThreeLayout.findViewById(R.id.reward_count);
        textView.setText(CoinBubbleManager.getRewardCount());
        guideThreeLayout.setBackgroundColor(context.getResources().getColor(R.color.dialog_background));

        final View claimBtn = guideThreeLayout.findViewById(R.id.claim_btn);
        // Waits 1000 ms so that the claim button has been laid out before its window position is
        // read; the claim mask and the finger (20dp below the button's top, 80dp right of centre)
        // appear only then.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // A copy, so the button's own params keep their margin.
                ConstraintLayout.LayoutParams params
                        = new ConstraintLayout.LayoutParams(claimBtn.getLayoutParams());
                int[] location = new int[2];
                claimBtn.getLocationInWindow(location);
                params.topMargin = location[1];

                guideView.showClaimMask(context);
                moveFinger(
                        params.topMargin + DisplayUtils.dip2px(context, 20),
                       (DisplayUtils.getScreenWidth(context)/2 + DisplayUtils.dip2px(context, 80)));
                fingerView.setVisibility(View.VISIBLE);
            }
        }, 1000L);
    }

    /**
     * Step four shows the bonus from CashOutPreferences, formatted by MoneyFormatter, and aligns
     * the panel with StepActivity's withdrawLayout when that activity hosts the dialog.
     */
    private void showWithdrawGuide() {
        guideView.showMask(context);
        guideView.setVisibility(View.VISIBLE);
        fingerView.setVisibility(View.INVISIBLE);

        guideThreeLayout.setVisibility(View.GONE);
        guideFour.setVisibility(View.VISIBLE);
        TextView v = guideFour.findViewById(R.id.withdraw_content);
        BigDecimal bonus = CashOutPreferences.Companion.getInstance().getBonus();
        v.setText(MoneyFormatter.INSTANCE.formatCompactFixed(bonus));
        guideTwoLayout.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) guideFour.getLayoutParams();
        if (isStepActivity) {
            p.topMargin = ((StepActivity) context).withdrawLayout.getTop();
        }
        guideFour.setLayoutParams(p);
        fingerView.setVisibility(View.INVISIBLE);
        // The finger sits 40dp in from the panel's end margin: on a 1080px screen with a 48px end
        // margin at density 3, that is 1080 - 48 - 120 = 912px. moveFinger makes the finger
        // visible again, so the INVISIBLE set above lasts only until this call.
        moveFinger(
                p.topMargin + DisplayUtils.dip2px(context, 20),
                (DisplayUtils.getScreenWidth(context) - p.getMarginEnd() - DisplayUtils.dip2px(context, 40)));
    }

    /**
     * Both values are pixel margins from the constraint anchors. The finger is always left visible
     * afterwards.
     */
    private void moveFinger(int topMargin, int marginLeft) {
        LogUtil.e("StepModule", "setFingerLayoutView" + " marginTop:" + topMargin + " marginLeft:" + marginLeft);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) fingerView.getLayoutParams();
        p.topMargin = topMargin;
        p.setMarginStart(marginLeft);
        fingerView.setLayoutParams(p);
        fingerView.setVisibility(View.VISIBLE);
    }

    /**
     * Scales the finger between 0.95 and 1.05 in both axes, 500 ms each way. With REVERSE and a
     * repeat count of 1000 it runs 1001 half-cycles, about 500 seconds, unless dismiss cancels it
     * first.
     */
    private void startFingerPulse() {
        scaleXAnimator = ObjectAnimator.ofFloat(fingerView, "scaleX", 0.95f, 1.05f);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setDuration(500);
        scaleXAnimator.setRepeatCount(1000);

        scaleYAnimator = ObjectAnimator.ofFloat(fingerView, "scaleY", 0.95f, 1.05f);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setDuration(500);
        scaleYAnimator.setRepeatCount(1000);

        pulseSet = new AnimatorSet();
        pulseSet.playTogether(scaleXAnimator, scaleYAnimator);
        pulseSet.start();
    }

    /** The finger's pulse ends with the dialog. */
    @Override
    public void dismiss() {
        if (pulseSet != null) {
            pulseSet.cancel();
        }
        super.dismiss();
    }

    /**
     * The click listener is set on the full-screen mask, so any tap on it advances the guide; the
     * pulse starts before the step panel is placed.
     */
    private void initGuide() {
        guideView.setVisibility(View.VISIBLE);
        // 整个背景点击
        guideView.setOnClickListener(this::onGuideClicked);
        startFingerPulse();
        showGuideByStep();
    }

    private void requestUserData() {
        // The country comes from the stored key_user_country value, falling back to the SIM
        // country. The request passes no callback, so the result is checked only on the next tap
        // through isEverGotUserData.
        String simCountry = AppPreferences.getInstance().getString("key_user_country", StatAppUtil.getSimCountry(context));
        String zoneId = UnityBaseTool.getTimeZone();
        UserDataParam params = new UserDataParam(simCountry, zoneId, 0);
        CashOutManager.getInstance().getUserData(params, null);
    }

    private void onGuideClicked(View v) {
        // A tap that MoneyUtils.isRecentClick reports as too close to the previous one does not
        // advance the guide.
        if (MoneyUtils.isRecentClick()) {
            return;
        }
        BgmHelper.getInstance().playClickBgm();
        onGuideNext();
    }
}
