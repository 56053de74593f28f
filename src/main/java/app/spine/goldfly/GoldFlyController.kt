/*
 * Shows a full-screen coin fly-in animation through one shared controller instance. show builds
 * the Spine view on first use, attaches it to the given layout and plays the fly. pauseFly stops
 * the animation and empties that layout. reset also drops the cached view, so the next show builds
 * a new one.
 */
package app.spine.goldfly

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import lib.spine.view.FloatViewUtils
import app.spine.NativeLoader

class GoldFlyController {
    var view: View? = null
    var parentGroup: ViewGroup? = null
    var flyIn: GoldFlyInView? = null
    var startX = 1f
    var startY = 1f

    /**
     * Start coordinates are copied here only, so a captureStartPosition call made after the view
     * exists is not seen until reset forces a rebuild.
     */
    private fun createView(tag:String, isCurrency: Boolean, activity: Activity): View? {
        NativeLoader.instance.warmUp()
        val spine =
            GoldFlyInView()
        spine.setup(tag, isCurrency)
        flyIn = spine
        flyIn?.startX = startX
        flyIn?.startY = startY
        return FloatViewUtils.createFloatView(spine,activity)
    }

    fun reset() {
        pauseFly()
        view = null
        flyIn = null
        parentGroup = null
    }

    fun pauseFly() {
        flyIn?.apply {
            pause()
        }
        parentGroup?.apply {
            // Removes every child of the recorded parent, not only the fly view.
            removeAllViews()
        }
    }

    fun captureStartPosition(view: View) {
        val location = IntArray(2)
        view.getLocationInWindow(location)

        // Example: a view at window x=100 with width 200 gives startX=200, its horizontal centre;
        // startY is its top edge.
        startX = (location[0] + view.width / 2).toFloat()
        startY = location[1].toFloat()
    }

    fun show(parentLayout: FrameLayout, activity: Activity, isCurrency: Boolean = true) {
        if (view == null) {
            view = createView("fly", isCurrency, activity)

            view?.apply {
                layoutParams = GoldFlyInView.createLayoutParams()
            }
        }


        view?.apply {
            val index = parentLayout.indexOfChild(this)
            // Android rejects adding a view that still has a parent, so it is detached from any
            // other group before being added here.
            if (index == -1) {
                val parent = getParent()
                parent?.apply {
                    if (this is ViewGroup) {
                        this.removeView(view)
                    }
                }

                parentLayout.addView(this@GoldFlyController.view)
                parentGroup = parentLayout
            }

            flyIn?.apply {
                playFly(isCurrency)
            }
        }

    }

    companion object {
        private val lazyInstance: GoldFlyController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GoldFlyController()
        }

        val flyDuration: Long = 1330L

        fun getInstance(): GoldFlyController {
            return lazyInstance
        }
    }
}
