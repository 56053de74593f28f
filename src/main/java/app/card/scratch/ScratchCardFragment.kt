/*
 * Shows the scratch-card reward screen with the current multiplier and lets the user watch a
 * reward ad or leave. create stores hasNoChance on a new instance, and initView fills the
 * multiplier text and wires the three click targets. A reward ad that grants a positive count
 * posts StepEvent(5) on the default EventBus for other listeners, and closing finishes the host
 * activity. Both buttons ignore taps that MoneyUtils reports as recent.
 */
package app.card.scratch

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import analytics.StepEvent
import app.card.CardManager
import app.databinding.CardFragmentBinding
import app.minigame.bubble.MoneyUtils
import app.step.home.BaseBindingFragment
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R
import org.greenrobot.eventbus.EventBus

class ScratchCardFragment : BaseBindingFragment<CardFragmentBinding>() {

    /**
     * Set only through create. In the code here, it is only logged.
     */
    private var hasNoChance = false

    var handler: Handler? = null

    companion object {
        fun create(hasNoChance : Boolean,showAd:Boolean): ScratchCardFragment {
            val fragment = ScratchCardFragment()
            fragment.hasNoChance = hasNoChance
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.frag_card_cd
    }

    override fun getPageType(): Int {
        return 0
    }

    override fun initData() {
        init()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        refreshView()
        binding.rootLayout.setOnClickListener { onSkipClick(it) }
        binding.btnGet.setOnClickListener { onWatchAdClick(it) }
        binding.btnNotNow.setOnClickListener { onCloseClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending callbacks and releases the handler, so nothing queued on it runs after
        // the view is gone.
        handler?.let {
            it.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    private fun init() {

    }

    fun refreshView() {
        try {
            // With claimRewardCards at 3, the text reads "× 3", drawn in white with a stroke width
            // of 3.
            binding.multipleText.setText("× ${CardManager.claimRewardCards}")
            binding.multipleText.setColorStr("#FFFFFF")
            binding.multipleText.setMyStrokeWidth(3)
        }catch (e:Exception){
            e.printStackTrace()
            Log.e(TAG,"refreshView: -------  error ")
        }
        LogUtil.i(TAG,"refreshView: ------ hasNoChance = "+hasNoChance+"  --")
    }

    private fun onSkipClick(v: View) {
    }

    private fun exit() {
        mContext.finish()
    }

    private fun showRewardAd() {
        // The first argument and the placement name are passed to UnityTool as given. The result
        // arrives later in the callback below.
        UnityTool.showRewardAD(false,"scratchcard_refresh"){isSuc: Boolean, rewardCount: Int->
            LogUtil.i(TAG,"startAd: ----- ad end  --- isSuc = $isSuc  --- rewardCount = $rewardCount ")
            // The reward event is posted only when the ad actually granted a positive count. A
            // zero count or an unearned result posts nothing.
            if (rewardCount > 0 && isSuc){
                postRewardEvent()
            }

        }
    }

    private fun postRewardEvent() {
        EventBus.getDefault().post(StepEvent(5))
    }

    private fun onWatchAdClick(v: View) {
        // Ignores a tap that MoneyUtils reports as too soon after the last one, so a double tap
        // cannot request two ads.
        if (MoneyUtils.isRecentClick()) return
        showRewardAd()
    }

    private fun onCloseClick(v: View) {
        // Uses the same recent-click check, so a quick second tap cannot finish the activity
        // twice.
        if (MoneyUtils.isRecentClick()) return
        exit()
    }
}
