/*
 * Builds a step-reward button panel with a claim button, a coin-icon area, an exchange area, a
 * description line and a rules icon, and shows or hides these parts according to an integer
 * status. The status comes from MoneyUtils when the view is built (if user info exists) and in
 * syncStatus. showRewardState and updateRewardState set it directly. refreshDescription reads the
 * status to choose the text and the on or off button background, so the status has to be set
 * before the text is refreshed. setClickListeners is called separately to wire the claim button
 * and the rules dialog.
 */
package com.teldania.sweat.step.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.minigame.bubble.MoneyUtils
import app.minigame.bubble.StepUtils
import app.ui.util.PreferenceStore
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.ToastUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.step.dialog.RulesDialog

class StepBtnView : FrameLayout {

    lateinit var getBtn: Button

    lateinit var lyIcon: ConstraintLayout

    lateinit var ivIconPlay: ImageView

    lateinit var lyExchange: ConstraintLayout

    lateinit var tvDesc: TextView

    private lateinit var ivRules: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both constructors end here, so the child views are inflated and every lateinit field is
     * assigned before any public method can run.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    private fun initViews() {
        val root = LayoutInflater.from(context).inflate(R.layout.view_step_btn, this)
        getBtn = root.findViewById(R.id.get_btn)
        lyIcon = root.findViewById(R.id.coin_layout)
        ivIconPlay = root.findViewById(R.id.iv_play_icon)
        lyExchange = root.findViewById(R.id.exchange_layout)
        tvDesc = root.findViewById(R.id.step_btn_desc)
        ivRules = root.findViewById(R.id.iv_exchange_rules)

        // Without user info the status stays 0, which matches none of the STATUS_ constants, so
        // the inflated layout keeps its own visibilities until setStatus or syncStatus runs.
        if (PreferenceStore.getUserInfo() != null) {
            val state = MoneyUtils.getMoneyState()
            setStatus(state)
        }
    }

    fun setClickListeners(l: OnClickListener) {
        getBtn.setOnClickListener(l)
        // The rules icon always opens RulesDialog, whatever listener is passed for the button.
        ivRules.setOnClickListener {
            RulesDialog(context).show()
        }
    }

    fun isExchangeMode(): Boolean {
        return status == STATUS_EXCHANGE
    }

    /**
     * Holds one of the STATUS_ constants once it has been set. isExchangeMode and
     * refreshDescription read it.
     */
    private var status = 0

    fun showRewardState(step: Int, target: Int) {
        status = STATUS_COMPLETE
        lyExchange.visibility = View.GONE
        lyIcon.visibility = View.VISIBLE
        ivRules.visibility = View.GONE
        refreshDescription(step, target)
    }

    /**
     * Returns true only when MoneyUtils reports a state different from the current one and the
     * layout has been switched, which tells the caller that the description may need refreshing.
     */
    fun syncStatus(): Boolean {
        val state = MoneyUtils.getMoneyState()
        if(state != status) {
            setStatus(state)
            return true
        } else {
            return false
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun refreshDescription(step: Int, target: Int) {
        var ready = true
        if (status == STATUS_EXCHANGE) {
            // Steps already exchanged today are subtracted and the result is clamped at zero. For
            // example, 120 steps with 100 exchanged gives 20, shown as "20/50" with the button
            // off; 180 with 100 exchanged gives 80, shown as "80" with the button on.
            var steps = step - MoneyUtils.getStepHasExchangedToday()
            if (steps < 0) {
                steps = 0
            }
            val sSteps = if (steps < 50) String.format("%d/50", steps) else "$steps"
            tvDesc.text = context.getString(R.string.step_btn_exchange_tip, sSteps)
            if (steps < 50) {
                ready = false
            }
        } else {
            // Any compareStep result other than 2 is treated as not yet reaching the target and
            // turns the button off.
            val compare = StepUtils.compareStep(step, target)
            if (compare == 2) {
                tvDesc.text = context.getString(R.string.step_btn_desc_content_complete, step)
                ivIconPlay.setImageResource(R.drawable.coin_btn_left_icon_on)
            } else {
                tvDesc.text = context.getString(R.string.step_btn_desc_content_need_continue, step, target)
                ivIconPlay.setImageResource(R.drawable.coin_btn_left_icon_off)
                ready = false
            }
        }

        // ready is still true only in exchange mode with at least 50 steps left, or in other modes
        // when compareStep returned 2.
        if (ready) {
            getBtn.setBackgroundResource(R.drawable.home_btn_bg_on)
        } else {
            getBtn.setBackgroundResource(R.drawable.home_btn_bg_off)
        }
    }

    /**
     * In exchange mode the rules icon's visibility is left as it was.
     */
    fun setStatus(status: Int) {
        this.status = status
        if (status == STATUS_EXCHANGE) {
            lyExchange.visibility = View.VISIBLE
            lyIcon.visibility = View.GONE
        } else {
            lyExchange.visibility = View.GONE
            lyIcon.visibility = View.VISIBLE

            if (status == STATUS_RULES) {
                ivRules.visibility = View.VISIBLE
            } else {
                ivRules.visibility = View.GONE
            }
        }
    }

    /**
     * Switches to STATUS_RULES only once total reaches MoneyUtils.stepMaxCount. Otherwise the
     * current status is kept and only the description changes.
     */
    fun updateRewardState(step: Int, total: Int, target: Int) {
        if (total >= MoneyUtils.stepMaxCount) {
            status = STATUS_RULES
            lyExchange.visibility = View.GONE
            lyIcon.visibility = View.VISIBLE
            ivRules.visibility = View.VISIBLE
        }
        refreshDescription(step, target)
    }

    @SuppressLint("StringFormatInvalid")
    fun showWalkingToast(tipNum: Int) {
        val tip = context.getString(R.string.step_btn_walking_toast, tipNum)

        // The text is built first but shown only when isFastDoubleClick returns false, so calls in
        // quick succession drop their toasts.
        if (!AppUtils.isFastDoubleClick()) {
            ToastUtils.showCenterShortToast(tip)
        }
    }

    /**
     * Under setStatus, STATUS_DEFAULT and STATUS_COMPLETE both show the coin area with the rules
     * icon hidden, and STATUS_RULES shows the coin area with the rules icon.
     */
    companion object {
        const val STATUS_DEFAULT = 1

        const val STATUS_EXCHANGE = 2

        const val STATUS_RULES = 3

        const val STATUS_COMPLETE = 4
    }

}
