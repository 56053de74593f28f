/*
 * Binds the screen whose views are declared in ActivityCashOutMoneyBinding. A static table assigns
 * 18 view ids to slots 1 to 18, mapBindings fills a 19-slot array with the root at slot 0, and the
 * constructor casts those slots into the superclass fields. The binding observes no fields and
 * includes no layouts. Its only state is a single dirty bit, which invalidateAll sets and
 * executeBindings clears without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.view.RippleImageView;

/**
 * Money binding.
 */
public class MoneyBindingImpl extends ActivityCashOutMoneyBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, money_top_bg takes slot 1, which the constructor casts to ImageView.
        sViewsWithIds.put(R.id.money_top_bg, 1);
        sViewsWithIds.put(R.id.money_top, 2);
        sViewsWithIds.put(R.id.money_back, 3);
        sViewsWithIds.put(R.id.money_record, 4);
        sViewsWithIds.put(R.id.money_top_title, 5);
        sViewsWithIds.put(R.id.cl_money_content, 6);
        sViewsWithIds.put(R.id.my_balance, 7);
        sViewsWithIds.put(R.id.tv_local_money, 8);
        sViewsWithIds.put(R.id.ll_local_money, 9);
        sViewsWithIds.put(R.id.tv_local_money2, 10);
        sViewsWithIds.put(R.id.money_bonus, 11);
        sViewsWithIds.put(R.id.money_balance, 12);
        sViewsWithIds.put(R.id.money_detail_container, 13);
        sViewsWithIds.put(R.id.tv_money_method, 14);
        sViewsWithIds.put(R.id.rv_money_method, 15);
        sViewsWithIds.put(R.id.tv_money_amount, 16);
        sViewsWithIds.put(R.id.rv_money_amount, 17);
        sViewsWithIds.put(R.id.btn_money_cash_out, 18);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll replaces this value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public MoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable slots are reserved. The slots are passed in the
        // superclass's parameter order, not in the order of the id table.
        super(bindingComponent, root, 0, (Button) bindings[18], (ConstraintLayout) bindings[6],
                (LinearLayout) bindings[9], (RippleImageView) bindings[3],
                (TextView) bindings[12], (TextView) bindings[11],
                (NestedScrollView) bindings[13], (RippleImageView) bindings[4],
                (RelativeLayout) bindings[2], (ImageView) bindings[1],
                (TextView) bindings[5], (TextView) bindings[7], (RecyclerView) bindings[17],
                (RecyclerView) bindings[15], (TextView) bindings[8],
                (TextView) bindings[10], (TextView) bindings[16], (TextView) bindings[14]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings read on the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, every id returns false and no rebind follows.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the mask; no view is written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
