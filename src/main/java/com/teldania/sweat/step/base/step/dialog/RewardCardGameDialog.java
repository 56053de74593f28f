/*
 * Shows a full-screen reward card: "+N" over a light image that turns continuously. It closes
 * itself 1000 ms after show, or earlier on back, and cancels the rotation on the way out.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

public class RewardCardGameDialog extends BaseDialog {

    private TextView rewardText;
    private ImageView lightView;

    private ObjectAnimator rotateAnimator;

    private int rewardNum;

    public RewardCardGameDialog(Context context, int num) {
        super(context);
        // For example, num 50 is shown as "+50".
        rewardNum = num;
        // rewardText must already be bound by setupViews before this runs.
        showReward();
    }

    private void showReward() {
        rewardText.setText("+" + rewardNum);
    }

    /**
     * Wraps dismiss so it can be passed as a method reference to the delayed task in show.
     */
    private void dismissDelayed() {
        dismiss();
    }

    @Override
    public void setupViews() {
        fullScreen = true;
        // A touch outside does not close the card; it closes through the timer or the back key.
        setCanceledOnTouchOutside(false);
        ViewGroup content = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) content.getLayoutParams();
        p.width = screenWidth;
        p.height = DisplayUtils.getScreenHeight(mContext);
        rewardText = findViewById(R.id.tv_reward_num);
        lightView = findViewById(R.id.iv_light_bg);
        startRotation();
    }

    @Override
    public void dismiss() {
        // The animator is nulled after cancelling, so a second dismiss (timer plus back key) skips
        // this block.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    /**
     * Returns this so a caller can chain the listener onto the constructor call before show.
     */
    public RewardCardGameDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    public void startRotation() {
        // One full turn every 3000 ms; the linear interpolator and RESTART give a constant speed
        // with no easing at each wrap.
        rotateAnimator = ObjectAnimator
                .ofFloat(lightView, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // 设置无限重复旋转
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key closes the card directly and returns false, without passing the key to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // The auto-close timer starts only when the card is shown, not when it is created.
        TaskManager.execTaskOnUIThreadDelay(this::dismissDelayed, 1000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reword_card_game_money;
    }
}
