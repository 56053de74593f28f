/*
 * Builds the concrete binding for the mini-game fragment. mapBindings fills a 6-slot array from
 * the inflated tree: slot 0 is the root FrameLayout, slots 2 to 5 come from the id table and slot
 * 1 is flContent. The constructor hands the slots to the parent in order and clears the binding
 * tags. The dirty-flag methods only set and clear one bit, because the layout has no expressions.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldania.sweat.step.R;

public class FragMiniGameBindingImpl extends FragMiniGameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.money_flash, 3);
        sViewsWithIds.put(R.id.money_fly, 4);
        sViewsWithIds.put(R.id.iv_gif_ad, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragMiniGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, flContent at 1 and the four id-mapped views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragMiniGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.teldania.sweat.step.base.widget.MoneyFlashView) bindings[3]
            , (com.teldania.sweat.step.base.widget.MoneyFlyView) bindings[4]
            , (android.webkit.WebView) bindings[2]
            );
        // flContent carried a binding tag that let mapBindings find it; clearing it leaves the
        // view's tag free.
        this.flContent.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by this instance's lock, the same as hasPendingBindings and
                // executeBindings, so the flag is never read half-updated.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout; any id is accepted, nothing is stored, and the
            // method returns true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
