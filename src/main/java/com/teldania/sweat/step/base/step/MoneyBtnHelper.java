/*
 * Drives the six reward bubble slots on a page. bindViews looks up each CoinRewardLayout through
 * the fragment holder, binds it to this helper with its index and status, and stores the slots in
 * layouts in that index order. A tap comes back through onRewardClick, which opens a
 * RewardVirtualDialog for the small and big bubble statuses and a rewarded ad for the rest. Once a
 * reward lands, the slot is hidden with hideForInterval, and a delayed MSG_UPDATE on handler later
 * runs updateLayouts, which asks every slot to reappear if its time is up. The enabled flag
 * follows MoneyUtils.canShowBubble and is handed to each slot on every refresh.
 */
package com.teldania.sweat.step.base.step;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.activity.BaseActivity;
import com.teldania.sweat.step.base.step.dialog.RewardVirtualDialog;
import com.teldania.sweat.step.base.widget.CoinRewardLayout;

import app.common.lib.core.analytics.Analytics;
import ui.click.AnimationListener;
import app.minigame.bubble.MoneyUtils;
import app.ui.util.CoinBubbleManager;
import app.sound.BgmHelper;
import app.step.home.BaseBindingFragment;

/**
 * 主界面Money按钮显示和点击逻辑
 *
 */
public class MoneyBtnHelper implements CoinRewardLayout.RewardClickListener, LifecycleObserver {

    private final String TAG = "MoneyBtnHelper";

    public interface TapListener {
        void onLayoutTapped();
    }

    private Activity activity;
    private BaseBindingFragment viewHolder;
    /**
     * Starts empty, so refreshLayouts, updateLayouts and onStatusChanged loop over nothing until
     * bindViews has run; after that, position i holds the slot bound with index i.
     */
    private CoinRewardLayout[] layouts = new CoinRewardLayout[0];
    private AnimationListener rewardListener; // 刷新界面Money数据
    private TapListener tapListener;      // 点击过某个按钮的处理
    /**
     * Set only through setPaused; while true, onRewardClick drops every tap before any sound,
     * analytics or dialog.
     */
    private boolean paused;
    /**
     * Read from MoneyUtils.canShowBubble in bindViews and onStatusChanged, and forced to false
     * when a reward dialog ends; each slot receives it in setVisibleState and showIfExpired.
     */
    private boolean enabled = true;

    /**
     * 收到Handler消息，则刷新按钮状态
     */
    private int selectedIndex = -1;      // 当前点击的Layout索引
    /**
     * The only message what the handler acts on; messages with any other what are ignored.
     */
    private final int MSG_UPDATE = 1055;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * helper, so updateLayouts runs on that thread when a delayed MSG_UPDATE arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE) {
                updateLayouts();
            }
        }
    };

    /**
     * 初始化（绑定） View, 定时器，onClick事件，
     *
     * @param viewHolder 获取资源文件的类
     */
    public MoneyBtnHelper(Activity activity, BaseBindingFragment viewHolder, TapListener listener) {
        // Only this constructor stores a viewHolder, which bindViews needs to find the slots.
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.tapListener = listener;
    }

    /**
     * 初始化（绑定） View, 定时器，onClick事件，
     *
     * @param activity 获取资源文件的类
     */
    public MoneyBtnHelper(BaseActivity activity, TapListener listener) {
        // viewHolder stays null here, so bindViews returns at once and layouts stays empty for a
        // helper built this way.
        this.activity = activity;
        this.tapListener = listener;
    }

    /**
     * 根据 id 寻找具体View控件，并且串起来持有
     */
    public void bindViews(int... rewardTypes) {
        if (viewHolder == null) {
            return;
        }

        CoinRewardLayout coinLt = (CoinRewardLayout) viewHolder.findView(R.id.coin_lt);
        CoinRewardLayout coinRt = (CoinRewardLayout) viewHolder.findView(R.id.coin_rt);
        CoinRewardLayout money1 = (CoinRewardLayout) viewHolder.findView(R.id.money_1);
        CoinRewardLayout money2 = (CoinRewardLayout) viewHolder.findView(R.id.money_2);
        CoinRewardLayout coinLb = (CoinRewardLayout) viewHolder.findView(R.id.coin_lb);
        CoinRewardLayout coinRb = (CoinRewardLayout) viewHolder.findView(R.id.coin_rb);

        // Read before the slots are bound, so the first refresh uses the current bubble
        // permission.
        enabled = MoneyUtils.canShowBubble();
        initLayout(coinLt, 0, CoinRewardLayout.STATUS_UNCHECKED);       // 上左
        initLayout(coinRt, 1, CoinRewardLayout.STATUS_CHECKED);       // 上右
        // Status 4 opens the small reward dialog, and status 5 (coinRb) opens the big one.
        // Every other status goes through a rewarded ad.
        initLayout(money1, 2, CoinRewardLayout.STATUS_SMALL_BUBBLE);
        initLayout(money2, 3, CoinRewardLayout.STATUS_SMALL_BUBBLE);
        initLayout(coinLb, 4, CoinRewardLayout.STATUS_CHECKED);       // 下左
        initLayout(coinRb, 5, CoinRewardLayout.STATUS_BIG_BUBBLE);       // 下右

        // The order must match the indexes passed to initLayout above, because onRewardClick and
        // handleLayoutTap index layouts with the value a slot reports. A slot that was not found
        // stays here as null, and every loop skips it.
        layouts = new CoinRewardLayout[]{coinLt, coinRt, money1, money2, coinLb, coinRb};
    }

    /**
     * Registers this helper as the slot's click listener together with its index and status. A
     * missing view is only logged, so binding carries on for the other slots.
     */
    public void initLayout(CoinRewardLayout rewardLayout, int index, int status) {
        if (rewardLayout != null) {
            rewardLayout.bind(this, index, status);
        } else {
            LogUtil.e(TAG, String.format(
                    "initViewData: ----- view is null -- index = %d-- status = %d", index, status));
        }
    }

    /**
     * 注册界面数据更新
     *
     * @param rewardListener 奖励回调
     */
    public void setRewardListener(AnimationListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * 暂停时忽略按钮点击
     *
     * @param pause 是否暂停
     */
    public void setPaused(boolean pause) {
        this.paused = pause;
    }

    /**
     * 更新全部按钮的显示状态
     *
     * @param visible 传给每个按钮的状态
     */
    public void refreshLayouts(boolean visible) {
        // Pushes the same visible value to every bound slot, together with the current enabled
        // flag.
        for (CoinRewardLayout item : layouts) {
            if (item != null) {
                item.setVisibleState(visible, enabled);
            }
        }
    }

    /**
     * 依次刷新全部按钮状态
     */
    public void updateLayouts() {
        // Set before the loop; onStatusChanged restores slot visibility only after updateLayouts
        // has run at least once.
        started = true;
        if (layouts != null) {
            for (CoinRewardLayout item : layouts) {
                if (item != null) {
                    item.showIfExpired(enabled);
                }
            }
        }
    }

    private boolean started = false;

    /**
     * Acts only when the bubble permission has changed. Turning on restores each slot at once, if
     * started is set. Turning off touches no slot here, and the slots see enabled=false on their
     * next refresh or update.
     */
    public void onStatusChanged() {
        boolean canShow = MoneyUtils.canShowBubble();
        if (canShow == enabled) {
            return;
        }
        enabled = canShow;

        if (enabled) {
            for (CoinRewardLayout item : layouts) {
                if (item != null && started) {
                    item.restoreVisibility();
                }
            }
        }
    }

    /**
     * After onDestroy the handler is null, so no update is scheduled.
     */
    private void sendDelayedUpdate(long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE, delay);
        }
    }

    /**
     * Hides the slot recorded in selectedIndex by the last tap. The initial value of -1, an index
     * past the array, or an unbound slot leaves everything as it is.
     */
    private void refreshSelected() {
        if (selectedIndex >= 0
                && layouts.length > selectedIndex
                && layouts[selectedIndex] != null) {    //触发具体某个按钮消失
            long delay = layouts[selectedIndex].hideForInterval();
            sendDelayedUpdate(delay);
        }
    }

    /**
     * Money 点击后弹出对话框
     *
     * @param isBigReward 是否大额奖励
     */
    private void showRewardDialog(boolean isBigReward) {
        RewardVirtualDialog dialog = new RewardVirtualDialog(activity, isBigReward, dialogCallback);
        dialog.show();
    }

    /**
     * 奖励对话框的回调
     */
    private AnimationListener dialogCallback = new AnimationListener() {
        // Dialog events are forwarded to rewardListener so the page can refresh its money figures;
        // a null listener just skips the forwarding.
        @Override
        public void onStart() {
            if (rewardListener != null) {
                rewardListener.onStart();
            }
        }

        @Override
        public void onEnd() {
            if (rewardListener != null) {
                rewardListener.onEnd();
            }

            // Setting enabled to false before updateLayouts hands false to every slot's
            // showIfExpired in that same pass.
            enabled = false;
            updateLayouts();
        }

        @Override
        public void onUpdate(int total, int exchangedToday) {
            // Hides the clicked slot and schedules MSG_UPDATE after the delay returned by
            // hideForInterval, so the slot reappears then. The claimed green bubble counts toward
            // the bubble tasks.
            refreshSelected();
            MoneyUtils.addBubbleClicks(1);

            // Forwarded after the slot is hidden and the click is counted, with the dialog's total
            // and exchangedToday unchanged.
            if (rewardListener != null) {
                rewardListener.onUpdate(total, exchangedToday);
            }
        }
    };

    /**
     * 点击按钮触发，开始按钮消失定时逻辑
     *
     * @param index 按钮索引
     */
    private void handleLayoutTap(int index) {
        // The index comes from a slot's own bind index (0 to 5 in bindViews). The upper bound and
        // null check keep a tap from an unbound slot from doing anything.
        if (index < layouts.length && layouts[index] != null) {
            //触发具体某个按钮消失
            long delay = layouts[index].hideForInterval();
            sendDelayedUpdate(delay);

            // The listener is told only when a slot was actually hidden.
            if (tapListener != null) {
                tapListener.onLayoutTapped();
            }
        }
    }

    @Override
    public void onRewardClick(final int index, int status) {
        if (paused) {
            return;
        }
        // A tap that MoneyUtils.isRecentClick reports as too close to the previous one is ignored.
        if (MoneyUtils.isRecentClick()) {
            return;
        }

        BgmHelper.getInstance().playClickBgm();

        // 记录点击的按钮、显示对话框
        selectedIndex = index;
        // selectedIndex is recorded before the dialog opens, so dialogCallback.onUpdate later
        // hides this slot. The ad path below does not use selectedIndex and passes index straight
        // to pressLayout.
        if (status == CoinRewardLayout.STATUS_SMALL_BUBBLE) { //展示弹窗
            Analytics.onEvent("click_greenball");
            showRewardDialog(false);
        } else if (status == CoinRewardLayout.STATUS_BIG_BUBBLE) { //展示弹窗
            Analytics.onEvent("click_biggreenball");
            showRewardDialog(true);
        } else {
            Analytics.onEvent("click_coinball");
            // For coin bubbles the slot is hidden and the collect count raised only when the ad
            // reports rewardNum > 0. A skipped ad leaves the slot in place.
            UnityTool.showRewardAD(false, "coin", new RewardAdCloseListener() {
                @Override
                public void adClose(boolean isCompleted, int rewardNum) {
                    if (rewardNum > 0) {
                        pressLayout(MoneyBtnHelper.this, index);

                        CoinBubbleManager.addCollectCount(1);
                    }
                }
            });
        }
    }

    /**
     * Routes the ad callback back to handleLayoutTap on the given helper.
     */
    private void pressLayout(MoneyBtnHelper moneyBtnHelper, int index) {
        moneyBtnHelper.handleLayoutTap(index);
    }

    /**
     * Runs only if this helper has been added as an observer of a Lifecycle that dispatches
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (handler != null) {
            LogUtil.d("---- MoneyBtnHelper --- clear Messages");
            // Drops any pending MSG_UPDATE so updateLayouts does not run after destroy. handler is
            // null afterwards, so a reward that arrives later schedules no update.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clearing the activity means a later showRewardDialog call passes null to
        // RewardVirtualDialog.
        if (activity != null) {
            activity = null;
        }
        // The page's reward dialog is not opened for a tap rewarded after destroy.
        tapListener = null;
    }
}
