/*
 * Concrete binding for layout_title_bar_card that maps eight view ids to array slots and lets
 * mapBindings fill them in one pass, with the root at slot 0. Each slot is then cast into the
 * parent constructor. It binds no variables or observed fields. A dirty flag that invalidateAll
 * raises and executeBindings clears is its only binding state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutTitleBarCardBindingImpl extends LayoutTitleBarCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_back, 1);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.ly_money_root, 2);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.money_bg, 3);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.iv_icon_money, 4);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_money_count, 5);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.ly_icon_root, 6);
        // The id icon_bg fills slot 7, which the constructor passes as ivIconBg.
        sViewsWithIds.put(com.teldania.sweat.step.R.id.icon_bg, 7);
        sViewsWithIds.put(com.teldania.sweat.step.R.id.tv_icon_count, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * -1 at first, 1 after the constructor's invalidateAll, 0 after executeBindings.
     */
    private long dirty = -1;

    public LayoutTitleBarCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire bind step.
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
            // Written under the lock that hasPendingBindings reads under; requestRebind then
            // schedules executeBindings.
            dirty = 1;
        }
        requestRebind();
    }

    private LayoutTitleBarCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order ivIconBg, ivBack, ivIconMoney, lyIconRoot, lyMoneyRoot, moneyBg,
        // tvIconCount, tvMoneyCount draws slots 7, 1, 4, 6, 2, 3, 8, 5. Each cast must match the
        // view type found in that slot.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[7], (com.ss.baselib.base.widget.view.press.PressImageView) bindings[1], (android.widget.ImageView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[5]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done.
        this.rootLayout.setTag(null);
        // Links this binding to root; invalidateAll then marks the first bind pending.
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
