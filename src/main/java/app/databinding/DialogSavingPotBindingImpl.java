/*
 * Maps the saving-pot dialog's root and three id-tagged views into four slots and passes them in
 * the base's order, keeping a dirty flag. There are no variables or observables, so the binding
 * pass started by invalidateAll only clears that flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root is dialogAll itself (slot 0); the other views come from their ids.
 */
public class DialogSavingPotBindingImpl extends DialogSavingPotBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_close, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_reward_num, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_claim_money, 3);
    }

    private long dirty = -1;

    public DialogSavingPotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, plus iv_close, tv_reward_num and tv_claim_money at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogSavingPotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_claim_money is slot 3 but comes before tv_reward_num (slot 2), because the base
        // orders its fields by name.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
        // dialogAll is the root from slot 0, so this clears the root's plain tag before setRootTag
        // keys this binding onto it.
        this.dialogAll.setTag(null);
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
