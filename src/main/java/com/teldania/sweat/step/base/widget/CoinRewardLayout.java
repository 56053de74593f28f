/*
 * Shows a coin bubble that bobs up and down without end and reports taps on it to a
 * RewardClickListener, passing its slot index and current status. The host calls bind to set the
 * listener, index and status. bind picks a bobbing direction and start delay from the index, then
 * restarts the bob after that delay. The status picks the checkbox's checked state or bubble
 * background, how long hideForInterval keeps the view hidden, and whether setVisibleState and
 * showIfExpired may show it again. showIfExpired only shows the view once the interval since the
 * last hideForInterval call has passed.
 */
package com.teldania.sweat.step.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ss.baselib.base.util.TaskManager;
import com.teldania.sweat.step.R;

/**
 * Floating, bobbing coin bubble whose look follows status and whose clicks report its slot index
 * and status.
 */
public class CoinRewardLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Status codes are stored by setStatusAndContent and passed back unchanged in onRewardClick;
     * codes 4 and 5 get their own bubble backgrounds and a longer hide interval.
     */
    public static final int STATUS_UNCHECKED = 1;
    public static final int STATUS_CHECKED = 2;
    public static final int STATUS_CHECKED_ALT = 3;
    public static final int STATUS_SMALL_BUBBLE = 4;
    public static final int STATUS_BIG_BUBBLE = 5;
    /**
     * 当前样式
     */
    private int status = STATUS_UNCHECKED;
    /**
     * Both are derived from index in computeDelay; startAnimation reads translateUp and bind uses
     * startDelay.
     */
    private boolean translateUp = false;
    private int startDelay = 0;
    private RewardClickListener rewardListener;
    private CheckBox checkBox;
    private ObjectAnimator animator;
    /**
     * 上次隐藏时间
     */
    private long lastHiddenTime = 0;
    /**
     * 隐藏间隔时间
     */
    private long hideInterval = 10000;
    /**
     * Slot position from bind: it sets the bob phase and delay, is reported on click, and slot 5
     * is the only one restoreVisibility upgrades to a big bubble.
     */
    private int index;

    public CoinRewardLayout(Context context) {
        this(context, null);
    }

    public CoinRewardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinRewardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void computeDelay() {
        // Even indexes start bobbing upward, so neighbouring bubbles move out of step.
        if (index % 2 == 0) {
            translateUp = true;
        } else {
            translateUp = false;
        }

        // The delay follows the index alone. For example, index 3 gives 300 ms on
        // every bind.
        startDelay = index * 100;
    }

    private void setup() {
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.coin_reward, this);
        checkBox = contentView.findViewById(R.id.coin_select);
        contentView.findViewById(R.id.coin_all).setOnClickListener(this);
        // Bobbing starts here with translateUp still false, before bind has set the phase; bind
        // cancels and replaces this animator.
        startAnimation();
    }

    /**
     * 展示状态
     */
    private boolean handleVisibility(boolean bubblesEnabled) {
        // The return value tells setVisibleState whether it may make the view visible. With
        // bubbles enabled, every status may be shown.
        if (bubblesEnabled) {
            return true;
        }
        // With bubbles disabled, a small bubble stays hidden. A big bubble turns back into a plain
        // unchecked coin, so it can still be shown.
        if (status == STATUS_SMALL_BUBBLE) {
            CoinRewardLayout.this.setVisibility(View.GONE);
            return false;
        } else if (status == STATUS_BIG_BUBBLE) {
            status = STATUS_UNCHECKED;
            checkBox.setBackgroundResource(R.drawable.coin_ad_2);
        }
        return true;
    }

    public void startAnimation() {
        // One animator at a time moves the view.
        if (animator != null) {
            animator.cancel();
        }
        // The view moves 5 px each way; with REVERSE and 450 ms per leg, one full cycle takes 900
        // ms. translateUp only picks which end it starts from.
        if (translateUp) {
            animator = ObjectAnimator.ofFloat(this, "translationY", -5.0F, 5.0F);
        } else {
            animator = ObjectAnimator.ofFloat(this, "translationY", 5.0F, -5.0F);
        }
        animator.setDuration(450);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bobbing cancelled at detach starts again.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats without end, so it is cancelled here; onAttachedToWindow starts it
        // again.
        animator.cancel();
    }

    public long hideForInterval() {
        // The timestamp is the reference point for showIfExpired.
        lastHiddenTime = System.currentTimeMillis();
        setVisibility(View.GONE);
        // Both bubble statuses stay hidden for 30 s and every other status for 10 s. A small
        // bubble hidden at time t is shown again by the first showIfExpired call after t + 30000
        // ms.
        if (status == STATUS_SMALL_BUBBLE) {
            hideInterval = 30000;
        } else if (status == STATUS_BIG_BUBBLE) {
            hideInterval = 30000;
        } else {
            hideInterval = 10000;
        }
        // The interval is returned so the caller can schedule its next showIfExpired call.
        return hideInterval;
    }

    public void showIfExpired(boolean bubblesEnabled) {
        // lastHiddenTime starts at 0, so the first call is always expired. abs() also treats a
        // clock jump backwards beyond the interval as expired.
        boolean expired = Math.abs(System.currentTimeMillis() - lastHiddenTime) > hideInterval;
        if (expired) {
            setVisibleState(true, bubblesEnabled);
        }
    }

    /**
     * The status is applied before computeDelay, and the delay depends only on the new index. For
     * example, bind(l, 2, STATUS_CHECKED) bobs from -5 to 5 and starts 200 ms later.
     */
    public void bind(RewardClickListener listener, int index, int status) {
        this.rewardListener = listener;
        this.index = index;
        setStatusAndContent(status);
        computeDelay();
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, startDelay);
    }

    public void setVisibleState(boolean visible, boolean bubblesEnabled) {
        // Hiding is unconditional; showing goes through handleVisibility, which may refuse or
        // demote a bubble.
        if (!visible) {
            setVisibility(View.GONE);
        } else {
            if (handleVisibility(bubblesEnabled)) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A small bubble is shown again, and an unchecked bubble in slot 5 is upgraded to a big
     * bubble. Other states are left as they are.
     */
    public void restoreVisibility() {
        if (status == STATUS_SMALL_BUBBLE) {
            setVisibility(View.VISIBLE);
        } else if (status == STATUS_UNCHECKED && index == 5) {
            status = STATUS_BIG_BUBBLE;
            checkBox.setBackgroundResource(R.drawable.ic_04_big_bubble);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only taps on the coin_all child reach here. The status sent is the one current at tap
        // time, so it reflects any change made by handleVisibility or restoreVisibility.
        if (id == R.id.coin_all) {
            if (rewardListener != null) {
                rewardListener.onRewardClick(index, status);
            }
        }
    }

    /**
     * 设置样式和文案
     */
    public void setStatusAndContent(int status) {
        this.status = status;
        // The checkbox is disabled, so its look changes only through status here and never by user
        // toggling.
        checkBox.setEnabled(false);
        switch (status) {
            // Checked and unchecked statuses change only the checked flag; the bubble statuses
            // change only the background.
            case STATUS_UNCHECKED:
                checkBox.setChecked(false);
                break;
            case STATUS_CHECKED:
                checkBox.setChecked(true);
                break;
            case STATUS_SMALL_BUBBLE:
                checkBox.setBackgroundResource(R.drawable.ic_03_small_bubble);
                break;
            case STATUS_BIG_BUBBLE:
                checkBox.setBackgroundResource(R.drawable.ic_04_big_bubble);
                break;
            case STATUS_CHECKED_ALT:
                checkBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the tapped coin's slot index and its status code at tap time.
     */
    public interface RewardClickListener {
        void onRewardClick(int index, int status);
    }
}
