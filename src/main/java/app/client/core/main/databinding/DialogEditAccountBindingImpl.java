/*
 * Maps the edit-account dialog's views into slots and hands them to DialogEditAccountBinding, with
 * a dirty flag for the binding cycle. mapBindings fills a 10-slot array from sViewsWithIds. The
 * private constructor passes the slots in the base's field order, tags the root with this binding
 * and invalidates. Each later pass just clears the flag, because the layout has no variables.
 */
package app.client.core.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogEditAccountBindingImpl extends DialogEditAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.content_layout, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.method_icon, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.et_account, 3);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.account_example_text, 4);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.payee_name_text, 5);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.payee_name_edit_text, 6);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.name_example_text, 7);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.save_button, 8);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.cancel_icon, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Stays -1 until the constructor calls invalidateAll. Nonzero makes hasPendingBindings report
     * true, and only executeBindings returns it to 0.
     */
    private long dirty = -1;

    public DialogEditAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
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
        requestRebind();
    }

    private DialogEditAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base in its alphabetical field order: slot 4 (account_example_text)
        // first, then slot 9 (cancel_icon) and slot 1 (content_layout). In the layout, et_account
        // and payee_name_edit_text must be EditTexts and save_button a Button.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.EditText) bindings[3], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[7], (android.widget.EditText) bindings[6], (android.widget.TextView) bindings[5], (android.widget.Button) bindings[8]);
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
        // Returns false for every field id, since the local field count is 0 and no observable is
        // registered; nothing besides invalidateAll marks this binding dirty.
        return false;
    }
}
