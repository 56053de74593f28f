/*
 * Floating Spine view that draws the piggy-bank skeleton and switches it between its Full and
 * NotFull animations. loadAssets names the atlas and skeleton JSON, read from internal assets.
 * onSkeletonCreated scales the skeleton, and onAssetsLoaded applies the skin and loops the
 * animation returned by getSkinName and getAnimationName. playAnimation with a tag sets the
 * default skin, the chosen animation, the tag and a logging click listener, while playState
 * switches the looping animation on track 0 directly.
 */
package app.spine

import android.util.Log
import android.view.Gravity
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.ss.baselib.BaseLibApp
import android.widget.FrameLayout
import com.ss.baselib.base.stat.util.DisplayUtils
import lib.spine.view.FloatViewUtils
import lib.spine.view.SpineClickListener

class SpineActor : FloatViewUtils {
    private val defaultName = "default"
    private val notFullName = "NotFull"
    private val fullName = "Full"
    private var busy = false

    constructor() : super()

    constructor(padding: Int) : super(padding)

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) :
        super(paddingStart, paddingTop, paddingEnd, paddingBottom)

    fun playAnimation(tagStr: String, isFull: Boolean) {
        setSkin(defaultName)
        // isFull picks the Full animation and otherwise NotFull. playState uses the same mapping
        // keyed by isFull.
        setAnimation(if (isFull) fullName else notFullName)
        setDebugMode(false)
        setTag(tagStr)
        setClickMode(1)
        setClickListener(LogClickListener(tagStr))
    }

    fun playState(isFull: Boolean) {
        try {
            // Loops the chosen animation on track 0. Any exception is printed and swallowed, so a
            // call before the skeleton is ready does not crash the caller.
            playAnimation(0, if (isFull) fullName else notFullName, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    override fun loadAssets() {
        loadAtlas("pig/PiggyBank.atlas", Files.FileType.Internal)
        loadSkeletonJson("pig/PiggyBank.json", Files.FileType.Internal)
    }

    override fun onAssetsLoaded() {
        applySkin(getSkinName())
        playAnimation(0, getAnimationName(), true)
    }

    override fun onDispose() {
    }

    override fun onSkeletonCreated(skeleton: Skeleton?) {
        // Maps 300 skeleton units to 100dp. For example, at density 3, 100dp is 300px, which gives
        // a scale of 1.0, and at density 2 it gives 200/300, about 0.67.
        val scale = DisplayUtils.dpToPx(BaseLibApp.getContext(), 100) / 300f
        skeleton?.setScale(scale, scale)
    }

    class LogClickListener(private val tagStr: String) : SpineClickListener {
        override fun onClick() {
            Log.e("SpineTest", "on spine:$tagStr clicked")
        }
    }

    companion object {
        /**
         * Sizes the view to the full screen width and height and centres it in a FrameLayout.
         */
        fun createLayoutParams(): FrameLayout.LayoutParams {
            val screenWidth = DisplayUtils.getScreenWidth(BaseLibApp.getContext())
            val screenHeight = DisplayUtils.getScreenHeight(BaseLibApp.getContext())
            return FrameLayout.LayoutParams(screenWidth, screenHeight,Gravity.CENTER)
        }
    }
}
