/*
 * A FloatViewUtils-based Spine view that loads the Lottery atlas and skeleton from internal files.
 * It plays the "Marquee" animation on track 0 and "Wipes" once on track 1. initialize sets the
 * skin, starting animation, tag and a click listener that logs the tag. Once assets load,
 * onAssetsLoaded sizes the view and starts both animations. setMarqueeEnabled and startMarquee
 * replay them later.
 */
package app.spine.scratch

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import com.ss.baselib.base.stat.util.DisplayUtils
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.ss.baselib.BaseLibApp
import lib.spine.view.FloatViewUtils
import lib.spine.view.SpineClickListener

class SpineMarqueeView :FloatViewUtils{

    constructor()
    constructor(padding: Int) : super(padding)
    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom
    )

    class TagClickListener (val tag: String): SpineClickListener {
        override fun onClick() {
            Log.e("SpineTest", "on spine:${tag} clicked")
        }
    }

    companion object {
        /**
         * Full screen width and height, centred.
         */
        fun layoutParams(): FrameLayout.LayoutParams {
            val width = DisplayUtils.getScreenWidth(BaseLibApp.getContext())
            val height = DisplayUtils.getScreenHeight(BaseLibApp.getContext())
            return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }

    private val skinName = "default"
    private val marqueeAnimation = "Marquee"
    private val wipeAnimation = "Wipes"

    fun initialize(tagStr: String) {
        setSkin(skinName)
        setAnimation(marqueeAnimation)
        setAutoPlay(false)
        setTag(tagStr)
        zLayer = 1
        setClickListener(TagClickListener(tagStr))
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    override fun onDispose() {

    }

    override fun loadAssets() {
        loadAtlas("scratchcard/Lottery.atlas", Files.FileType.Internal)
        loadSkeletonJson( "scratchcard/Lottery.json", Files.FileType.Internal)
    }

    override fun onAssetsLoaded() {
        this.applySize(defaultSize())
        // Track 0 runs the marquee and track 1 the wipe, so both play together.
        playAnimation(0, marqueeAnimation, isEnabled)
        playWipeAnimation()
    }

    override fun onSkeletonCreated(skeleton: Skeleton?) {
        // 100 dp in pixels divided by 300. At density 3 that is 300 / 300 = 1.0; at density 2 it
        // is 200 / 300 ≈ 0.67.
        val scale: Float = DisplayUtils.dpToPx(BaseLibApp.getContext(), 100) / 300.toFloat()
        skeleton?.setScale(scale, scale)
    }
    //获取刮刮动画名
    fun getWipeAnimation() = wipeAnimation

    //播放刮刮动画
    private fun playWipeAnimation() {
        // Does nothing if animationState() returns null; false means the wipe plays once rather
        // than looping.
        animationState()?.setAnimation(1,wipeAnimation, false)
    }

    //启用滚动跑步动画
    fun setMarqueeEnabled(enabled: Boolean) {
            // Visibility is set before the animation call, so it still changes if playAnimation
            // throws; that exception is printed and swallowed.
            setVisibleState(enabled)
            try {
                playAnimation(0, marqueeAnimation, enabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    fun startMarquee() {
        // Restarts the marquee with the current isEnabled value and replays the wipe. Any
        // exception is printed and swallowed.
        try {
            playAnimation(0, marqueeAnimation, isEnabled)
            playWipeAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
