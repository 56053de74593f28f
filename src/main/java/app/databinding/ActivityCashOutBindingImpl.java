/*
 * Builds the concrete binding for the cash-out screen. A static table maps each view id to a slot
 * index, and mapBindings walks the inflated tree to fill a 31-slot array: slot 0 is the root
 * ConstraintLayout and slots 1 to 30 hold the id-bearing views. The private constructor passes
 * those slots in the order the parent constructor expects. The layout has no binding expressions,
 * so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets and then
 * clears one flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldania.sweat.step.R;

public class ActivityCashOutBindingImpl extends ActivityCashOutBinding {

    /**
     * null because the layout includes no other bound layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the index in the bindings array where mapBindings stores that view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices run from 1 to 30 with none repeated; index 0 is kept for the root view, which is
        // why the array size below is 31. For example, R.id.btn_cash_out maps to 23, so the Button
        // ends up in bindings[23] and is passed to the parent constructor as btnCashOut.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_bg, 1);
        sViewsWithIds.put(R.id.rl_top, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_rules, 4);
        sViewsWithIds.put(R.id.iv_record, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.cl_content, 7);
        sViewsWithIds.put(R.id.my_account, 8);
        sViewsWithIds.put(R.id.tv_local_money, 9);
        sViewsWithIds.put(R.id.ll_local_money, 10);
        sViewsWithIds.put(R.id.tv_local_money2, 11);
        sViewsWithIds.put(R.id.ic_bonus, 12);
        sViewsWithIds.put(R.id.tv_balance, 13);
        sViewsWithIds.put(R.id.withdraw_detail_container, 14);
        sViewsWithIds.put(R.id.tv_withdraw_method, 15);
        sViewsWithIds.put(R.id.rv_withdraw_method, 16);
        sViewsWithIds.put(R.id.cl_edit_account, 17);
        sViewsWithIds.put(R.id.iv_sanjiao, 18);
        sViewsWithIds.put(R.id.iv_edit_account_bg, 19);
        sViewsWithIds.put(R.id.tv_edit_account, 20);
        sViewsWithIds.put(R.id.tv_withdraw_amount, 21);
        sViewsWithIds.put(R.id.rv_withdraw_amount, 22);
        sViewsWithIds.put(R.id.btn_cash_out, 23);
        sViewsWithIds.put(R.id.cl_guide_balance_rect, 24);
        sViewsWithIds.put(R.id.cl_guide_withdraw_method_rect, 25);
        sViewsWithIds.put(R.id.cl_guide_withdraw_item_rect, 26);
        sViewsWithIds.put(R.id.withdraw_guide_view, 27);
        sViewsWithIds.put(R.id.fake_btn_cash_out, 28);
        sViewsWithIds.put(R.id.tv_withdraw_guide, 29);
        sViewsWithIds.put(R.id.iv_guide_finger, 30);
    }
    /**
     * Starts as -1L, with every bit set, so the binding counts as dirty from the moment it exists;
     * the constructor's invalidateAll then narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry used when the layout is inflated. The 31 must equal the largest index in
     * sViewsWithIds plus one, or mapBindings would have no slot for index 30.
     */
    public ActivityCashOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class declared in the layout at that id; a mismatch fails here
     * with ClassCastException during inflation.
     */
    private ActivityCashOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is tracked, which is also why onFieldChange below
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (com.teldania.sweat.step.base.widget.view.RippleImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[30]
            , (com.teldania.sweat.step.base.widget.view.RippleImageView) bindings[5]
            , (com.teldania.sweat.step.base.widget.view.RippleImageView) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (com.teldania.sweat.step.base.widget.AdapterLineHeightTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (com.teldania.sweat.step.base.widget.view.MyGuideView) bindings[27]
            );
        // The root is not in sViewsWithIds; mapBindings always puts the root at index 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the data-binding tag that marked the root during inflation, so the view's tag is
        // free for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later DataBindingUtil lookup on that view
        // returns this instance instead of creating a new one.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this instance's lock because a rebind can be
        // requested and executed from different calls, possibly on different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind queues executeBindings to run before the next frame rather than calling it
        // at once.
        requestRebind();
    }

    /**
     * True from construction, and after each invalidateAll, until executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so nothing is stored; the method returns true for
     * any variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields, no observable ever registers, so there is never a change to react
     * to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions exist to evaluate, so a pass only resets the flag to 0, which makes
     * hasPendingBindings return false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
