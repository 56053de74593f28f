/*
 * Plays a WebP animation resource once into an ImageView through Glide and reports its start and
 * end to listeners. startAnim stops the previous drawable and loads the resource. When Glide
 * delivers a WebpDrawable, the code keeps it in the shared drawable field, may shorten its frame
 * timings by reflection, and registers a callback that fires the shared StartListener and the
 * per-call EndListener. A failed load or a non-WebP result falls back to WebpFramePlayer.play, so
 * the end listener is still called. cancelAnim and forceRunning act on whichever drawable the last
 * load stored, and the StartListener is set separately through setListener and shared across
 * loads.
 */
package app.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ss.baselib.base.util.LogUtil;

import app.ui.util.PreferenceStore;

import java.lang.reflect.Field;

public class WebpGifPlayer {
    private static WebpGifPlayer instance;
    /**
     * Shared by every load; called from onAnimationStart when it is non-null.
     */
    private WebpGifPlayer.StartListener listener;
    /**
     * The last WebpDrawable delivered by Glide: replaced on each WebP load and cleared by
     * cancelAnim.
     */
    public WebpDrawable drawable = null;

    public static WebpGifPlayer getInstance() {

        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new WebpGifPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels the frame player, then stops the stored drawable, detaches its callbacks and drops
     * it, so its pending end callback does not reach the EndListener. If a drawable call throws,
     * the exception is printed and the field keeps its old value.
     */
    public void cancelAnim() {

        WebpFramePlayer.cancel();
        if (drawable == null) {
            LogUtil.i("TAG", "cancelAnim: --------000");
            return;
        }
        if (drawable != null) {
            try {
                LogUtil.i("TAG", "cancelAnim: ------------------- isRunning =" + drawable.isRunning());
                if (drawable.isRunning())
                    drawable.stop();
                drawable.clearAnimationCallbacks();
                drawable = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Writes the drawable's private isRunning field through reflection without starting playback;
     * if the field is missing, the exception is printed and nothing changes.
     */
    public void forceRunning() {
        if (drawable == null) return;
        try {

            Field f = drawable.getClass().getDeclaredField("isRunning");
            f.setAccessible(true);
            f.setBoolean(drawable, true);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void setListener(WebpGifPlayer.StartListener listener) {

        this.listener = listener;
    }

    /**
     * into(imageView) is a Glide call that has to run on the main thread.
     */
    public void startAnim(Context context, ImageView imageView, int res, int placeHolder, final int frameDuration, int loopCount, WebpGifPlayer.EndListener endListener) {

        // The old drawable is stopped and its callbacks cleared, but the field keeps it until the
        // new resource arrives, so a cancelAnim in between still reaches it.
        WebpFramePlayer.cancel();
        if (drawable != null) {
            if (drawable.isRunning())
                drawable.stop();
            drawable.clearAnimationCallbacks();
        }
        // A null imageView is only logged; execution still continues to into(imageView).
        if (imageView == null) {
            LogUtil.i("TAG", "startWebpGifAni:  ------ is null");
        }
        Glide.with(context)
                .load(res)
                .placeholder(placeHolder)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Without an animated drawable the frames still play out, so the end
                        // callback runs.
                        WebpFramePlayer.play(context, res, frameDuration, () -> {
                                if (endListener != null) endListener.onEnd();
                            });
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Animated WebP results are hooked. Other drawables are still shown by
                        // Glide, and the frames of res play out for the end callback.
                        if (!(resource instanceof WebpDrawable)) {
                            WebpFramePlayer.play(context, res, frameDuration, () -> {
                                if (endListener != null) endListener.onEnd();
                            });
                        }
                        if (resource instanceof WebpDrawable) {
                            drawable = (WebpDrawable) resource;

                            // The frame rewrite runs only for durations below 30 ms; otherwise the
                            // timings in the file are kept.
                            if (frameDuration < 30) {

                                try {
                                    // Walks WebpDrawable.state, then WebpState.frameLoader, then
                                    // WebpFrameLoader.webpDecoder, then
                                    // WebpDecoder.mFrameDurations. If any field name does not
                                    // match, the exception is caught and the timings stay
                                    // unchanged.
                                    Field f = drawable.getClass().getDeclaredField("state");
                                    f.setAccessible(true);
                                    Object webpState = f.get(resource);



                                    Class<?> cls = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState");

                                    Field frameLoader = cls.getDeclaredField("frameLoader");
                                    frameLoader.setAccessible(true);

                                    Object frameLoaderObj = frameLoader.get(webpState);

                                    Class<?> frameLoaderCls = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader");

                                    Field webpDecoderField = frameLoaderCls.getDeclaredField("webpDecoder");
                                    webpDecoderField.setAccessible(true);
                                    WebpDecoder webpDecoder = (WebpDecoder) webpDecoderField.get(frameLoaderObj);

                                    Field  mFrameDurationsField = webpDecoder.getClass().getDeclaredField("mFrameDurations");
                                    mFrameDurationsField.setAccessible(true);
                                    int[] frameDurations = (int[]) mFrameDurationsField.get(webpDecoder);



                                    LogUtil.i("TAG", "onResourceReady: ---------------frameDuration = " + frameDuration +"---- frameDurations.length = " + frameDurations.length);


                                    // Caps each frame at frameDuration and never lengthens shorter
                                    // frames. Example: [40, 20, 100] with frameDuration 25 becomes
                                    // [25, 20, 25]. The array is changed in place, so the later
                                    // set stores the same reference back.
                                    if(frameDurations.length>0){
                                        for (int i = 0; i < frameDurations.length; i++) {
                                            if (frameDurations[i] > frameDuration) {
                                                frameDurations[i] = frameDuration;
                                            }
                                        }
                                    }
                                    mFrameDurationsField.set(webpDecoder,frameDurations);//赋值修改后的 mFrameDurations

                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                            }

                            // A loop count of 1 makes the drawable play a single pass, so
                            // onAnimationEnd fires after that pass.
                            drawable.setLoopCount(1);
                            drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);

                                    if( WebpGifPlayer.this.listener!=null){
                                        WebpGifPlayer.this.listener.onStart();
                                    }

                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);



                                    // The EndListener runs before the rewind below. If it calls
                                    // cancelAnim, the field is already null and both the rewind
                                    // and the unregister are skipped.
                                    if(endListener!=null){
                                        endListener.onEnd();
                                    }

                                    LogUtil.i("TAG", "onAnimationEnd: ---------------end 1111");
                                    // Rewinds the stopped drawable to its first frame and stops it
                                    // again, leaving it still on that frame after the single pass.
                                    if (WebpGifPlayer.this.drawable != null && !WebpGifPlayer.this.drawable.isRunning()) {

                                      WebpGifPlayer.this.drawable.startFromFirstFrame();
                                      WebpGifPlayer.this.drawable.stop();

                                    }
                                    // Unregistering makes the end callback fire only once per
                                    // load. The end listener may have cancelled and cleared the
                                    // drawable already.
                                    if (WebpGifPlayer.this.drawable != null) {
                                        WebpGifPlayer.this.drawable.unregisterAnimationCallback(this);
                                    }

                                }
                            });

                        }

                        // Returning false lets Glide put the resource into the ImageView as usual.
                        return false;
                    }
                }).into(imageView);


    }

    /**
     * Calls startAnim with a loop count of 1 and catches anything thrown while the request is set
     * up. On failure it calls the EndListener at once, so the caller is not left waiting, and it
     * clears the drawable only when a listener was given. Failures reported later through Glide
     * callbacks do not pass through this catch.
     */
    public void startAnimSafe(Context context, ImageView imageView, int res, int placeHolder, final int frameDuration, WebpGifPlayer.EndListener endListener) {

        try {
            startAnim(context, imageView, res, placeHolder, frameDuration, 1, endListener);
        } catch (Throwable e) {
            if (endListener != null) {
                endListener.onEnd();
                drawable =null;
            }

        }
    }

    public interface EndListener {

        void onEnd();
    }

    public interface StartListener {

        void onStart();
    }

}
