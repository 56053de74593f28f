/*
 * Runs the scratch-card screen. When a card on ScratchCardView is fully scratched, the reward
 * panel appears. After 1700 ms the reward is read from cardRewardView and offered either directly
 * or through CardMultiRewardDialog. When the reward dialog is dismissed, a coin animation plays;
 * at its end one card is used, the money is added, and the screen either re-arms the card or, at
 * zero cards, opens the cooldown dialog. While started, the activity listens on EventBus for
 * StepEvent type 5, which ends the cooldown by refilling the cards. ScratchCardHelper owns the
 * animations and spine views and is released on every card reset and on destroy.
 */
package com.teldania.sweat.step.base.scratchCard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Html
import android.view.View
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.activity.BaseBarActivity
import com.teldania.sweat.step.base.cashout.CashOutActivity
import com.teldania.sweat.step.base.cashout.CashOutMoneyActivity
import com.teldania.sweat.step.base.scratchCard.dailog.CardMultiRewardDialog
import com.teldania.sweat.step.base.scratchCard.dailog.CdDialog
import com.teldania.sweat.step.base.step.dialog.RewardCardGameDialog
import com.teldania.sweat.step.base.widget.ScratchCardView
import app.common.lib.core.analytics.Analytics
import app.databinding.ActivityScratchCardBinding
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.MoneyFormatter
import analytics.StepEvent
import app.card.CardManager
import app.card.WebpGifPlayer
import app.card.scratch.ScratchCardFragment
import progress.ProgressListener
import app.minigame.bubble.MoneyUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScratchActivity : BaseBarActivity<ActivityScratchCardBinding>(), View.OnClickListener {

    /**
     * Drives the scratch, clear, reward and hide/show animations; release() runs on every card
     * reset and in onDestroy.
     */
    private val cardHelper by lazy {
        ScratchCardHelper()
    }

    /**
     * Touch down plays the scratch animation and release stops it; a fully cleared card starts the
     * reward flow through startScratch.
     */
    private val cardCallback = object : ScratchCardView.ScratchListener {
        override fun onScratchStarted() {
        }

        override fun onTouchDown() {
            cardHelper.playAnimation(cardHelper.getScratchAnimation(), true)
        }

        override fun onScratchReleased() {
            cardHelper.stopAnimation(cardHelper.getScratchAnimation())
        }

        override fun onCardCleared() {
            restartPending = true
            startScratch()
        }
    }

    private var restartPending = false
    var cdDialog: CdDialog? = null
    /**
     * True once useCard leaves zero cards; startNextCount then shows the cooldown dialog instead
     * of a fresh card.
     */
    private var needCdEntry = false
    /**
     * Amount credited by playRewardAnimation. showReward overwrites it with the value
     * CardMultiRewardDialog reports when that dialog is used.
     */
    var reward = 0
    private var isScratching = false
    private var pendingTask: ScratchCardFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_scratch_card

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(getStatusBarColor())
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(false)
            .statusBarColor("#FFFFFF")
            .statusBarAlpha(0.0f)
            .init()
    }

    /**
     * With no cards left, the cooldown dialog opens instead of the card, and closing that dialog
     * finishes the activity. Example: count 0 shows CdDialog with the label "x0"; count 3 enables
     * the card with the label "x3".
     */
    override fun initData() {
        Analytics.logEvent("show_scratchcard")
        val count = CardManager.getInstance().cardCount

        if (count <= 0) {
            showCdDialogIfNeeded()
        } else {
            resetCardState()
            binding.scratchCardView.isClickable = true
            binding.scratchCardView.visibility = View.VISIBLE
        }

        binding.tvCardCount.text = "x$count"

        cardHelper.attach(this)

        binding.tvTitle.text = Html.fromHtml(getString(R.string.card_title))
    }


    override fun initViews() {
        binding.layoutTitleBarCard.tvMoneyCount.text = MoneyUtils.getTotalCount().toString()
        binding.layoutTitleBarCard.tvIconCount.text = MoneyFormatter.formatCompactFixed(
            CashOutPreferences.instance.getBonus()
        )

        binding.scratchCardView.setClearListener(cardCallback)
        setClickListenerForViews(
            this,
            binding.layoutTitleBarCard.ivBack,
            binding.layoutTitleBarCard.lyIconRoot,
            binding.layoutTitleBarCard.lyMoneyRoot
        )
    }

    /**
     * The recent-click check through MoneyUtils is the same one SavingPotDialog uses. The bonus
     * and money entries open only when their feature check passes.
     */
    override fun onClick(v: View) {
        if (MoneyUtils.isRecentClick())
            return
        playClickSound()
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.ly_icon_root -> if (UnityBaseTool.isBonusShow()) CashOutActivity.start(
                this,
            )

            R.id.ly_money_root -> if (MoneyUtils.isMoneyEnabled()) CashOutMoneyActivity.launch(this)
        }
    }


    /**
     * Cancels the coin animation and removes the listeners registered on UnityTool, so those
     * shared objects keep no callbacks into this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebpGifPlayer.getInstance().cancelAnim()
        cardHelper.release()
        UnityTool.removeInterListener()
        UnityTool.removeRewardListener()
    }

    /**
     * Registered only while started, so this screen does not receive a cooldown end that is posted
     * while it is stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: StepEvent) {

        when (event.type) {
            // 冷却倒计时结束
            5 -> endCdTime()
        }

    }

    /**
     * Called from onCardCleared. The reward panel is filled from cardRewardView before clearCards
     * runs, and the clear animation plays while the delayed task waits.
     */
    fun startScratch() {
        showScratchReward()

        binding.layoutScratchCard.cardRewardView.clearCards()

        // showMoreReward reads the reward from cardRewardView 1700 ms later, so that view must not
        // be reset before then. A screen left before then shows no reward and keeps its card.
        TaskManager.execTaskOnUIThreadDelay(
            { if (!isFinishing) showMoreReward() },
            1700
        )
        cardHelper.playAnimation(cardHelper.getClearAnimation())
    }

    private fun showScratchReward() {
        binding.ivTip.visibility = View.INVISIBLE
        //展示奖励卡
        binding.layoutScratchReward.flRewardFrame.visibility = View.VISIBLE
        binding.layoutScratchReward.tvCardRewardNum.text =
            binding.layoutScratchCard.cardRewardView.getReward().toString()
        cardHelper.loadSpine(binding.layoutScratchReward.spineRoot, this)
        cardHelper.showRewardAnimation(binding.layoutScratchReward.flRewardFrame, null)
    }

    private fun showCdDialogIfNeeded() {
        showCdDialog()
    }

    /**
     * Built once and then reused; its close listener finishes the activity.
     */
    fun showCdDialog() {
        if (cdDialog == null) {
            cdDialog = CdDialog(this).also { dialog ->
                dialog.setCloseListener {
                    finish()
                }
            }
        }
        cdDialog?.show()
    }

    fun dismissCdDialog() {
        if (cdDialog != null && cdDialog!!.isShowing) {
            cdDialog?.dismiss()
        }
    }

    private fun resetCardState() {
        needCdEntry = false
        binding.lyFragmentRoot.visibility = View.GONE
        dismissCdDialog()
    }

    /**
     * useCard returns the remaining count. For example, going from 1 to 0 sets needCdEntry, so
     * startNextCount then shows the cooldown dialog.
     */
    private fun reduceCount() {
        val count = CardManager.getInstance().useCard()
        binding.tvCardCount.text = "x$count"
        needCdEntry = count <= 0
        LogUtil.i(
            tag,
            "reduceNum: ------ needEnterCd = " + needCdEntry + "  ----- count = " + count
        )
    }

    private fun startNextCount() {
        LogUtil.i(
            tag, "startNextCount: ------ needEnterCd = " + needCdEntry
        )
        if (!needCdEntry) {
            resetCardState()
            binding.scratchCardView.isClickable = true
            binding.scratchCardView.visibility = View.VISIBLE
        } else {
            showCdDialogIfNeeded()
        }
    }

    /**
     * Handles StepEvent type 5. It refills the cards through resetCardCount, shows the new count,
     * dismisses any open cooldown dialog and re-enables the card.
     */
    private fun endCdTime() {
        LogUtil.i(tag, "endCDTime: ------------")
        CardManager.getInstance().resetCardCount()

        val count = CardManager.getInstance().cardCount
        binding.tvCardCount.text = "x$count"

        resetCardState()
        binding.scratchCardView.isClickable = true
        binding.scratchCardView.visibility = View.VISIBLE
    }

    /**
     * The card stays unclickable until the next reset. The hide/show transition starts 1300 ms
     * later on its own timer, whenever the dialog is dismissed.
     */
    private fun showReward(reward: Int) {
        this.reward = reward
        binding.scratchCardView.isClickable = false
        Analytics.logEvent("show_scratchreward")
        RewardCardGameDialog(this, reward)
            .setDismissListener {
                playRewardAnimation()
            }.show()
        TaskManager.execTaskOnUIThreadDelay({
            playHideAnimation()
        }, 1300)
    }

    private fun playHideAnimation() {
        // When the hide ends, the card is reset while it is out of view and the container is then
        // shown again.
        cardHelper.hideWithAnimation(binding.constraintContainer, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                resetScratchView()
                cardHelper.showWithAnimation(binding.constraintContainer, null)
            }
        })
    }

    /**
     * Called 1700 ms after clearing. When the helper reports no more multi-reward rounds, the
     * reward goes straight to showReward. Otherwise CardMultiRewardDialog passes its own amount to
     * showReward through onFinish.
     */
    private fun showMoreReward() {
        CardManager.getInstance().incrementShowCount()
        reward = binding.layoutScratchCard.cardRewardView.getReward()
        if (!cardHelper.hasMoreReward()) {
            //达到最大次数直接展示可以点击的reward
            showReward(reward)
        } else {
            //展示多次领取弹窗
            Analytics.logEvent("show_morescratchreward_pop")
            CardMultiRewardDialog(this, reward, object : ProgressListener {
                override fun onStart() {
                }

                override fun onFinish(reward: Int) {
                    showReward(reward)
                }
            }).show()
        }
    }

    /**
     * Runs when the reward dialog is dismissed. Using the card, crediting the money and choosing
     * the next card all wait for the coin animation's end callback.
     */
    private fun playRewardAnimation() {
        binding.ivAnimReward.visibility = View.VISIBLE
        WebpGifPlayer.getInstance().startAnimSafe(this, binding.ivAnimReward
            , R.drawable.anim_reward_money, R.drawable.anim_reward_money, 33, {
                binding.ivAnimReward.visibility = View.GONE
                reduceCount()
                MoneyUtils.addMoney(reward)
                binding.layoutTitleBarCard.tvMoneyCount.text = MoneyUtils.getTotalCount().toString()
                startNextCount()
            })
        cardHelper.onRewardCollected()

    }

    /**
     * Shows the tip again, hides the reward panel, clears the scratched surface and deals new
     * cards; it runs at the end of the hide animation.
     */
    fun resetScratchView() {
        binding.ivTip.visibility = View.VISIBLE
        cardHelper.release()
        binding.layoutScratchReward.flRewardFrame.visibility = View.GONE
        binding.scratchCardView.visibility = View.VISIBLE
        binding.scratchCardView.reset()
        binding.layoutScratchCard.cardRewardView.refreshCards()
    }

}
