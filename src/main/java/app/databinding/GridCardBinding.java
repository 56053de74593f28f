/*
 * Binds a layout whose only id'd view is a GridCardView in slot 1, under a FrameLayout root in
 * slot 0, and passes the card to GridCardBindingBase. No variables or observed fields are bound. A
 * dirty flag that invalidateAll raises and executeBindings clears is the whole binding state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GridCardBinding extends GridCardBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.gridCardView, 1);
    }

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; executeBindings resets it to 0.
     */
    private long dirty = -1;

    public GridCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame and the card view listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step.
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
            dirty = 1;
        }
        // requestRebind schedules executeBindings once the flag is raised.
        requestRebind();
    }

    private GridCardBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.teldania.sweat.step.base.widget.GridCardView) bindings[1]);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then links this binding to root.
        this.rootFrame.setTag(null);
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
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }
}
