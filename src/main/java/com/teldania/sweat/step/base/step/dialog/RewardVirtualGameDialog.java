/*
 * Shows the reward popup for a tapped money bubble and pays out coins through MoneyBubbleManager.
 * The constructor records whether this is the first tap for the bubble size. init() then draws a
 * random reward capped by the remaining count and picks either the single-claim layout or the
 * multiplied offer: x3, or x5 for the big bubble. The single claim pays directly or after a
 * full-screen video. The multiplied claim goes through a rewarded ad, or straight through on a
 * first tap, then shows RewardMoneyDialog and pays when that dialog is dismissed.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import app.minigame.bubble.MoneyBubbleManager;
import app.minigame.bubble.MoneyUtils;
import ui.click.AnimationListener;

import java.util.Random;

public class RewardVirtualGameDialog extends BaseDialog implements View.OnClickListener {
    private final String TAG = "RewordVirtualGameDialog";

    private AnimationListener callback;
    private TextView claimView;
    private TextView rewardNumView;

    private TextView tripleClaimView;
    private TextView tripleRewardNumView;
    /**
     * Remaining count read in computeRewardCount(); rollSuperDouble() compares the multiplied
     * reward against it.
     */
    private int maxReward = 0;

    /**
     * 真实的奖励值
     */
    private int rewardNum;
    /**
     * Records which layout initClaim() chose; needsFullVideoAd() and claimTrackingEvent() read it
     * on a single-claim tap.
     */
    private boolean superDouble = false;
    private ImageView lightView;
    /**
     * Set from attachBigBubble; selects the 700-800 range, the x5 multiplier and the big-bubble ad
     * placements and events instead of 200-300 and x3.
     */
    private boolean bigReward = false;
    private ObjectAnimator rotationAnimator;
    /**
     * Result of tryMarkFirstClick for this bubble size; when true the multiplied offer is forced,
     * the single claim button is hidden and the reward ad is skipped.
     */
    private boolean firstClick = false;

    public RewardVirtualGameDialog(Context mContext, boolean attachBigBubble, AnimationListener callback) {
        super(mContext);
        // The callback must be set before init(), because computeRewardCount() may call
        // callback.onEnd().
        this.callback = callback;
        this.bigReward = attachBigBubble;
        // Separate keys track the first tap for big and small bubbles independently.
        String key = attachBigBubble ? "key_game_first_click_big_bubble" : "key_game_first_click_small_bubble";
        firstClick = MoneyBubbleManager.INSTANCE.tryMarkFirstClick(key);
        LogUtil.i(TAG, "RewordVirtualGameDialog: ----------- isFirstClick = " + firstClick);
        init();
    }

    private void init() {
        // rewardNum and maxReward are both set by this call before initClaim(), because
        // rollSuperDouble() compares them.
        rewardNum = computeRewardCount();
        initClaim(false);
    }

    private void initClaim(boolean isTopOn) {
        // 如果 当前是 首次点击 直接 走多倍
        if (rollSuperDouble()) {
            LogUtil.i(TAG, "initClaim: ------  isSuperDouble = true ");
            superDouble = true;
            String event = bigReward ? "show_biggreenball_pop" : "show_greenball_pop";
            Analytics.trackEvent(event);
            findViewById(R.id.view_stub3).setVisibility(View.VISIBLE);
            try {
                tripleClaimView = findViewById(R.id.tv_claim_3);
                tripleRewardNumView = findViewById(R.id.tv_reword_num3);
                findViewById(R.id.btn_claim_3).setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 走1 倍逻辑
            superDouble = false;
            String event = bigReward ? "show_biggreenball_pop" : "show_greenball_pop";
            Analytics.trackEvent(event);
            findViewById(R.id.view_stub).setVisibility(View.VISIBLE);
        }

        // 初始化ui
        try {
            rewardNumView = findViewById(R.id.tv_reword_num);
            claimView = findViewById(R.id.tv_claim);
            claimView.setOnClickListener(this);

            // On a first tap the single claim is hidden, leaving only the multiplied offer that
            // rollSuperDouble() forced.
            if (firstClick) {
                claimView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rewardNumView != null) {
            rewardNumView.setText(String.format("+%d", rewardNum));
        }

        // tripleRewardNumView is assigned only on the multiplied branch, so this block runs only
        // when the x3/x5 offer is shown.
        if (tripleRewardNumView != null) {
            clearClaimDrawable();

            // The offer is shown without changing rewardNum: a small reward of 250 shows +750, a
            // big one of 750 shows +3750; rewardNum itself is multiplied later in
            // showRewardMoneyDialog().
            int tripleNum = bigReward ? rewardNum * 5 : rewardNum * 3;
            tripleRewardNumView.setText(String.format("+%d", tripleNum));
            CharSequence multiplierText = bigReward ? " x5" : " x3";
            tripleClaimView.setText(getContext().getString(R.string.guide_three_btn_content) + multiplierText);
        }
    }

    private void clearClaimDrawable() {
        // Drawables on the multiplied button are removed only for a first tap, matching
        // showRewardAd(), which skips the ad in that case.
        if (firstClick) {
            try {
                tripleClaimView.setCompoundDrawables(null, null, null, null);
            } catch (Exception e) {
                Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!");
            }
        }
    }

    public void startRotation() {
        // lightView comes from setupViews(); one full turn takes 3000 ms at constant speed and
        // repeats until dismiss() cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(lightView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    private boolean rollSuperDouble() {
        // A first tap always gets the multiplied offer, even if it exceeds the remaining count.
        if (firstClick) {
            return true;
        }

        int maxRate = bigReward ? 5 : 3;
        // 金币超出 过滤掉
        if (rewardNum * maxRate > maxReward) {
            LogUtil.d("isSuperDouble: ------- rewordNum = " + rewardNum + "--- maxReword = " + maxReward);
            return false;
        }
        int random = new Random().nextInt(100);
        LogUtil.d(TAG, "isSuperDouble: ---------- Random = " + random);
        // Even values are 50 of the 100 possible, so the offer shows half the time.
        return random % 2 == 0;
    }

    @Override
    public void dismiss() {
        // Stops the infinite rotation when the popup closes; the field is cleared so a later
        // dismiss() skips this.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_virtual_reword;
    }

    @Override
    public void setupViews() {
        // Outside taps do not close the popup; with onBackPressed() swallowed, within this class
        // only the claim paths call dismiss().
        setCanceledOnTouchOutside(false);
        ConstraintLayout mDialog = findViewById(R.id.dialog_all);
        if (mDialog != null) {
            int width = DisplayUtils.getScreenWidth(mContext);
            // Stretches the root to screen size; the casts require dialog_all's params to be
            // FrameLayout.LayoutParams, otherwise a ClassCastException is thrown.
            ViewGroup.LayoutParams lp = mDialog.getLayoutParams();
            ((FrameLayout.LayoutParams) lp).width = width;
            ((FrameLayout.LayoutParams) lp).height = DisplayUtils.getScreenHeight(mContext);
        }

        lightView = findViewById(R.id.iv_light_bg);
    }

    @Override
    public void onClick(View v) {
        // Returns early while MoneyUtils.isRecentClick() reports a recent tap, before anything is
        // recorded or claimed.
        if (MoneyUtils.isRecentClick()){
            return;
        }
        recordClick();
        switch (v.getId()) {
            case R.id.tv_claim:
                // When a video is needed the payout waits for onFullVideoClosed(); the tracking
                // event below fires right away either way.
                if (needsFullVideoAd()) {
                    showFullVideoAd();
                } else {
                    claimReward();
                }

                // 统计 当前点击事件 及 类型
                Analytics.trackEvent(claimTrackingEvent());
                break;
            case R.id.btn_claim_3:
                // The multiplied button never pays directly; payment goes through showRewardAd()
                // and RewardMoneyDialog.
                showRewardAd();
                // 统计当前任务的广告点击事件
                String key = bigReward ? "click_fivefoldreward_claim" : "click_triplereward_claim";
                Analytics.trackEvent(key);
                break;
        }
    }

    private boolean needsFullVideoAd() {
        if (firstClick) {
            return false;
        }

        // A video is requested only on the multiplied layout, and only when toggleAdBubble()
        // returns true.
        return superDouble && MoneyBubbleManager.INSTANCE.toggleAdBubble();
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, bigReward ? "biggreenball_full" : "greenball_full", this::onFullVideoClosed);
    }

    private void onFullVideoClosed(boolean fromAd) {
        LogUtil.i("adClose: showFullVideoAD----- fromAd =  " + fromAd);
        // If the video closes with fromAd false, nothing is paid and the popup stays open.
        if (fromAd) claimReward();
    }

    private void claimReward() {
        // addRewardCount returns the updated total, which is handed to the callback after the
        // popup is dismissed.
        int currentCount = MoneyBubbleManager.INSTANCE.addRewardCount(rewardNum);
        MoneyUtils.addBubbleClicks(1);

        dismiss();
        if (callback != null) callback.onUpdate(currentCount, 0);
    }

    private String claimTrackingEvent() {
        // On the multiplied layout the single claim button reports the claim3/claim5 event;
        // otherwise the bubble click event.
        if (superDouble) {
            return bigReward ? "click_claim5_button" : "click_claim3_button";
        }

        return bigReward ? "click_biggreenball_pop" : "click_greenball_pop";
    }

    private int computeRewardCount() {
        //bigReward true 大气泡 随机 700-800 否则 200-300
        int rewardCount = bigReward ? new Random().nextInt(101) + 700 : new Random().nextInt(101) + 200;

        maxReward = MoneyBubbleManager.INSTANCE.getRemainingCount();
        // When fewer coins remain than were drawn, onEnd() is signalled and the reward shrinks to
        // what is left, e.g. 230 drawn with 150 remaining pays 150.
        if (maxReward < rewardCount) {
            if (callback != null) callback.onEnd();
            rewardCount = maxReward;
        }
        return rewardCount;
    }

    private void showRewardAd() {
        // A first tap goes straight to the money dialog without a rewarded ad.
        if (firstClick) {
            showRewardMoneyDialog();
        } else {
            UnityTool.showRewardAD(false, bigReward ? "biggreenball" : "greenball", (rewarded, rewardAmount) -> onRewardAdEarned(rewarded, rewardAmount));
        }
    }

    private void onRewardAdEarned(boolean rewardSuc, int rewardAmount) {
        // Both success and a positive amount are required; the amount itself is not used, since
        // the payout comes from rewardNum.
        if (rewardAmount > 0 && rewardSuc) {
            showRewardMoneyDialog();
        }
    }

    private void showRewardMoneyDialog() {
        // rewardNum is multiplied in place so the later claimReward() pays the multiplied amount,
        // e.g. 250 becomes 750.
        rewardNum = bigReward ? rewardNum * 5 : rewardNum * 3;
        // Payment is deferred until RewardMoneyDialog is dismissed, while this popup closes right
        // away.
        new RewardMoneyDialog(mContext, rewardNum).withDismissListener(dialog -> onRewardMoneyDismissed(dialog)).show();
        dismiss();
    }

    private void onRewardMoneyDismissed(DialogInterface dialog) {
        claimReward();
    }

    @Override
    public void show() {
        super.show();
        // Rotation starts only once the dialog is shown.
        startRotation();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed, so the popup stays until a claim closes it.
        return;
    }
}
