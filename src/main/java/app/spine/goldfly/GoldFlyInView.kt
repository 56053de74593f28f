/*
 * Spine float view that draws the coin or money fly-in from the assets under gold/. setup picks
 * the skin and animation and turns off auto play, and playFly swaps the skin and plays the FlyIn
 * animation once. When the skeleton data loads, its size and the Destination and Outset bones are
 * rescaled and placed from the start point. The created skeleton is then scaled back by the
 * inverse factor.
 */
package app.spine.goldfly

import android.view.Gravity
import android.widget.FrameLayout
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp
import lib.spine.view.FloatViewUtils
import com.ss.baselib.base.stat.util.DisplayUtils

class GoldFlyInView : FloatViewUtils {
    constructor() : super()

    constructor(padding: Int) : super(padding)

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) :
            super(paddingStart, paddingTop, paddingEnd, paddingBottom)

    override fun onDispose() {

    }

    var startX:Float = 1f;
    var startY:Float = 1f;

    private val  moneyAnim = "Money"
    private val  flyInAnim = "FlyIn"

    fun setup(tagStr:String, isCurrency: Boolean=true) {
        setSkin(moneyAnim)
        val animName = if (isCurrency) moneyAnim else "Coin"
        setAnimation(animName)
        autoPlay = false
        setTag(tagStr)
        zLayer = 1
    }

    fun playFly(isCurrency: Boolean){
        try {
            val skinName = if (isCurrency) moneyAnim else "Coin"
            applySkin(skinName)
            playAnimation(0, flyInAnim,false)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onSkeletonLoaded(skeletonData: SkeletonData?) {
        super.onSkeletonLoaded(skeletonData)

        val context = BaseLibApp.getContext()
        val screenWidth = DisplayUtils.getScreenWidth(context)
        val screenHeight = DisplayUtils.getScreenHeight(context)


        // If dpToPx(context, 100) returns 200, the data is scaled by 1.5 here and the skeleton by
        // 200/300 in onSkeletonCreated, so the two factors cancel.
        val spineScale = 300f/ DisplayUtils.dpToPx(context, 100)

        // Turns window coordinates, with the origin at the top left and y pointing down, into
        // screen-centre coordinates with y pointing up: on a 1080x1920 screen a start of (540,
        // 300) gives a target of (0, 660).
        val targetX = startX - (screenWidth/2)
        val targetY = (screenHeight/2) - startY

        skeletonData?.apply {
            width = width * spineScale
            height = height * spineScale
            findBone("Destination")?.apply {
                x = targetX * spineScale
                y = targetY * spineScale
            }
            findBone("Outset")?.apply {
                // Puts the Outset bone below centre by 5% of screen height, which is 96 units on a
                // 1920-high screen before scaling.
                y = -0.05f * screenHeight * spineScale
            }
        }
    }

    override fun loadAssets() {
        loadAtlas("gold/GoldCoinsFlyIn.atlas", Files.FileType.Internal)
        loadSkeletonJson("gold/GoldCoinsFlyIn.json", Files.FileType.Internal)
    }

    override fun onAssetsLoaded() {
        applySkin(skinName)
        playAnimation(0, flyInAnim, true)
    }

    override fun onSkeletonCreated(skeleton: Skeleton?) {
        val context = BaseLibApp.getContext()
        val spineScale = DisplayUtils.dpToPx(context, 100)/300f

        skeleton?.apply {
            setScale(spineScale, spineScale)
        }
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
