/*
 * Shows a full-screen reward popup with a spinning light behind a "+amount" label and a claim
 * button. The constructor stores the reward text and the listener. setupViews then finds the views
 * and starts the rotation, and dismiss stops it. Both claiming and pressing back call the
 * listener's finish before the dialog closes. Only the claim button logs an analytics event and
 * ignores taps that MoneyUtils reports as too recent.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

import app.common.lib.core.analytics.Analytics;
import ui.click.FinishListener;
import app.minigame.bubble.MoneyUtils;
import app.minigame.bubble.StepUtils;

public class RewardDialog extends BaseDialog implements View.OnClickListener {
    private FinishListener rewardListener;
    private String rewardText;
    private ObjectAnimator rotateAnimator;
    private ConstraintLayout backgroundLayout;
    private ImageView lightView;
    private TextView rewardCountView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    /**
     * Sets the label only once the count view has been found; while it is null, only the log line
     * runs. When it does run, the white background gets a fixed 248 dp height, converted to pixels
     * for the screen density.
     */
    private void updateRewardText() {
        if (rewardCountView != null) {
            backgroundLayout.getLayoutParams().height = DisplayUtils.dip2px(mContext, 248.0F);
            rewardCountView.setText("+" + rewardText);
            StepUtils.getCurrRewardStepCount();
            StepUtils.getDailyGoal();
        }
        LogUtil.e("StepModule", "rewardCountFormat RewardDialog:" + rewardText);
    }

    private RewardDialog(Context context) {
        super(context);
    }

    public RewardDialog(Context context, String reward, FinishListener rewardListener) {
        this(context);
        this.rewardListener = rewardListener;
        this.rewardText = reward;
        // Applies the text right away; the null guard in updateRewardText leaves the label alone
        // if the views have not been found yet.
        updateRewardText();
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout rootLayout = findViewById(R.id.dialog_all);
        int sw = DisplayUtils.getScreenWidth(mContext);
        // The root is sized to the full screen width and height, so the cast assumes its parent is
        // a FrameLayout.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        linearParams.width = sw;
        linearParams.height = DisplayUtils.getScreenHeight(mContext);
        View claimBtn = findViewById(R.id.claim_btn);
        claimBtn.setOnClickListener(this);
        backgroundLayout = findViewById(R.id.bg_white);
        lightView = findViewById(R.id.reward_light);
        rewardCountView = findViewById(R.id.reward_count);
        startRotation();
        LogUtil.e("StepModule", "rewardCountFormat dialog:" + rewardText);
        Analytics.logEvent("show_pop_reward");
    }

    @Override
    public void dismiss() {
        // Stops the endless spin before closing, and clears the animator so a later startRotation
        // builds a fresh one.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    public void startRotation() {
        // One full 0 to 360 degree turn every 3000 ms, with a linear interpolator and infinite
        // restarts, gives a constant-speed spin that runs until dismiss cancels it.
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
        int id = v.getId();
        recordClick();
        if (id == R.id.claim_btn) {
            if (rewardListener != null)
                rewardListener.finish();
            Analytics.logEvent("click_pop_claim");
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back acts like claiming: it finishes the listener and closes the dialog. It skips the
        // recent-click check and the claim event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rewardListener != null)
                rewardListener.finish();
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
