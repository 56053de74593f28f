/*
 * Concrete binding for dialog_insufficient_balance that finds its four id'd views plus the root in
 * one mapBindings pass and passes them up to the parent constructor. It binds no variables or
 * observed fields. Its only state is a dirty flag that invalidateAll raises and executeBindings
 * clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogInsufficientBalanceBindingImpl extends DialogInsufficientBalanceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 4 after the root in slot 0, which gives the array size of 5 below.
        sViewsWithIds.put(com.teldania.sweat.step.R.id.cl_content, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_icon, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.btn_to_make_money, 3);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_cancel, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 1. A fresh binding
     * therefore reports pending bindings until its first executeBindings.
     */
    private long dirty = -1;

    public DialogInsufficientBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire bind step, since nothing is written to the views.
            dirty = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll writes under.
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

    private DialogInsufficientBalanceBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 (button), 1 (content), 4 (cancel) and 2 (icon) are taken in the parent
        // constructor's parameter order, not in ascending slot order.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to root so it can be found from the view later.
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
        // No observed fields exist, so changes never request a rebind.
        return false;
    }
}
