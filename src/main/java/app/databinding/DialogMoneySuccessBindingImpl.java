/*
 * Maps the money-success dialog's root and seven id-tagged views into an 8-slot array and hands
 * the seven to DialogMoneySuccessBinding. It keeps the ConstraintLayout root for itself. The
 * private constructor tags the root and calls invalidateAll, whose requested rebind runs
 * executeBindings. With no variables, that pass only zeroes the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogMoneySuccessBindingImpl extends DialogMoneySuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.content_layout, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.title_text, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.description_text, 3);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.detail_text, 4);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.textView2, 5);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tip_text, 6);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.confirm_button, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirty = -1;

    public DialogMoneySuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus one per id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
        // requestRebind schedules a later executePendingBindings, which reaches executeBindings
        // and clears the flag set just above.
        requestRebind();
    }

    /**
     * Slots come from sViewsWithIds; for example, confirm_button is slot 7 and must be a
     * PressTextView in the layout, and title_text is slot 2 but is passed last.
     */
    private DialogMoneySuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is confirm, content, detail, description, tip, textView2, title.
        super(bindingComponent, root, 0, (com.ss.baselib.base.widget.view.press.PressTextView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[2]);
        // Slot 0 holds the tree's root, which must be a ConstraintLayout; it stays private here
        // instead of going to the base.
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
        // Returns false for every field, since with a local field count of 0 no observable is
        // watched, so none can trigger a rebind.
        return false;
    }
}
