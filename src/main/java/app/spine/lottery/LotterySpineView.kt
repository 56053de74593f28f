/*
 * Spine float view for the lottery machine assets under fruits/, with a no-lights idle animation
 * and a slow light-up one. setup sets the default skin and idle animation, disables auto play and
 * logs clicks. setLightsOn and playLights both switch between the two animations on track 0 and
 * catch any exception thrown while doing so.
 */
package app.spine.lottery

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp
import lib.spine.view.FloatViewUtils
import lib.spine.view.SpineClickListener
import com.ss.baselib.base.stat.util.DisplayUtils

class LotterySpineView : FloatViewUtils {
    private val defaultSkin = "default"
    private val noLightsAnim = "NoLights"
    val lightUpAnim = "LightUp_Slow"

    constructor() : super()

    constructor(padding: Int) : super(padding)

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) :
            super(paddingStart, paddingTop, paddingEnd, paddingBottom)

    override fun onSkeletonLoaded(skeletonData: SkeletonData?) {
        super.onSkeletonLoaded(skeletonData)
        skeletonData?.apply {
            // Makes the bounds square by copying the width into the height.
            height = width
        }
    }

    fun setup(tagStr:String) {
        setSkin(defaultSkin)
        setAnimation(noLightsAnim)
        // Nothing plays on its own here; the controller picks the animation through playLights.
        autoPlay = false
        setTag(tagStr)
        zLayer = 2

        setClickListener(object : SpineClickListener {
            override fun onClick() {
                Log.e("SpineTest","on spine:$tagStr clicked")
            }
        })
    }

    fun setLightsOn(enabled: Boolean){
        // Passes the flag to the base class first, then loops the light-up animation and plays the
        // idle one once.
        setLightsEnabled(enabled)

        try {
            val animName = if (enabled) lightUpAnim else noLightsAnim
            playAnimation(0, animName, enabled)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun playLights(enabled: Boolean) {
        try {
            val animName = if (enabled) lightUpAnim else noLightsAnim
            // Looping here follows the base isLooping value rather than the flag.
            playAnimation(0, animName, isLooping)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun pause(){
        super.pause()
    }

    override fun resume(){
        super.resume()
    }

    override fun loadAssets() {
        loadAtlas("fruits/LotteryMachine.atlas", Files.FileType.Internal)
        loadSkeletonJson("fruits/LotteryMachine.json", Files.FileType.Internal)
    }

    override fun onAssetsLoaded() {
        // Starts on the idle animation with whatever skin name the base class holds.
        applySkin(skinName)
        playAnimation(0,noLightsAnim,isLooping)
    }

    override fun onDispose() {

    }

    companion object {
        fun createLayoutParams(): FrameLayout.LayoutParams {
            val context = BaseLibApp.getContext()
            var width = DisplayUtils.getScreenWidth(context)
            var height = DisplayUtils.getScreenHeight(context)
            return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }
}
