// Stand-in for the Spine renderer library's floating view base (lib.spine.view.FloatViewUtils), a
// libGDX view that draws a Spine skeleton. This one draws nothing: it reads the skeleton JSON from
// assets with spine-libgdx's own SkeletonJson (no textures, no GL, no natives), keeps the skin and
// animation state, runs the subclasses' hooks and forwards taps on its view.
package lib.spine.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Files;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AttachmentLoader;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.ClippingAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.PathAttachment;
import com.esotericsoftware.spine.attachments.PointAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class FloatViewUtils {
    private static final String TAG = "FloatViewUtils";

    private final int[] padding;
    private String skinName;
    private String animationName;
    private String tag;
    private boolean autoPlay = true;
    private int zLayer;
    private boolean enabled = true;
    private boolean lightsEnabled;
    private boolean debugMode;
    private int clickMode;
    private boolean paused;
    private float size = 1f;
    private String atlasPath;
    private String skeletonPath;
    private SpineClickListener clickListener;
    private SkeletonData skeletonData;
    private Skeleton skeleton;
    private AnimationState state;
    private FrameLayout view;

    public FloatViewUtils() {
        this(0, 0, 0, 0);
    }

    public FloatViewUtils(int padding) {
        this(padding, padding, padding, padding);
    }

    public FloatViewUtils(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.padding = new int[]{paddingStart, paddingTop, paddingEnd, paddingBottom};
    }

    /** Builds the view for the spine, loads its assets and runs the load hooks. */
    public static View createFloatView(FloatViewUtils spine, Activity activity) {
        return spine.createView(activity);
    }

    private View createView(Activity activity) {
        if (view != null) return view;
        view = new FrameLayout(activity) {
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                onDispose();
            }
        };
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        view.setTag(tag);
        view.setZ(zLayer);
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        view.setOnTouchListener((v, e) -> {
            // Only taps on the skeleton count: its bounds, scaled, centred in the view.
            if (e.getAction() == MotionEvent.ACTION_DOWN) return hits(v, e.getX(), e.getY());
            if (e.getAction() == MotionEvent.ACTION_UP && clickListener != null) clickListener.onClick();
            return true;
        });
        load(activity);
        return view;
    }

    private void load(Context context) {
        loadAssets();
        if (skeletonPath == null) return;
        try {
            checkAtlas(context);
            SkeletonJson json = new SkeletonJson(new NoAttachments());
            try (InputStream in = context.getAssets().open(skeletonPath)) {
                skeletonData = json.readSkeletonData(in);
            }
        } catch (Exception e) {
            Log.e(TAG, "load " + skeletonPath + " failed", e);
            return;
        }
        onSkeletonLoaded(skeletonData);
        skeleton = new Skeleton(skeletonData);
        onSkeletonCreated(skeleton);
        state = new AnimationState(new AnimationStateData(skeletonData));
        if (autoPlay && animationName != null) {
            applySkin(skinName);
            playAnimation(0, animationName, true);
        }
        onAssetsLoaded();
    }

    private boolean hits(View v, float x, float y) {
        if (skeleton == null || skeletonData == null) return false;
        float w = Math.abs(skeletonData.getWidth() * skeleton.getScaleX());
        float h = Math.abs(skeletonData.getHeight() * skeleton.getScaleY());
        return Math.abs(x - v.getWidth() / 2f) <= w / 2 && Math.abs(y - v.getHeight() / 2f) <= h / 2;
    }

    /** The atlas must be there and name a page image that is there too. */
    private void checkAtlas(Context context) throws Exception {
        if (atlasPath == null) return;
        String page = null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(context.getAssets().open(atlasPath)))) {
            String line;
            while ((line = r.readLine()) != null && page == null) {
                if (!line.trim().isEmpty()) page = line.trim();
            }
        }
        if (page == null) throw new IllegalStateException("atlas has no page: " + atlasPath);
        int slash = atlasPath.lastIndexOf('/');
        String dir = slash < 0 ? "" : atlasPath.substring(0, slash + 1);
        context.getAssets().open(dir + page).close();
    }

    // ---- hooks for the subclasses ----
    public abstract void loadAssets();

    public void onAssetsLoaded() {
    }

    public void onSkeletonLoaded(SkeletonData skeletonData) {
    }

    public void onSkeletonCreated(Skeleton skeleton) {
    }

    public void onDispose() {
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    // ---- loading ----
    public void loadAtlas(String path, Files.FileType type) {
        atlasPath = path;
    }

    public void loadSkeletonJson(String path, Files.FileType type) {
        skeletonPath = path;
    }

    // ---- playback ----
    /** Sets the animation on a track; throws when the skeleton has no animation of that name. */
    public void playAnimation(int track, String name, boolean loop) {
        if (state == null) {
            if (track == 0) animationName = name;
            return;
        }
        state.setAnimation(track, name, loop);
        state.apply(skeleton);
    }

    /** Sets the skin; throws when the skeleton has no skin of that name. */
    public void applySkin(String name) {
        skinName = name;
        if (skeleton != null && name != null) {
            skeleton.setSkin(name);
            skeleton.setSlotsToSetupPose();
        }
    }

    public AnimationState animationState() {
        return state;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public float defaultSize() {
        return 1f;
    }

    public void applySize(float size) {
        this.size = size;
        if (skeleton != null) skeleton.setScale(size * skeleton.getScaleX(), size * skeleton.getScaleY());
    }

    /** Whether the animation on track 0 loops. */
    public boolean isLooping() {
        return state != null && state.getCurrent(0) != null && state.getCurrent(0).getLoop();
    }

    // ---- settings ----
    public void setSkin(String skinName) {
        this.skinName = skinName;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setAnimation(String animationName) {
        this.animationName = animationName;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setTag(String tag) {
        this.tag = tag;
        if (view != null) view.setTag(tag);
    }

    public String getTag() {
        return tag;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setZLayer(int zLayer) {
        this.zLayer = zLayer;
        if (view != null) view.setZ(zLayer);
    }

    public int getZLayer() {
        return zLayer;
    }

    public void setClickListener(SpineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLightsEnabled(boolean lightsEnabled) {
        this.lightsEnabled = lightsEnabled;
    }

    /** Shows or hides the view and enables or disables the spine. */
    public void setVisibleState(boolean enabled) {
        this.enabled = enabled;
        if (view != null) view.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Skeletons here carry no attachments: the stand-in draws nothing. */
    private static class NoAttachments implements AttachmentLoader {
        public RegionAttachment newRegionAttachment(Skin skin, String name, String path) { return null; }
        public MeshAttachment newMeshAttachment(Skin skin, String name, String path) { return null; }
        public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) { return null; }
        public ClippingAttachment newClippingAttachment(Skin skin, String name) { return null; }
        public PathAttachment newPathAttachment(Skin skin, String name) { return null; }
        public PointAttachment newPointAttachment(Skin skin, String name) { return null; }
    }
}
