/*
 * Shows a full-screen popup with a spinning light and a "+amount" label for an integer reward; it
 * closes on the claim button or on back. setupViews finds the views and starts the rotation, and
 * dismiss cancels it. withDismissListener lets a caller act once the popup closes, which
 * RewardVirtualDialog uses to save the reward.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

public class RewardMoneyDialog extends BaseDialog {

    private int rewardAmount;
    private TextView rewardText;
    private ImageView lightView;
    private ObjectAnimator rotateAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reword_money;
    }

    public RewardMoneyDialog(Context context, int reward) {
        super(context);
        this.rewardAmount = reward;
        bindRewardText();
    }

    /**
     * Formats the amount with a plus sign, e.g. 15 becomes "+15". It writes to rewardText, which
     * setupViews assigns, so that view must already be found when this runs.
     */
    private void bindRewardText() {
        rewardText.setText(String.format("+%d", rewardAmount));
    }

    private void onClaimClicked(View btnClaim) {
        // Claiming only records the click and closes; any saving is left to the dismiss listener.
        recordClick();
        dismiss();
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout rootLayout = findViewById(R.id.dialog_all);
        int sw = DisplayUtils.getScreenWidth(mContext);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        linearParams.width = sw;
        linearParams.height = DisplayUtils.getScreenHeight(mContext);
        rewardText = findViewById(R.id.tv_reword_num);
        lightView = findViewById(R.id.iv_light_bg);
        startRotation();
        findViewById(R.id.tv_claim).setOnClickListener(this::onClaimClicked);
    }

    @Override
    public void dismiss() {
        // Cancels the infinite rotation so it stops after close, and clears it so the next
        // startRotation creates a new one.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    /**
     * Returns this so the listener can be chained between construction and show.
     */
    public RewardMoneyDialog withDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.setOnDismissListener(dismissListener);
        return this;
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
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the popup like the claim button does, so a dismiss listener fires either
        // way, but no click is recorded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }
}
