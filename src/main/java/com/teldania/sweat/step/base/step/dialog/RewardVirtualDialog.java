/*
 * Shows a reward popup for either exchanging steps or popping a small or big bubble. It offers a
 * plain claim and sometimes a multiplied claim (x3, or x5 for big bubbles) behind a rewarded ad.
 * Each constructor picks the reward and, through setupClaimViews, which layout stub and buttons
 * appear; show starts the light rotation. The plain claim may first play a full-screen ad, after
 * which claimReward saves the value through MoneyUtils and reports totals to the listener. The
 * multiplied claim grows rewardValue and opens RewardMoneyDialog, whose dismissal triggers
 * claimReward.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

import app.common.lib.core.analytics.Analytics;
import ui.click.AnimationListener;
import app.ui.util.PreferenceStore;
import app.minigame.bubble.MoneyUtils;

import java.util.Random;

public class RewardVirtualDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Step-exchange path: isBigBubble stays false, so any multiplied offer here is x3.
     */
    public RewardVirtualDialog(Context context, int exchangeCount, AnimationListener listener) {
        super(context);
        rewardListener = listener;
        isFirstClick = MoneyUtils.markOnceShown(MoneyUtils.moneyFirstClickStepKey);
        initExchange(exchangeCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_virtual_reword;
    }

    private AnimationListener rewardListener;
    private ObjectAnimator rotateAnimator;
    private ImageView lightView;
    private TextView rewardTextView;
    /**
     * Base reward before any multiplier. showRewardMoney multiplies it in place, so claimReward
     * then saves the larger value.
     */
    private int rewardValue;
    private TextView claimView;
    private TextView reward3TextView;
    private TextView claim3View;
    /**
     * Reward per exchanged step, e.g. 500 steps give 2500.
     */
    private final int multiplier = 5;
    private TextView exchangeNumView;
    private int exchangeCount = 0;
    private int maxReward = 0;
    /**
     * Whether the multiplied button is showing; it steers the ad choice in shouldShowAd and the
     * event name in getClaimEvent.
     */
    private boolean isTripleShown = false;
    private boolean isBigBubble = false;
    private boolean isFirstClick = false;

    /**
     * Back is ignored, so the popup closes only through a claim path.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * On a first click, the multiplied offer always appears. Otherwise it is refused when the
     * multiplied reward would exceed maxReward, e.g. 250 x3 = 750 over a cap of 600. Failing that,
     * it is shown on a 50% coin flip: an even random number below 100.
     */
    private boolean canSuperDouble() {
        if (isFirstClick)
            return true;
        int maxRate = isBigBubble ? 5 : 3;
        if (rewardValue * maxRate > maxReward) {
            LogUtil.d("isSuperDouble: ------- rewordNum = " + rewardValue + "--- maxReword = " + maxReward);
            return false;
        }
        int i = new Random().nextInt(100);
        return i % 2 == 0;
    }

    public RewardVirtualDialog(Context context, boolean isBigBubble, AnimationListener listener) {
        super(context);
        rewardListener = listener;
        exchangeCount = 0;
        this.isBigBubble = isBigBubble;
        // Big and small bubbles keep separate first-click keys, so each type has its own
        // first-time behaviour.
        isFirstClick = MoneyUtils.markOnceShown(isBigBubble ? MoneyUtils.moneyFirstClickBigBubbleKey : MoneyUtils.moneyFirstClickSmallBubbleKey);
        initReward();
    }

    private void initReward() {
        rewardValue = randomReward();
        setupClaimViews(false);
    }

    private void initExchange(int exchangeCount) {
        // The request is clamped to 1000, then to what is left of today's allowance. For example,
        // 1200 with a maximum of 3000 and 2500 already exchanged becomes 1000, then 500. If
        // today's count already reaches the maximum, the result is zero or negative.
        if (exchangeCount > 1000)
            exchangeCount = 1000;
        int maxStepCount = MoneyUtils.stepMaxCount;
        int count = MoneyUtils.getStepHasExchangedToday();
        if (exchangeCount > (maxStepCount - count)) {
            exchangeCount = maxStepCount - count;
        }
        this.exchangeCount = exchangeCount;
        rewardValue = this.exchangeCount * multiplier;
        maxReward = MoneyUtils.getBubbleLeastStepCount();
        // Exceeding the cap only notifies onStart; the reward itself is not reduced here.
        if (maxReward < rewardValue && rewardListener != null) {
            rewardListener.onStart();
        }
        setupClaimViews(true);
        exchangeNumView = findViewById(R.id.tv_exchange_num);
        if (exchangeNumView != null) {
            exchangeNumView.setText(getContext().getString(R.string.exchange_num, exchangeCount));
        }
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout root = findViewById(R.id.dialog_all);
        if (root != null) {
            int sw = DisplayUtils.getScreenWidth(mContext);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
            params.width = sw;
            params.height = DisplayUtils.getScreenHeight(mContext);
        }

        lightView = findViewById(R.id.iv_light_bg);
    }

    /**
     * The step flag picks the step stub or the bubble stub. Views are looked up after the stub is
     * made visible; a lookup that throws is only printed, and fields left null are skipped by the
     * checks below.
     */
    private void setupClaimViews(boolean step) {
        if (canSuperDouble()) {
            isTripleShown = true;
            if (step) {
                findViewById(R.id.view_stub3_step).setVisibility(View.VISIBLE);
                Analytics.logEvent("show_triplereward2_pop");
            } else {
                findViewById(R.id.view_stub3).setVisibility(View.VISIBLE);
                if (isBigBubble) {
                    Analytics.logEvent("show_fivefoldreward_pop");
                } else {
                    Analytics.logEvent("show_triplereward_pop");
                }
            }
            try {
                claim3View = findViewById(R.id.tv_claim_3);
                reward3TextView = findViewById(R.id.tv_reword_num3);
                View btnClaim3 = findViewById(R.id.btn_claim_3);
                btnClaim3.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isTripleShown = false;
            if (step) {
                Analytics.logEvent("show_stepreward_pop");
                findViewById(R.id.view_stub_step).setVisibility(View.VISIBLE);
            } else {
                if (isBigBubble) {
                    Analytics.logEvent("show_biggreenball_pop");
                } else {
                    Analytics.logEvent("show_greenball_pop");
                }
                findViewById(R.id.view_stub).setVisibility(View.VISIBLE);
            }
        }
        try {
            rewardTextView = findViewById(R.id.tv_reword_num);
            claimView = findViewById(R.id.tv_claim);
            claimView.setOnClickListener(this);
            // On a first click only the multiplied button remains, since canSuperDouble always
            // offers it then.
            if (isFirstClick) {
                claimView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardTextView != null) {
            rewardTextView.setText(String.format("+%d", rewardValue));
        }
        if (reward3TextView != null) {
            clearClaimDrawable();
            // Shows the multiplied amount, e.g. a base of 250 gives +750, or +1250 for a big
            // bubble.
            int rewardNum3 = isBigBubble ? rewardValue * 5 : rewardValue * 3;
            reward3TextView.setText(String.format("+%d", rewardNum3));
            claim3View.setText(getContext().getString(R.string.guide_three_btn_content) + (isBigBubble ? " x5" : " x3"));
        }
    }

    private void clearClaimDrawable() {
        // On a first click, the drawable on the multiplied button is removed; showRewardAd skips
        // the ad in that case.
        if (isFirstClick) {
            try {
                claim3View.setCompoundDrawables(null, null, null, null);
            } catch (Exception e) {
                Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!");
            }
        }
    }

    @Override
    public void dismiss() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    public void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(lightView, "rotation", 0.0F, 360.0F);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    @Override
    public void onClick(View v) {
        if (MoneyUtils.isRecentClick())
            return;
        recordClick();
        int id = v.getId();
        if (id == R.id.tv_claim) {
            // The plain claim may play a full-screen ad first; in that case the reward is saved
            // only when that ad reports fromAd.
            if (shouldShowAd()) {
                showFullVideoAd();
            } else {
                claimReward();
            }
            Analytics.logEvent(getClaimEvent());
        } else if (id == R.id.btn_claim_3) {
            showRewardAd();
            if (exchangeCount > 0) {
                Analytics.logEvent("click_triplereward2_claim");
            } else {
                Analytics.logEvent(isBigBubble ? "click_fivefoldreward_claim" : "click_triplereward_claim");
            }
        }
    }

    private String getClaimEvent() {
        if (isTripleShown) {
            // Event names depend on whether the multiplied offer was shown and on the source: step
            // exchange, big bubble or small bubble.
            return exchangeCount > 0 ? "click_claim4_button" : (isBigBubble ? "click_claim5_button" : "click_claim3_button");
        }
        return exchangeCount > 0 ? "click_stepreward_pop" : (isBigBubble ? "click_biggreenball_pop" : "click_greenball_pop");
    }

    @Override
    public void show() {
        super.show();
        // Starts the spin each time the popup is shown; dismiss cancels it.
        startRotation();
    }

    private void claimReward() {
        int stepsExchangedToday = 0;
        // Only step exchanges add to and store today's exchanged count, e.g. 2500 + 500 = 3000.
        // Bubble claims report 0 for it.
        if (exchangeCount > 0) {
            stepsExchangedToday = exchangeCount + MoneyUtils.getStepHasExchangedToday();
            PreferenceStore.getInstance().putInt(MoneyUtils.todayHasExchangeStepKey, stepsExchangedToday);
        }
        // saveReward gets the possibly multiplied rewardValue and whether it came from steps. Its
        // returned total is passed to onUpdate after the popup closes.
        int totalCount = MoneyUtils.saveReward(rewardValue, exchangeCount > 0);
        dismiss();
        if (rewardListener != null)
            rewardListener.onUpdate(totalCount, stepsExchangedToday);
    }

    private boolean shouldShowAd() {
        // First clicks never show an ad. With the multiplied offer showing,
        // MoneyUtils.toggleLastShowAd decides. Otherwise a step exchange plays an ad when
        // nextInt(100) is below 20, a 20% chance, and a plain bubble claim never does.
        if (isFirstClick) {
            return false;
        }
        boolean showAds = false;
        if (isTripleShown) {
            showAds = MoneyUtils.toggleLastShowAd(exchangeCount == 0);
        } else if (exchangeCount > 0) {
            int rate = new Random().nextInt(100);
            showAds = rate < 20;
        }
        return showAds;
    }

    private int randomReward() {
        int maxRewardRange = 100;
        int baseReward = 200;
        // nextInt(101) gives 0 to 100, so small bubbles pay 200 to 300 and big bubbles 700 to 800;
        // for big bubbles the first draw is replaced.
        int randomReward = new Random().nextInt(maxRewardRange + 1) + baseReward;
        if (isBigBubble) {
            baseReward = 700;
            randomReward = new Random().nextInt(maxRewardRange + 1) + baseReward;
        }
        maxReward = MoneyUtils.getBubbleLeastCount();
        // With a listener attached, a reward above the MoneyUtils cap is cut to the cap and onEnd
        // is called. Without a listener, the random value stands.
        if (maxReward < randomReward && rewardListener != null) {
            rewardListener.onEnd();
            return maxReward;
        }
        return randomReward;
    }

    private void showRewardAd() {
        // First clicks get the multiplied reward with no ad.
        if (isFirstClick) {
            showRewardMoney();
            return;
        }
        UnityTool.showRewardAD(false, exchangeCount > 0 ? "step_button" : (isBigBubble ? "biggreenball" : "greenball"), (rewarded, amount) -> {
            // Only a completed rewarded ad with a positive amount pays out; otherwise the popup
            // stays open for another choice.
            if (amount > 0 && rewarded) {
                showRewardMoney();
            }
        });
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, exchangeCount > 0 ? "step_button_full" : (isBigBubble ? "biggreenball_full" : "greenball_full"), this::onFullVideoClosed);
    }

    private void onFullVideoClosed(boolean fromAd) {
        LogUtil.i("adClose: showFullVideoAD----- fromAd =  " + fromAd);
        if (fromAd) {
            claimReward();
        }
    }

    private void showRewardMoney() {
        // Multiplies in place, e.g. 250 becomes 750 for a small bubble or a step exchange. This
        // popup then closes, and the save waits until RewardMoneyDialog is dismissed.
        rewardValue = isBigBubble ? rewardValue * 5 : rewardValue * 3;
        RewardMoneyDialog rewardMoneyDialog = new RewardMoneyDialog(mContext, rewardValue);
        rewardMoneyDialog.withDismissListener(this::onMoneyDialogDismiss);
        rewardMoneyDialog.show();
        dismiss();
    }

    private void onMoneyDialogDismiss(DialogInterface dialog) {
        claimReward();
    }
}
