/*
 * Shows the saving-pot claim dialog. On setup it stretches the root layout to the full screen,
 * runs the card manager's daily reset and reads the reward from MoneySavedStore. If yesterday has
 * a saving, the claim button is active, and a click dismisses this dialog and then opens
 * RewardMoneyDialog. The money is added, yesterday's saving is cleared and StepEvent(4) is posted
 * only when that reward dialog closes. The rewarded flag links the two dismissals, so on the claim
 * path dismissListener waits for the reward dialog, and on the close path it fires at once.
 */
package com.teldania.sweat.step.base.module.savePot

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.baselib.base.stat.util.DisplayUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.step.dialog.RewardMoneyDialog
import com.teldania.sweat.step.base.widget.dialog.BaseBindingDialog
import app.common.lib.core.analytics.Analytics
import app.databinding.DialogSavingPotBinding
import analytics.StepEvent
import app.card.CardManager
import app.sound.savepot.MoneySavedStore
import app.minigame.bubble.MoneyUtils
import org.greenrobot.eventbus.EventBus

/**
 * 领取省钱罐奖励弹窗
 * - 昨日有存入金额 → 显示可领取状态
 * - 否则 → 显示“明天再来”状态
 */
class SavingPotDialog(context: Context) :
    BaseBindingDialog<DialogSavingPotBinding>(context) {

    /**
     * Amount shown and, on claim, credited. refreshReward sets it from yesterday's saving, or from
     * today's saving when nothing can be claimed yet.
     */
    private var reward: Int = 0
    /**
     * True only between a claim click and the dismiss() it triggers, so that dismiss() passes the
     * listener call on to the reward dialog.
     */
    private var rewarded = false

    override fun getLayoutId(): Int = R.layout.dialog_saving_pot

    override fun setupViews() {
        setCanceledOnTouchOutside(false)

        // Sizes the root to the screen's width and height; the cast expects its layout params to
        // be FrameLayout params.
        val dialogAll = findViewById<ConstraintLayout>(R.id.dialog_all)
        dialogAll?.let { layout ->
            val lp = layout.layoutParams as FrameLayout.LayoutParams
            lp.width = DisplayUtils.getScreenWidth(mContext)
            lp.height = DisplayUtils.getScreenHeight(mContext)
        }

        mBinding.tvClaimMoney.setOnClickListener(::onGetClick)
        mBinding.ivClose.setOnClickListener(::onCloseClick)

        // 检查并重置每日计数
        CardManager.checkDailyReset()

        refreshReward()
    }

    /**
     * Example: 30 saved yesterday shows "+30" with the active "get" button. Nothing saved
     * yesterday but 12 today shows "+12" with an unclickable "tomorrow" button. The click
     * listeners are set before this runs, so isClickable = false here is not undone by them.
     */
    fun refreshReward() {
        if (MoneySavedStore.hasYesterdaySaving()) {
            reward = MoneySavedStore.getYesterdaySaved()
            mBinding.tvClaimMoney.isClickable = true
            mBinding.tvClaimMoney.text = mContext.getText(R.string.get)
            mBinding.tvClaimMoney.setBackgroundResource(R.drawable.bg_btn_on)
            mBinding.tvClaimMoney.setTextColor(
                context.resources.getColor(R.color.dialog_text_brown_color)
            )
        } else {
            reward = MoneySavedStore.getTodaySaved()
            mBinding.tvClaimMoney.isClickable = false
            mBinding.tvClaimMoney.text = mContext.getText(R.string.tomorrow)
            mBinding.tvClaimMoney.setBackgroundResource(R.drawable.bg_btn_off)
            mBinding.tvClaimMoney.setTextColor(context.resources.getColor(R.color.white))
        }
        mBinding.tvRewardNum.text = "+$reward"
    }

    /**
     * Order matters: rewarded must be true before dismiss() so that the listener is held back, and
     * the reward dialog opens only after this one is gone.
     */
    private fun onGetClick(view: View) {
        if (MoneyUtils.isRecentClick()) return
        recordClick()
        rewarded = true
        dismiss()
        showRewardDialog()
    }

    private fun onCloseClick(view: View) {
        if (MoneyUtils.isRecentClick()) return
        recordClick()
        dismiss()
    }

    override fun show() {
        super.show()
        Analytics.logEvent("show_moneybox")
    }

    /**
     * Credits reward, clears yesterday's saving in the store and posts StepEvent(4) on EventBus
     * for subscribers.
     */
    private fun collectReward() {
        Analytics.logEvent("click_moneybox_get")
        MoneyUtils.addMoney(reward)
        MoneySavedStore.resetYesterday()
        EventBus.getDefault().post(StepEvent(4))
    }

    var dismissListener: (() -> Unit)? = null

    /**
     * On the close path the listener runs now. On the claim path the flag is cleared and
     * showRewardDialog's dismiss callback calls the listener instead.
     */
    override fun dismiss() {
        super.dismiss()
        // 领取时由奖励弹窗关闭后再回调监听
        if (rewarded) {
            rewarded = false
        } else {
            dismissListener?.invoke()
        }
    }

    /**
     * The money is credited in RewardMoneyDialog's dismiss callback, not on the click.
     * collectReward runs before the outer listener, so the store is already updated when that
     * listener runs.
     */
    private fun showRewardDialog() {
        RewardMoneyDialog(mContext, reward)
            .withDismissListener {
                collectReward()
                dismissListener?.invoke()
            }
            .show()
    }
}
