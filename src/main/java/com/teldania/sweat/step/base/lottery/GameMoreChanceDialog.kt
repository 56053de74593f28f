/*
 * Full-screen dialog offering extra game chances: it shows an icon, a message and a count badge,
 * then reports the user's choice through Listener. Each button calls recordClick, dismisses, then
 * notifies the listener. onCancel fires only when the dialog is cancelled, because dismiss() does
 * not trigger the cancel listener.
 */
package com.teldania.sweat.step.base.lottery

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ss.baselib.base.widget.dialog.BaseDialog
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.widget.StrokeTextView

class GameMoreChanceDialog(
    context: Context,
    @DrawableRes private val iconResId: Int,
    private val chanceCount: Int,
    private val content: String
) : BaseDialog(context) {

    /**
     * Set this before the user taps. Every callback is null-safe, so with no listener the buttons
     * just close the dialog.
     */
    var listener: Listener? = null

    override fun setupViews() {
        spanScreen = true
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window is null-checked, then stretched to fill the screen, with the area behind it
        // dimmed to 80%.
        window?.also { window ->
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }

            // 弹窗外围即除去弹窗以外的其他区域的透明度
            window.setDimAmount(.8f)
        }

        findViewById<ImageView>(R.id.iv_icon).setImageResource(iconResId)

        findViewById<TextView>(R.id.tv_content).text = content

        findViewById<StrokeTextView>(R.id.tv_count).also {
            // With chanceCount 3 the badge reads "× 3".
            it.text = "× $chanceCount"
            it.setColorStr("#FFFFFF")
            it.setMyStrokeWidth(3)
        }

        findViewById<TextView>(R.id.btn_get).setOnClickListener {
            recordClick()
            dismiss()
            listener?.onGet()
        }

        findViewById<TextView>(R.id.btn_not_now).setOnClickListener {
            recordClick()
            dismiss()
            listener?.onNotNow()
            // Only this path clears the listener, so a later cancel no longer reaches it.
            listener = null
        }

        setOnCancelListener {
            listener?.onCancel()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_game_more_chance
    }

    interface Listener {

        fun onGet()

        fun onNotNow()

        fun onCancel()
    }
}
