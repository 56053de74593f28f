/*
 * Maps the cooldown screen's root and three id-tagged views into four slots and passes them to
 * CardFragmentBinding, keeping a dirty flag for the binding cycle. With no variables or
 * observables, setVariable accepts any id without storing anything. Each binding pass only clears
 * the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root is rootLayout itself (slot 0); the other views come from their ids.
 */
public class CardFragmentBindingImpl extends CardFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.multiple_text, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.btn_get, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.btn_not_now, 3);
    }

    /**
     * Stays -1 until invalidateAll sets it to 1. Only executeBindings resets it to 0, which is
     * what hasPendingBindings tests.
     */
    private long dirty = -1;

    public CardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3],
                (com.teldania.sweat.step.base.widget.StrokeTextView) bindings[1], (View) bindings[0]);
        // Uses the base field just set from slot 0; the plain tag is cleared before setRootTag
        // stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
