/*
 * Shows a full-screen lottery machine Spine view through a controller that keeps the view once it
 * is built. show creates the view on the first call, attaches it to the given layout if it is not
 * already a child there, and plays the lights or no-lights animation. release pauses it and clears
 * the layout but keeps the view, so a later show reattaches the same instance.
 */
package app.spine.lottery

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import lib.spine.view.FloatViewUtils
import app.spine.NativeLoader

class LotteryController {
    var view: View? = null
    var parentGroup: ViewGroup? = null
    var lottery: LotterySpineView? = null

    private fun createView(tag:String, activity: Activity): View? {
        NativeLoader.instance.warmUp()
        val spine =
            LotterySpineView()
        spine.setup(tag)
        lottery = spine
        return FloatViewUtils.createFloatView(spine,activity)
    }

    fun pauseLottery() {
        lottery?.apply {
            pause()
        }
    }

    fun release() {
        pauseLottery()
        parentGroup?.apply {
            removeAllViews()
        }
    }

    fun show(parentLayout: FrameLayout, lightsOn: Boolean, activity: Activity) {
        if (view == null) {
            view = createView("fly", activity)

            view?.apply {
                layoutParams = LotterySpineView.createLayoutParams()
            }
        }


        view?.apply {
            val index = parentLayout.indexOfChild(this)
            if (index == -1) {
                val parent = getParent()
                parent?.apply {
                    if (this is ViewGroup) {
                        // A view that still has another parent cannot be added, so it is detached
                        // first.
                        this.removeView(view)
                    }
                }
                parentLayout.addView(view)
                parentGroup = parentLayout
            }


            lottery?.apply {
                playLights(lightsOn)
            }
        }
    }

}
