/*
 * Wheel game screen: LotteryViewModel supplies the items, the chance count and each spin's landing
 * index, and MarqueeGameView runs the spin and reports back through OnGameListener. A result opens
 * either the card dialog directly or GameRewardDialog, whose listener's onFinish opens it.
 * Dismissing the card dialog plays a coin animation, and only when that animation ends is the
 * reward added to the money total and the UI refreshed. isSpinning stays true from spin start
 * until then. With no chances left, a more-chance dialog offers a rewarded ad for more spins, and
 * declining it closes the screen.
 */
package com.teldania.sweat.step.base.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.view.press.PressConstraintLayout;
import com.ss.baselib.base.widget.view.press.PressImageView;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.cashout.CashOutActivity;
import com.teldania.sweat.step.base.cashout.CashOutMoneyActivity;
import com.teldania.sweat.step.base.game.dialog.GameRewardDialog;
import com.teldania.sweat.step.base.lottery.GameMoreChanceDialog;
import com.teldania.sweat.step.base.lottery.SoundPoolManager;
import com.teldania.sweat.step.base.step.dialog.RewardCardGameDialog;
import com.teldania.sweat.step.base.widget.MarqueeGameView;

import com.gyf.immersionbar.ImmersionBar;
import app.card.WebpGifPlayer;
import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.MoneyFormatter;
import progress.ProgressListener;
import lib.app.step.main.feature.lottery.LotteryItem;
import lib.app.step.main.feature.lottery.LotteryViewModel;
import app.audio.SoundResource;
import app.minigame.bubble.MoneyUtils;
import app.sound.BgmHelper;
import app.common.lib.core.analytics.Analytics;
import lib.sdk.core.support.stats.prefs.AppPreferences;

import java.util.Random;

public class LotteryActivity extends BaseBarActivity {
    private LotteryViewModel viewModel;
    private FrameLayout animArea;
    private TextView remainingTimeText, moneyCount, iconCount;
    private MarqueeGameView marqueeGameView;
    private PressImageView closeButton;
    /**
     * Set in onSpinStart and cleared only in onRewardAnimEnd or onRewardAdResult, not when the
     * wheel stops, so no new spin starts while a reward is still being shown.
     */
    private boolean isSpinning = false;
    private PressConstraintLayout startButton, stopButton;
    private ConstraintLayout rewardTitle;
    private ImageView animImage, moneyBg, iconBg;
    private GameMoreChanceDialog moreChanceDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentReward = 0;
    /**
     * Static, so the 500 ms window is shared by every guarded button and by every instance of this
     * screen.
     */
    private static long lastClickTime;//上次点击的时间
    /**
     * Used by GameRewardDialog; onFinish leads on to the card dialog, so that dialog style also
     * ends with the coin animation.
     */
    private final ProgressListener rewardListener = new ProgressListener() {
        @Override
        public void onStart() {
            // Cuts the reward sound started in onSpinStop.
            soundPool.stop(soundWheelReward.getName());
        }

        @Override
        public void onFinish(int rewardCoins) {
            if (MoneyUtils.isMoneyEnabled()) {
                showRewardCardDialog(rewardCoins);
            } else
                showRewardCardDialog(0);
        }
    };

    private void showRewardCardDialog(int rewardCoins) {
        // Stored for onRewardAnimEnd, which adds it to the money total only after the animation.
        // With money disabled the reward is 0, whichever dialog led here.
        currentReward = MoneyUtils.isMoneyEnabled() ? rewardCoins : 0;
        RewardCardGameDialog rewardCardGameDialog = new RewardCardGameDialog(LotteryActivity.this, currentReward);
        rewardCardGameDialog.setDismissListener(this::onRewardDialogDismiss);
        rewardCardGameDialog.show();
    }


    private void requestRewardAd() {
        UnityTool.showRewardAD(false, "wheel_refresh", this::onRewardAdResult);


    }

    /**
     * With no chance left, the start button is left as it is and the more-chance dialog opens
     * instead.
     */
    private void updateStartButton() {
        if (viewModel.hasChance()) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setClickable(true);
        } else {
            showMoreChanceDialog();
        }
    }

    private void initListeners() {
        marqueeGameView.setListener(new MarqueeGameView.OnGameListener() {
            @Override
            public void onRolling() {
                BgmHelper.getInstance().playWheelGameBgm();
            }

            @Override
            public void onElapsed(long elapsedTime) {

            }

            @Override
            public void onRound(int spinCount, int round) {

            }

            @Override
            public void onSpinStop(boolean stopNow) {
                stopButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                BgmHelper.getInstance().stopWheelGameBgm();
                // A normal stop plays the reward sound and leaves start unclickable until initData
                // re-enables it; an immediate stop makes it clickable at once.
                if (!stopNow)
                    soundPool.play(soundWheelReward);
                else
                    startButton.setClickable(true);
                viewModel.onSpinStopped();
            }

            @Override
            public void onSpinStart(boolean stopImmediately) {
                if (!stopImmediately)
                    soundPool.play(soundWheelStart);
                isSpinning = true;
                startButton.setClickable(false);
                startButton.setVisibility(View.INVISIBLE);
                stopButton.setClickable(true);
                stopButton.setVisibility(View.VISIBLE);
                // The anim area is switched to its spinning state here, and back again in
                // updateRewardUi and playRewardAnim.
                viewModel.updateAnimArea(animArea, true, LotteryActivity.this);
            }

            @Override
            public void onResult(@NonNull LotteryItem centerItem) {
                showRewardDialog(centerItem.getReward());
            }
        });
        startButton.setOnClickListener(this::onStartClick);
        stopButton.setOnClickListener(this::onStopClick);
        closeButton.setOnClickListener(this::onCloseClick);
        moneyBg.setOnClickListener(this::onCashOutMoneyClick);
        iconBg.setOnClickListener(this::onCashOutClick);
    }
    /**
     * 是否快速点击
     */
    public static boolean isRapidClick() {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - lastClickTime;
        // A click within 500 ms of the last accepted one is rejected without moving lastClickTime.
        // Example: taps at 1000, 1300 and 1600 ms; 1300 is rejected (300 ms gap), and 1600 is
        // accepted (600 ms after 1000). A zero or negative gap is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    /**
     * Dismissing the card dialog is what starts the coin animation that credits the reward.
     */
    private void onRewardDialogDismiss(DialogInterface dialogInterface) {
        playRewardAnim();
        viewModel.onRewardCollected();
    }

    private void onRewardAdResult(boolean isSuc, int amount) {
        this.isSpinning = false;
        // A chance is added only when the ad's reward was earned and positive. Otherwise
        // updateStartButton reopens the more-chance dialog if no chance is left.
        if (amount > 0 && isSuc) {
            // After a new chance, initData shows the start button again and refreshes the counts.
            viewModel.addChance();
            initData();
        } else {
            updateStartButton();
        }
    }
    private void onStartClick(View v) {
        if (isRapidClick()) {
            return;
        }
        // Blocks a new spin while the previous reward is still pending, even though the start
        // button becomes visible again when the wheel stops.
        if (isSpinning) {
            return;
        }
        if (viewModel.hasChance()) {
            if (marqueeGameView != null) {
                startButton.setClickable(false);
                Analytics.logEvent("click_wheelspin");
                marqueeGameView.startSpin(viewModel.getTargetIndex(), 627L);
            }
        } else {
            showMoreChanceDialog();
        }
    }
    private void onStopClick(View v) {
        if (isRapidClick()) {
            return;
        }
        playClickSound();
        Analytics.logEvent("click_stop");
        // No chance or isSpinning check is needed here, because the stop button is only made
        // visible and clickable in onSpinStart.
        marqueeGameView.stopSpin();
    }
    private void onCloseClick(View v) {
        // 返回上一个界面
        if (!isRapidClick()) {
            playClickSound();
            this.finish();
        }
    }
    private void onCashOutMoneyClick(View v) {
        if (!isRapidClick() && MoneyUtils.isMoneyEnabled()) {
            playClickSound();
            CashOutMoneyActivity.Companion.launch(LotteryActivity.this);
            // The wheel is paused while the cash-out screen is in front.
            marqueeGameView.pause();
        }
    }
    private void onCashOutClick(View v) {
        if (!isRapidClick() && UnityBaseTool.isBonusShow()) {
            playClickSound();
            CashOutActivity.Launcher.start(LotteryActivity.this);
            marqueeGameView.pause();
        }
    }

    private void playCoinSound() {
        soundPool.play(soundCoin);
    }

    private void onRewardAnimEnd() {
        animImage.setVisibility(View.GONE);
        MoneyUtils.addMoney(currentReward);
        moneyCount.setText(String.valueOf(MoneyUtils.getTotalCount()));
        // Clearing isSpinning and calling initData reopens the start button, or the more-chance
        // dialog if no chance is left.
        isSpinning = false;
        initData();
    }

    private void updateRewardUi() {
        final int remainingCount = viewModel.getRemainingCount();
        remainingTimeText.setText(getString(R.string.wheel_remaining_time, remainingCount));
        moneyCount.setText(String.valueOf(MoneyUtils.getTotalCount()));
        // The bonus is shown in compact fixed format, while money is shown as a plain number.
        iconCount.setText(MoneyFormatter.INSTANCE.formatCompactFixed(CashOutPreferences.Companion.getInstance().getBonus()));
        remainingTimeText.setVisibility(View.VISIBLE);
        viewModel.updateAnimArea(animArea, false, LotteryActivity.this);
    }
    private void showMoreChanceDialog() {
        // Prevents stacking a second dialog when both updateStartButton and a start tap ask for
        // one.
        if (moreChanceDialog != null && moreChanceDialog.isShowing()) {
            return;
        }
        Analytics.logEvent("show_morespin");
        moreChanceDialog = new GameMoreChanceDialog(this, R.drawable.game_more_ic_wheel, LotteryViewModel.AD_CHANCE_COUNT, getString(R.string.watch_video_get_wheel));
        moreChanceDialog.setListener(new GameMoreChanceDialog.Listener() {
            // Cancelling or declining leaves the wheel screen entirely, since there is no chance
            // left to spin.
            @Override
            public void onCancel() {
                LotteryActivity.this.finish();
            }

            @Override
            public void onNotNow() {
                LotteryActivity.this.finish();
            }

            @Override
            public void onGet() {
                if (isRapidClick()) {
                    return;
                }
                Analytics.logEvent("clik_morespin");
                LotteryActivity.this.requestRewardAd();
            }
        });
        moreChanceDialog.show();
    }
    private void playRewardAnim() {
        viewModel.updateAnimArea(animArea, false, LotteryActivity.this);
        animImage.setVisibility(View.VISIBLE);
        int n = 6;
        int delay = 0;
        int delayStep = 150;
        // Six coin sounds at 150 ms steps, posted at 0, 150, 300, 450, 600 and 750 ms on the main
        // handler, which onDestroy clears.
        for (int i = 0; i < n; i++) {
            handler.postDelayed(this::playCoinSound, delay);
            delay += delayStep;
        }
        // onRewardAnimEnd runs when the animation finishes and does the crediting and the UI
        // refresh.
        WebpGifPlayer.getInstance().startAnimSafe(this, animImage, R.drawable.anim_reward_money, R.drawable.anim_reward_money, 33, this::onRewardAnimEnd);
        // isInitialized is already set, so this call only re-checks the sound pool.
        initViews();
    }
    /**
     * Each sound below is loaded once in initViews into this pool, which is registered as an
     * observer of this activity's lifecycle.
     */
    private SoundPoolManager soundPool;
    private final SoundResource soundWheelStart = SoundResource.Companion.create("sound_wheel_start", R.raw.wheel_start);
    private final SoundResource soundWheelReward = SoundResource.Companion.create("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward);
    private final SoundResource soundCoin = SoundResource.Companion.create("sound_obtain_bank_note", R.raw.obtain_coin);
    private void showRewardDialog(int rewardCoins) {
        Analytics.logEvent("show_wheelreward");
        final int dialogStyle = AppPreferences.getRewardDialogStyle();
        // Style 0 shows GameRewardDialog only when the free count equals DAILY_FREE_COUNT, and the
        // card dialog otherwise. Any other style picks one at random with even odds, since
        // nextInt(100) below 50 covers 50 of 100 values.
        if (dialogStyle == 0) {
            final int freeCount = viewModel.getFreeCount();
            if (freeCount == LotteryViewModel.DAILY_FREE_COUNT) {
                new GameRewardDialog(this, rewardCoins, rewardListener).show();
            } else {
                showRewardCardDialog(rewardCoins);
            }
        } else if (new Random().nextInt(100) < 50) {
            new GameRewardDialog(this, rewardCoins, rewardListener).show();
        } else {
            // 显示卡片预览弹窗
            showRewardCardDialog(rewardCoins);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initViews() {
        // The sound pool is created once; later calls, such as the one from playRewardAnim, skip
        // this block.
        if (soundPool == null) {
            soundPool = new SoundPoolManager(6);
            getLifecycle().addObserver(soundPool);
            soundPool.load(soundWheelStart, null);
            soundPool.load(soundWheelReward, null);
            soundPool.load(soundCoin, null);
        }
        // Views and listeners are bound, and the screen logged, only on the first call; later
        // calls stop here.
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        Analytics.logEvent("show_wheel");
        // Fetched and loaded only if this instance has no view model yet.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(LotteryViewModel.class);
            viewModel.load();
        }
        marqueeGameView = findViewById(R.id.marquee_game_view);
        marqueeGameView.setData(viewModel.getItems());
        // Removing first keeps the view registered as an observer only once.
        getLifecycle().removeObserver(marqueeGameView);
        getLifecycle().addObserver(marqueeGameView);
        animImage = findViewById(R.id.lottery_anim);
        remainingTimeText = findViewById(R.id.lottery_num);// 右上角剩余时间
        rewardTitle = findViewById(R.id.reward_title);
        closeButton = rewardTitle.findViewById(R.id.iv_back);
        moneyCount = rewardTitle.findViewById(R.id.tv_money_count);
        iconCount = rewardTitle.findViewById(R.id.tv_icon_count);
        startButton = findViewById(R.id.csl_start);
        stopButton = findViewById(R.id.csl_stop);
        moneyBg = rewardTitle.findViewById(R.id.money_bg);
        iconBg = rewardTitle.findViewById(R.id.icon_bg);
        animArea = findViewById(R.id.fl_anim_area);
        initListeners();
    }

    @Override
    public void onDestroy() {
        // Pending coin-sound posts are dropped first, so none fire after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        WebpGifPlayer.getInstance().cancelAnim();
        UnityTool.removeInterListener();
        UnityTool.removeRewardListener();
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .navigationBarColor(getStatusBarColor())
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(false)
                .statusBarColor("#FFFFFF")
                .statusBarAlpha(0)
                .init();
    }

    /**
     * Called from onCreate via BaseActivity, after a rewarded chance and after each reward
     * animation; it refreshes the counts, then decides between the start button and the
     * more-chance dialog.
     */
    @Override
    public void initData() {
        updateRewardUi();
        updateStartButton();
    }

    /**
     * Declared last but set by its initializer before onCreate, so the first initViews call sees
     * false.
     */
    private boolean isInitialized = false;
}
