/*
 * Concrete binding for dialog_edit_money_account that finds the layout's views once, at
 * construction, and hands them to the parent class. A static table maps each view id to a slot in
 * the array that mapBindings fills, and the private constructor casts each slot to its widget
 * type. No variables or observed fields are bound, so binding work reduces to a dirty flag that
 * invalidateAll raises and executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogEditMoneyAccountBindingImpl extends DialogEditMoneyAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root view, which is found without an
        // id. Thirteen ids plus the root give the 14 passed to mapBindings.
        sViewsWithIds.put(com.teldania.sweat.step.R.id.cl_money_content, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_money_title, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_money_method, 3);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_method_money, 4);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_my_money_account, 5);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.et_money_account, 6);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_money_account_example, 7);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_money_payee_name, 8);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.et_money_payee_name, 9);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_money_name_example, 10);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.btn_money_account_save, 11);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.space, 12);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_money_cancel, 13);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Nonzero means bindings are pending. It starts at -1, and the constructor's invalidateAll
     * sets it to 1 before any read.
     */
    private long dirty = -1;

    public DialogEditMoneyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 14-slot array indexed by the table above, with
        // the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is pushed to the views. Clearing the flag is the whole bind step, so
            // hasPendingBindings turns false right after.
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
            // Raised under the same lock hasPendingBindings reads under, so another thread sees
            // it. requestRebind then schedules executeBindings.
            dirty = 1;
        }
        requestRebind();
    }

    private DialogEditMoneyAccountBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 11, the
        // save button, is passed first; slot 1, the content layout, is passed second; slot 13, the
        // cancel image, is passed sixth.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[11], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.EditText) bindings[6], (android.widget.EditText) bindings[9], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[13], (android.widget.Space) bindings[12], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[5]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapping is done.
        this.rootLayout.setTag(null);
        // Links this binding to root; invalidateAll then marks the first bind as pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable) {
        // Accepts any id and stores nothing, returning true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }
}
