/*
 * Concrete binding for layout_scratch_reward whose root FrameLayout is itself the flRewardFrame
 * field, so no separate root field is kept. mapBindings fills three slots, the root plus two id'd
 * views, and the constructor casts them in slot order. A dirty flag is its only binding state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutScratchRewardBindingImpl extends LayoutScratchRewardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 follow the root in slot 0, which gives the array size of 3.
        sViewsWithIds.put(com.teldania.sweat.step.R.id.spine_root, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_card_reward_num, 2);
    }

    /**
     * Stays nonzero until executeBindings runs; the constructor's invalidateAll sets it to 1.
     */
    private long dirty = -1;

    public LayoutScratchRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step, since nothing is written to the views.
            dirty = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Raised under the lock that hasPendingBindings reads under, before requestRebind
            // schedules executeBindings.
            dirty = 1;
        }
        requestRebind();
    }

    private LayoutScratchRewardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0], (android.widget.FrameLayout) bindings[1], (android.widget.TextView) bindings[2]);
        // The root is reached through flRewardFrame, slot 0, so its tag is cleared here.
        this.flRewardFrame.setTag(null);
        // Links this binding to root for later retrieval; invalidateAll then marks the first bind
        // pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }
}
