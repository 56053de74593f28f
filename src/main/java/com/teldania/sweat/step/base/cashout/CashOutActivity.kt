/*
 * Shows the user's balance, the payout methods and the amount gears, then runs a withdrawal or
 * redeem request through a chain of dialogs. initViews styles the screen and calls
 * showLoadingDialog, which hides the content and starts a config request that passes this activity
 * as its WithdrawDetailCallback. onDetailLoaded stores the result in withdrawDetailDTO, copies its
 * gears into gearList and binds the method and amount lists. The cash-out button then checks the
 * selected gear and opens the edit or confirm account dialog. When the guide is enabled, a
 * four-step overlay is shown, and system back is blocked while it is active.
 */
package com.teldania.sweat.step.base.cashout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.util.getDp
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.activity.BaseBarActivity
import com.teldania.sweat.step.base.activity.StepActivity
import com.teldania.sweat.step.base.cashout.dialog.ConfirmAccountDialog
import com.teldania.sweat.step.base.cashout.dialog.EditAccountDialog
import com.teldania.sweat.step.base.cashout.dialog.InsufficientBalanceDialog
import com.teldania.sweat.step.base.cashout.dialog.WithdrawSuccessDialog
import app.cashout.manager.CashOutManager
import app.cashout.ui.CashOutAdapter
import app.cashout.ui.CashOutMethodAdapter
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.CashoutEvent
import app.cashout.ui.HonorCashOut
import app.cashout.ui.HonorLevel
import app.cashout.ui.LotteryItemViewHolder
import app.cashout.ui.MoneyFormatter
import app.cashout.ui.OnCashoutActionListener
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import withdraw.model.WithdrawInfo
import withdraw.callback.WithdrawDetailCallback
import analytics.StepEvent
import app.ui.util.CoinBubbleManager
import com.ss.baselib.base.stat.util.DisplayUtils
import app.ui.util.ResourceUtil
import app.databinding.ActivityCashOutBinding
import app.common.lib.core.analytics.Analytics
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 提现页面。
 */
class CashOutActivity : BaseBarActivity<ActivityCashOutBinding>(), WithdrawDetailCallback {

    /**
     * Both launchers return without starting anything when HonorCashOut.isTypeC() is true, so
     * startForResult then delivers no result to the caller.
     */
    companion object Launcher{
        fun start(context: Context) {
            if (HonorCashOut.isTypeC()) {
                return
            }
            context.startActivity(Intent(context, CashOutActivity::class.java))
        }
        fun startForResult(context: Activity, requestCode: Int) {
            if (HonorCashOut.isTypeC()) {
                return
            }
            context.startActivityForResult(
                Intent(context, CashOutActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * Replaced on every showLoadingDialog call, and each instance's cancel lambda holds its own
     * request. It stays uninitialized if the first showLoadingDialog returned early, which is why
     * onDestroy checks isInitialized.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Assigned only in onDetailLoaded. The button, edit and guide handlers read it, and all of
     * them are bound in or after onDetailLoaded, so they never run before a successful load.
     */
    private lateinit var withdrawDetailDTO: WithdrawDetailDTO
    /**
     * Index into userData.accounts, set by the method adapter callback and reset to 0 after a
     * confirmed withdrawal. On a reload it keeps its old value and indexes the new accounts list.
     */
    private var selectedMethodPosition = 0
    /**
     * Incremented by each advanceGuide call. Values 1 to 4 select a guide step, and higher values
     * change nothing on screen.
     */
    private var guideStep = 0
    /**
     * Full server gear list from the last load. buildGears filters from it because it clears the
     * DTO's own bracketList, so this copy is what keeps all gears available when the method
     * changes.
     */
    private val gearList = arrayListOf<WithdrawDetailDTO.Gear>()

    private val adapter: CashOutAdapter by lazy {
        CashOutAdapter()
    }

    /**
     * Non-null only when the guide was enabled in initViews. While it is enabled, system back does
     * nothing and the ivBack handler also returns without finishing.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Runs three checks in a fixed order, and the first failure shows its toast and returns false.
     * The order is remaining count, then balance, then signed days. A gear with remanentFrequency
     * 0 therefore fails before its balance is compared. Nothing is mutated here.
     */
    private fun checkCanWithdraw(targetGear: WithdrawDetailDTO.Gear): Boolean {
        val withdrawPreferences = CashOutPreferences.instance
        val bonus = withdrawPreferences.getBonus()
        LogUtil.d("目前拥有的钱：" + bonus + "--服务端扣除的钱：" + targetGear.getBalance())

        // 判断剩余提现次数
        if (targetGear.remanentFrequency <= 0) {
            ToastUtils.showBottomShortToast(R.string.withdraw_out_of_times)
            LogUtil.d("cash_out", "次数不够")
            return false
        }
        // compareTo ignores BigDecimal scale, so a bonus of 10.0 against a gear balance of 10.00
        // counts as equal and passes. A bonus of 9.99 gives -1 and fails.
        if (bonus.compareTo(targetGear.getBalance()) < 0) {
            LogUtil.d("cash_out", "钱不够")
            ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_balance_tips)
            return false
        }
        // The gear needs at least its required sign-in days. For example, 7 needed against 5
        // signed fails, and 5 against 5 passes.
        if (targetGear.getNeedSignDays() > withdrawDetailDTO.getUserData().getSignedDays()) {
            ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_sign_in_tips)
            LogUtil.d("cash_out", "签到天数不够")
            return false
        }
        return true
    }

    /** 构建当前提现方式下的档位列表 */
    private fun buildGears(detailDTO: WithdrawDetailDTO):List<WithdrawDetailDTO.Gear> {
        // Builds four new gears with zero balance on every call, each carrying an honorBean made
        // by createCashOutItem. This branch leaves bracketList and gearList untouched.
        if (HonorCashOut.isTypeB()) {
            // B 类型：四个荣誉兑换档位
            return arrayOf(
                WithdrawDetailDTO.Gear(BigDecimal(0), 0, "", 0, 0, 0, 0).apply {
                    honorBean = HonorCashOut.createCashOutItem(10, true, HonorCashOut.RedeemLevel.levelOne)
                },
                WithdrawDetailDTO.Gear(BigDecimal(0), 0, "", 0, 0, 0, 0).apply {
                    honorBean = HonorCashOut.createCashOutItem(20, true, HonorCashOut.RedeemLevel.levelTwo)
                },
                WithdrawDetailDTO.Gear(BigDecimal(0), 0, "", 0, 0, 0, 0).apply {
                    honorBean = HonorCashOut.createCashOutItem(50, true, HonorCashOut.RedeemLevel.levelThree)
                },
                WithdrawDetailDTO.Gear(BigDecimal(0), 0, "", 0, 0, 0, 0).apply {
                    honorBean = HonorCashOut.createCashOutItem(100, true, HonorCashOut.RedeemLevel.levelFour)
                },
            ).toList()
        }
        // 其余类型：使用服务端返回的档位
        withdrawDetailDTO.bracketList.clear()
        // When called from onDetailLoaded, detailDTO and withdrawDetailDTO are the same object, so
        // the clear just above empties the list that detail.bracketList refers to. An empty
        // accounts list makes this index lookup throw.
        val currentAccount = detailDTO.userData.accounts[selectedMethodPosition]
        // The channel counts as open when the account's withdrawalOpen is true or the global
        // switch is on. When it is closed, only gears with a non-zero bracketId are kept. For
        // example, ids [0, 5, 7] become [5, 7].
        if (!(currentAccount.withdrawalOpen || ShotConfigManager.getInstance().getWithdrawChannelSw())) {
            // 通道未开放时只保留 bracketId 不为 0 的档位
            val arrayList: MutableList<WithdrawDetailDTO.Gear> = ArrayList()
            for (gear: WithdrawDetailDTO.Gear in gearList) {
                if (gear.bracketId != 0) {
                    arrayList.add(gear)
                }
            }
            // bracketList is refilled with exactly the gears returned, so it mirrors what the
            // adapter shows.
            withdrawDetailDTO.bracketList.addAll(arrayList)
            return arrayList
        }
        withdrawDetailDTO.bracketList.addAll(gearList)
        // Returns the gearList instance itself, not a copy.
        return gearList
    }

    /**
     * Both conditions are required. advanceGuide clears the preference on its first call, so later
     * visits skip the guide.
     */
    private fun isGuideEnabled(): Boolean {
        return CashOutPreferences.instance.isNeedGuideCashout() && HonorCashOut.isTypeA()
    }

    private fun showLoadingDialog() {
        // A destroyed or finishing activity starts no request and creates no dialog.
        if (isDestroyed || isFinishing) {
            return
        }
        // The content stays invisible until onDetailLoaded makes it visible again after a
        // successful, non-null result. This method is also used to reload after an adapter finish
        // or an honor apply.
        binding.clContent.setVisibility(View.INVISIBLE)
        val call= CashOutManager.getInstance().getCashOutConfig(this)
        loadingDialog = LoadingDialog(this) {
            // 取消加载时取消请求
            call?.cancel()
        }
        loadingDialog.show()
    }

    /**
     * The primary action opens the edit dialog, whose save reopens this dialog with the same gear,
     * so the two dialogs loop until the secondary action. The secondary action updates only the
     * local DTO, the lists and the views, as shown below.
     */
    private fun showConfirmAccountDialog(
        cashOutAdapter: CashOutAdapter,
        reqBracket: WithdrawDetailDTO.Gear
    ) {
        // Enum valueOf throws IllegalArgumentException when the account type string matches no
        // PayType constant.
        val payType = PayType.valueOf(withdrawDetailDTO.userData.accounts
            .get(selectedMethodPosition).type)
        val showEdit = withdrawDetailDTO.userData.accounts[selectedMethodPosition].isShowEdit
        ConfirmAccountDialog(this, reqBracket, payType,showEdit,
            object : OnCashoutActionListener{
                override fun onPrimaryAction() {
                    showEditAccountDialog(cashOutAdapter, reqBracket)
                }

                override fun onSecondaryAction() {
                    WithdrawSuccessDialog(this@CashOutActivity).show()
                    reqBracket.remanentFrequency = reqBracket.remanentFrequency - 1
                    // For example, a balance of 12.50 and a gear balance of 5 leave 7.50.
                    // updateBalanceViews then writes this into the preferences through setBonus.
                    withdrawDetailDTO.userData.balance = withdrawDetailDTO.userData.balance.subtract(reqBracket.balance)
                    withdrawDetailDTO.userData.accounts[selectedMethodPosition].isShowEdit = false
                    // 只保留当前提现方式的账号

                    val type =
                        withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list inside a for-each would raise. The !! throws on
                    // a null element.
                    val iterator: MutableIterator<WithdrawDetailDTO.UserData.Account?> =
                        withdrawDetailDTO.userData.accounts.iterator()
                    while (iterator.hasNext()) {
                        val accountInfo = iterator.next()
                        if (type != accountInfo!!.type) {
                            iterator.remove()
                        }
                    }
                    // Every kept account has the confirmed type, so the selection is the first.
                    selectedMethodPosition = 0
                    // The method adapter was given this same accounts list in onDetailLoaded, so a
                    // full refresh shows the removed accounts as gone.
                    binding.rvWithdrawMethod.adapter?.notifyDataSetChanged()
                    binding.clEditAccount.setVisibility(View.GONE)
                    updateBalanceViews()
                    // Gears with bracketId 0 are single-use: they are removed from the DTO list,
                    // gearList and the adapter. Any other gear stays in place and is only redrawn
                    // with its decremented count.
                    if (reqBracket.bracketId == 0) {
                        withdrawDetailDTO.bracketList.remove(reqBracket)
                        gearList.remove(reqBracket)
                        adapter.removeGear(reqBracket)
                        cashOutAdapter.notifyItemRemoved(cashOutAdapter.selectedAdapterPosition)
                    } else {
                        cashOutAdapter.notifyItemChanged(cashOutAdapter.selectedAdapterPosition)
                    }
                }
            }).show()
    }

    /**
     * 编辑提现账号
     * @param cashOutAdapter 提现额度列表适配器
     * @param reqBracket 选中的提现额度档位
     */
    private fun showEditAccountDialog(
        cashOutAdapter: CashOutAdapter,
        reqBracket: WithdrawDetailDTO.Gear
    ) {
        // The same gear object travels through both dialogs, so the counters and balance changed
        // on confirmation apply to the gear the user picked.
        val payType =
            PayType.valueOf(withdrawDetailDTO.userData.accounts[selectedMethodPosition].type)
        val editAccountDialog = EditAccountDialog(this, payType)
        editAccountDialog.savedListener = object : EditAccountDialog.OnSavedListener {
            override fun onSaved() {
                showConfirmAccountDialog(cashOutAdapter, reqBracket)
            }
        }
        editAccountDialog.show()
    }

    /**
     * 引导图逻辑
     */
    private fun advanceGuide() {
        // Each call shows the next step. The preference is cleared on every call, and the first
        // call already makes isGuideEnabled false on later visits.
        val prefs = CashOutPreferences.instance
        // 引导只显示一次
        prefs.setNeedGuideCashout(false)
        guideStep++
        if (guideStep == 1) {
            // 显示第一步引导：余额区域
            binding.tvWithdrawGuide.visibility = View.VISIBLE
            binding.ivGuideFinger.visibility = View.VISIBLE
            binding.clGuideBalanceRect.visibility = View.VISIBLE
            // post defers the highlight until after the layout pass, so the just-shown rect has
            // real bounds when the guide view measures it.
            binding.clGuideBalanceRect.post {
                binding.withdrawGuideView.setHighlightView(this, R.id.cl_guide_balance_rect)
            }
            Analytics.logEvent(CashoutEvent.cashout_step1.toString())
        } else if (guideStep == 2) {
            // 显示第二步引导：提现方式选择
            binding.tvWithdrawGuide.setText(R.string.withdraw_guide_method)
            // 修改指示文字位置
            var layoutParams = binding.tvWithdrawGuide.layoutParams as ConstraintLayout.LayoutParams
            // Changing the params object alone does not relayout the view; assigning it back
            // through layoutParams requests the new layout.
            layoutParams.topMargin = DisplayUtils.dpToPx(this, 320)
            binding.tvWithdrawGuide.layoutParams = layoutParams
            // 修改手指指示位置
            layoutParams = binding.ivGuideFinger.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0.5f
            binding.ivGuideFinger.layoutParams = layoutParams
            // 切换 rect
            binding.clGuideBalanceRect.visibility = View.GONE
            binding.clGuideWithdrawMethodRect.visibility = View.VISIBLE
            binding.clGuideWithdrawMethodRect.post {
                binding.withdrawGuideView.setHighlightView(
                    this, R.id.cl_guide_withdraw_method_rect
                )
            }
            Analytics.logEvent(CashoutEvent.cashout_step2.toString())
        } else if (guideStep == 3) {
            // 显示第三步引导：选择提现额度
            binding.tvWithdrawGuide.setText(R.string.withdraw_guide_choose_amount)
            // 修改指示文字位置
            var layoutParams = binding.tvWithdrawGuide.layoutParams as ConstraintLayout.LayoutParams
            // Uses the larger offset when accounts[0] shows the edit row, which onMethodSelected
            // makes visible above the amount list. It reads index 0, not selectedMethodPosition.
            layoutParams.topMargin =
                if (withdrawDetailDTO.userData.accounts[0].isShowEdit) DisplayUtils.dpToPx(
                    this, 590
                ) else DisplayUtils.dpToPx(this, 536)
            binding.tvWithdrawGuide.layoutParams = layoutParams
            // 修改手指指示位置
            layoutParams = binding.ivGuideFinger.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0.68f
            binding.ivGuideFinger.layoutParams = layoutParams
            // 修改 rect 位置
            layoutParams =
                binding.clGuideWithdrawItemRect.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin =
                if (withdrawDetailDTO.userData.accounts[0].isShowEdit) DisplayUtils.dpToPx(
                    this, 340
                ) else DisplayUtils.dpToPx(
                    this, 280
                )
            binding.clGuideWithdrawItemRect.layoutParams = layoutParams
            binding.clGuideWithdrawMethodRect.visibility = View.GONE
            binding.clGuideWithdrawItemRect.visibility = View.VISIBLE
            binding.clGuideWithdrawItemRect.post {
                binding.withdrawGuideView.setHighlightView(this, R.id.cl_guide_withdraw_item_rect)
            }
            Analytics.logEvent(CashoutEvent.cashout_step3.toString())
        } else if (guideStep == 4) {
            // 显示第四步引导：提现按钮
            binding.tvWithdrawGuide.setText(R.string.withdraw_guide_withdraw)
            // 修改指示文字位置
            var layoutParams = binding.tvWithdrawGuide.layoutParams as ConstraintLayout.LayoutParams
            // Unsetting the top constraint is needed before anchoring to the parent bottom.
            // Otherwise, with both top and bottom constrained, ConstraintLayout would center the
            // text between them.
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomMargin = DisplayUtils.dpToPx(this, 100)
            binding.tvWithdrawGuide.layoutParams = layoutParams
            // 修改手指指示位置
            layoutParams = binding.ivGuideFinger.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0.8f
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomMargin = DisplayUtils.dpToPx(this, 6)
            binding.ivGuideFinger.layoutParams = layoutParams
            binding.ivGuideFinger.setRotation(-20f)
            // 隐藏 rect
            binding.clGuideWithdrawItemRect.visibility = View.GONE
            binding.withdrawGuideView.clearHighlight(this)
            // The real button is hidden under a fake one. A tap on the fake button turns off the
            // back block, removes the overlay, restores the real button and calls performClick, so
            // the normal checks in its click handler still run.
            binding.fakeBtnCashOut.visibility = View.VISIBLE
            binding.btnCashOut.visibility = View.INVISIBLE
            binding.fakeBtnCashOut.setOnClickListener { v: View? ->
                backPressCallback?.isEnabled = false
                binding.withdrawGuideView.setVisibility(View.GONE)
                binding.tvWithdrawGuide.setVisibility(View.GONE)
                binding.ivGuideFinger.setVisibility(View.GONE)
                binding.fakeBtnCashOut.setVisibility(View.GONE)
                binding.btnCashOut.setVisibility(View.VISIBLE)
                binding.btnCashOut.performClick()
                Analytics.logEvent(CashoutEvent.cashout_step5.toString())
            }
            Analytics.logEvent(CashoutEvent.cashout_step4.toString())
        }
    }

    /**
     * 更新余额显示
     */
    private fun updateBalanceViews() {
        val preferences = CashOutPreferences.instance
        // Writes the DTO balance into the preferences first, and every label below reads it back
        // from there.
        preferences.setBonus(withdrawDetailDTO.userData.balance)
        // 顶部余额
        binding.tvBalance.text = MoneyFormatter.formatMillions(preferences.getBonus())
        // 本币金额
        val localMoney: BigDecimal = preferences.getBonus()
            .divide(preferences.getHundred(), 5, BigDecimal.ROUND_FLOOR)
        binding.tvLocalMoney.text = String.format(
            "%s %s",preferences.getCurrencySymbol(),
            MoneyFormatter.formatMixed(localMoney)
        )
        if (HonorCashOut.isTypeB()){
            binding.tvLocalMoney2.setText(MoneyFormatter.formatThousands(preferences.getBonus()))
        }
    }

    /**
     * 更新排队天数
     * @param serverTime 服务器时间戳
     */
    private fun updateQueueDays(serverTime: Long) {

        // Counts whole days from the oldest queued withdrawal to serverTime and compares them with
        // the day count stored through setTimestamp. When the count has grown, it lowers the three
        // stored queue numbers once per call.
        if (isDestroyed || isFinishing) {
            return
        }
        val cashOutPreferences = CashOutPreferences.instance
        // 队列为空时不处理
        val queueList = cashOutPreferences.getQueueList()
        // Both a null and an empty stored string return here before Gson parses anything.
        if (TextUtils.isEmpty(queueList) || queueList?.length==0) {
            return
        }

        val queue: MutableList<WithdrawInfo> = Gson().fromJson(
            cashOutPreferences.getQueueList(),
            object : TypeToken<MutableList<WithdrawInfo?>?>() {}.getType()
        )
        if (queue != null && queue.size > 1) {
            // Lists of zero or one entry are already ordered, so the sort is skipped for them.
            queue.sortWith(compareBy({ it.time }))
        }
        // After the ascending sort, index 0 is the entry with the smallest time, so days counts
        // from the oldest queued withdrawal.
        // A stored list with no entry has no oldest entry to count from.
        val withdrawInfo = queue.firstOrNull() ?: return
        // Integer division truncates. For example, 2.5 days between the two times gives 2.
        val days = ((serverTime - withdrawInfo.time) / DateUtils.DAY_IN_MILLIS).toInt()
        // A stored 0 means nothing has been recorded yet. If days is itself 0, this branch runs
        // again on the next call.
        if (cashOutPreferences.getTimestamp() == 0) {
            // 第一次记录天数
            cashOutPreferences.setTimestamp(days)
        } else {
            // Only an increase triggers decrements, and it applies one round however many days
            // have passed. For example, stored 2 with days 5 runs one round and stores 5.
            if (days - cashOutPreferences.getTimestamp() > 0) {
                if (cashOutPreferences.getQueueNumOne() != 0) {
                    // Math.floor(Math.random() * 2) is 0 or 1, so a value from 11 to 49 drops by 3
                    // or 4. For example, 20 becomes 16 or 17, and 12 can become 8. A value of
                    // exactly 50, 1 to 10, or a negative value returns early.
                    if (cashOutPreferences.getQueueNumOne() in 11..49) {
                        cashOutPreferences.setQueueNumOne(
                            cashOutPreferences
                                .getQueueNumOne() - (Math.floor(Math.random() * 2).toInt() + 3)
                        )
                    } else if (cashOutPreferences.getQueueNumOne() > 50) {
                        // 减去 30~49 的随机数
                        cashOutPreferences.setQueueNumOne(
                            cashOutPreferences
                                .getQueueNumOne() - (Math.floor(Math.random() * 20).toInt() + 30)
                        )
                    } else {
                        return
                    }
                }
                // Same rules as the first number. An early return here leaves the stored day count
                // unchanged, so the next call repeats the decrements already applied to the first
                // number in this call.
                if (cashOutPreferences.getQueueNumTwo() != 0) {
                    if (cashOutPreferences.getQueueNumTwo() in 11..49) {
                        cashOutPreferences.setQueueNumTwo(
                            cashOutPreferences
                                .getQueueNumTwo() - (Math.floor(Math.random() * 2).toInt() + 3)
                        )
                    } else if (cashOutPreferences.getQueueNumTwo() > 50) {
                        // 减去 30~49 的随机数
                        cashOutPreferences.setQueueNumTwo(
                            cashOutPreferences
                                .getQueueNumTwo() - (Math.floor(Math.random() * 20).toInt() + 30)
                        )
                    } else {
                        return
                    }
                }
                // Same rules again for the third number. Any early return skips the setTimestamp
                // update below.
                if (cashOutPreferences.getQueueNumThree() != 0) {
                    if (cashOutPreferences.getQueueNumThree() in 11..49) {
                        cashOutPreferences.setQueueNumThree(
                            cashOutPreferences
                                .getQueueNumThree() - (Math.floor(Math.random() * 2).toInt() + 3)
                        )
                    } else if (cashOutPreferences.getQueueNumThree() > 50) {
                        // 减去 30~49 的随机数
                        cashOutPreferences.setQueueNumThree(
                            cashOutPreferences
                                .getQueueNumThree() - (Math.floor(Math.random() * 20).toInt() + 30)
                        )
                    } else {
                        return
                    }
                }
                // The new day count is stored only after all three numbers have passed.
                cashOutPreferences.setTimestamp(days)
            }
        }
    }

    /**
     * Type B gets its own margins, texts and hidden views. The record, back and rules listeners
     * are then bound, the config load starts, and the guide back callback is registered before the
     * result arrives.
     */
    override fun initViews() {
        if (HonorCashOut.isTypeB()) {
            (binding.tvWithdrawAmount.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = getDp(7f).toInt()
            }?.let { layoutParams ->
                binding.tvWithdrawAmount.layoutParams = layoutParams
            }
            (binding.rvWithdrawAmount.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = getDp(13f).toInt()
                marginEnd = getDp(13f).toInt()
            }?.let { layoutParams ->
                binding.rvWithdrawAmount.layoutParams = layoutParams
            }
            (binding.btnCashOut.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = getDp(67f).toInt()
            }?.let { layoutParams ->
                binding.btnCashOut.layoutParams = layoutParams
            }
            binding.tvTitle.setText(ResourceUtil.getString(R.string.redeem))
            binding.ivRecord.setVisibility(View.GONE)
            binding.ivRules.setVisibility(View.GONE)
            binding.tvBalance.setVisibility(View.INVISIBLE)
            binding.icBonus.setVisibility(View.INVISIBLE)
            binding.tvWithdrawMethod.setVisibility(View.GONE)
            binding.rvWithdrawMethod.setVisibility(View.GONE)
            binding.clEditAccount.setVisibility(View.GONE)
            binding.tvWithdrawAmount.setText(ResourceUtil.getString(R.string.cashout_honor))
            binding.btnCashOut.setText(ResourceUtil.getString(R.string.redeem))
            binding.tvLocalMoney.setVisibility(View.INVISIBLE)
            binding.llLocalMoney.setVisibility(View.VISIBLE)
        }

        //提现记录
        binding.ivRecord.setOnClickListener(View.OnClickListener { v: View? ->
            playClickSound()
            startActivity(
                Intent(this@CashOutActivity, CashOutRecordActivity::class.java)
            )
        })

        binding.ivBack.setOnClickListener { v: View? ->
            playClickSound()
            // Mirrors the system back block, so the arrow cannot leave the screen during the
            // guide.
            if (backPressCallback?.isEnabled == true) {
                return@setOnClickListener
            }
            finish()
        }
        //提现规则
        binding.ivRules.setOnClickListener { v: View? ->
            playClickSound()
            WithdrawRulesDialog(this).show()
        }
        showLoadingDialog()

        if (isGuideEnabled()) {
            // The callback is created enabled, so back is ignored while loading. onDetailLoaded
            // later sets it from the bubble check.
            backPressCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 提现引导界面禁止返回

                }
            }
            onBackPressedDispatcher.addCallback(this, this.backPressCallback!!)
        }
    }

    /**
     * Always dismisses the dialog. A failure finishes the activity, while a null detail only
     * returns and leaves the content invisible. Each successful load replaces the method adapter,
     * the listeners and the layout manager, but reuses the lazy gear adapter.
     */
    override fun onDetailLoaded(success: Boolean, detail: WithdrawDetailDTO?) {
        loadingDialog.dismiss()
        if (!success) {
            // 结束掉当前的页面
            this@CashOutActivity.finish()
            return
        }
        if (detail == null) {
            return
        }
        // Must be assigned before buildGears, which clears and refills
        // withdrawDetailDTO.bracketList.
        withdrawDetailDTO = detail
        // Clearing first makes a reload replace the gears rather than append duplicates.
        gearList.clear()
        gearList.addAll(detail.bracketList)
        updateBalanceViews()
        updateQueueDays(withdrawDetailDTO.userData.timestamp)
        binding.rvWithdrawMethod.setAdapter(
            CashOutMethodAdapter(
                detail.userData.accounts,
                object : CashOutMethodAdapter.OnMethodSelectedListener {
                    override fun onMethodSelected(position: Int) {
                        selectedMethodPosition = position
                        val layoutParams =
                            binding.ivSanjiao.layoutParams as ConstraintLayout.LayoutParams
                        // Places the marker under the selected method, assuming three 118 dp
                        // columns with spare width split into gaps. Worked with 1 px per dp: a 414
                        // px screen gives a gap of 20, and position 1 gives 20 + 158 = 178.
                        val columnGap: Int =
                            (DisplayUtils.getScreenWidth(this@CashOutActivity) -
                                    DisplayUtils.dpToPx(this@CashOutActivity, 374)) / 2
                        // Positions from 3 upward wrap into the same three columns.
                        val itemIndex = position % 3
                        layoutParams.marginStart = columnGap * itemIndex + DisplayUtils.dpToPx(
                            this@CashOutActivity, itemIndex * 118 + 40
                        )
                        binding.ivSanjiao.layoutParams = layoutParams

                        // The edit row follows the newly selected account's isShowEdit flag.
                        if (detail.userData.accounts[position].isShowEdit) {
                            binding.clEditAccount.visibility = View.VISIBLE
                        } else {
                            binding.clEditAccount.visibility = View.GONE
                        }
                        // The gears are rebuilt because the new account's channel state can filter
                        // out bracketId 0 gears.
                        adapter.setData(detail.userData, buildGears(detail))
                    }
                })
        )
        binding.tvEditAccount.setOnClickListener(View.OnClickListener { v: View? ->
            playClickSound()
            val payType: PayType = PayType.valueOf(
                withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
            )
            EditAccountDialog(this@CashOutActivity, payType).show()
        })
        // The adapter's finish event triggers a full reload of the config.
        adapter.finishListener = object : CashOutAdapter.OnFinishListener {
            override fun onFinish() {
                showLoadingDialog()
            }
        }
        adapter.honorListener =
            object : LotteryItemViewHolder.SelectListener {
                // The button state follows the item's own isOpen(), not isReached. An unlocked item shows
                // a disabled done button.
                override fun onSelect(data: HonorLevel, isReached: Boolean) {
                    if (data.isOpen()){
                        binding.btnCashOut.setBackgroundResource(R.drawable.cash_out_btn_honor_done)
                        binding.btnCashOut.setText(ResourceUtil.getString(R.string.done))
                        binding.btnCashOut.setEnabled(false)
                    }
                    else{
                        binding.btnCashOut.setBackgroundResource(R.drawable.btn_information)
                        binding.btnCashOut.setText(ResourceUtil.getString(R.string.redeem))
                        binding.btnCashOut.setEnabled(true)
                    }

                }
            }
        // The first gear list comes from the account at selectedMethodPosition, which is 0 on the
        // first load.
        adapter.setData(detail.userData, buildGears(detail))

        // B 类型两列，其余三列
        val gridLayoutManager = GridLayoutManager(this,
            if (HonorCashOut.isTypeB()) 2 else 3)
        if (!HonorCashOut.isTypeB()){
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // TYPE_CONDITION rows take all three spans, so each sits on its own row. Every
                    // other item takes one column.
                    val type = adapter.getItemViewType(position)
                    // 类型 2 占据全部 3 列
                    return if (type == CashOutAdapter.TYPE_CONDITION) 3 else 1
                }
            }
        }

        binding.rvWithdrawAmount.setLayoutManager(gridLayoutManager)
        binding.rvWithdrawAmount.setAdapter(adapter)

        binding.clContent.setVisibility(View.VISIBLE)
        // Posting runs the scroll after the now-visible content is laid out, so the container
        // starts at the top.
        binding.withdrawDetailContainer.post {
            binding.withdrawDetailContainer.scrollTo(
                0,
                0
            )
        }
        // Nothing happens without a selected gear. Type B redeems through honorBean, while the
        // other types check the gear, then choose the edit or confirm dialog.
        binding.btnCashOut.setOnClickListener { v: View? ->
            playClickSound()
            // 获取选中的档位
            val reqBracket = adapter.selectedGear ?: return@setOnClickListener

            if (HonorCashOut.isTypeB()) {
                val honorBean = reqBracket.honorBean ?: return@setOnClickListener
                // An item whose isOpen() is true does nothing, matching the disabled done button
                // set in onSelect.
                if (honorBean.isOpen()) return@setOnClickListener

                if (honorBean.isReach()) {
                    HonorCashOut.applyCashOutItem(honorBean)
                    // Reloads after applying, so the gears and buttons reflect the applied item.
                    showLoadingDialog()
                } else {
                    val dialog = InsufficientBalanceDialog(this@CashOutActivity)
                    dialog.listener = object : InsufficientBalanceDialog.ConfirmListener {
                        override fun onConfirm() {
                            // Opens StepActivity and posts StepEvent(7) on the default EventBus.
                            startActivity(Intent(this@CashOutActivity, StepActivity::class.java))
                            EventBus.getDefault().post(StepEvent(7))
                        }
                    }
                    dialog.show()
                }
                return@setOnClickListener
            }
            if (!checkCanWithdraw(reqBracket)) {
                return@setOnClickListener
            }
            Analytics.logEvent("click_cashout_entrance1")
            val withdrawPreferences = CashOutPreferences.instance
            // 判断是否存在本条提现方式的账号
            val payType: PayType = PayType.valueOf(
                withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
            )
            val account = withdrawPreferences.getAccount(payType)
            val moneyAccount = withdrawPreferences.getMoneyAccount(payType)
            // Without either stored account, the user edits first, and the edit dialog's save then
            // opens the confirmation.
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(moneyAccount)) {
                // 没有账号时先编辑账号
                showEditAccountDialog(adapter, reqBracket)
            } else {
                // 弹出账号确认弹窗
                showConfirmAccountDialog(adapter, reqBracket)
            }
        }
        if (isGuideEnabled()) {
            // The guide starts only when the preference flag, type A and the bubble check all
            // agree; without it, back presses are let through again.
            val bubbleReport = CoinBubbleManager.shouldShowBubble()
            // When the bubble check is false, the callback is disabled and no guide is shown.
            backPressCallback?.isEnabled = bubbleReport
            if (bubbleReport) {
                binding.withdrawGuideView.setVisibility(View.VISIBLE)
                // Each tap on the overlay advances one step. After the fourth step, further calls
                // only increment guideStep.
                binding.withdrawGuideView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        playClickSound()
                        advanceGuide()
                    }
                })
                advanceGuide()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cash_out
    }

    override fun setupStatusBar() {
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Stops the adapter countdown. The safe cast skips this if the adapter was never set.
        // Cancelling the loading dialog closes it and cancels a config request still pending.
        super.onDestroy()
        (binding.rvWithdrawAmount.adapter as? CashOutAdapter)?.stopCountdown()
        if (::loadingDialog.isInitialized) loadingDialog.cancel()
    }
}
