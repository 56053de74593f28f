/*
 * Ties the confirm-money-account dialog's inflated views to typed references and keeps one dirty
 * flag for the binding cycle. mapBindings walks the view tree into a 10-slot array, putting each
 * view whose id is in sViewsWithIds at its mapped slot. The private constructor then casts those
 * slots into the base class's fields, tags the root and invalidates. With no variables or
 * observable fields, each binding pass only clears the flag.
 */
package app.client.core.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogConfirmMoneyAccountBindingImpl extends DialogConfirmMoneyAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.content_layout, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.amount_text, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.icon_image, 3);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.account_text, 4);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.notice_layout, 5);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.notice_text, 6);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.close_button, 7);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.confirm_button, 8);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.cancel_button, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, so hasPendingBindings is true even before the constructor's invalidateAll. Any
     * nonzero value means a pass is due, and only executeBindings sets it back to 0.
     */
    private long dirty = -1;

    public DialogConfirmMoneyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 plus one per id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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
        // Runs after the lock is released; requestRebind schedules a later executePendingBindings,
        // which reaches executeBindings and clears the flag set above.
        requestRebind();
    }

    private DialogConfirmMoneyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the first is slot 4
        // because account_text maps to 4, and the third is slot 9 for cancel_button, cast to
        // ImageView. Each id must be in the layout with that view type, or the cast fails or a
        // null reaches a @NonNull field.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[9], (android.widget.Button) bindings[7], (android.widget.Button) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        // No variables exist.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
