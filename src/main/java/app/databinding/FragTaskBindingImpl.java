/*
 * Binds the frag_task layout. A static table assigns each view id and the three included card
 * layouts a slot in a 25-entry array, and the constructor casts those slots into the fields
 * declared by FragTaskBinding. A bit mask in mDirtyFlags records pending work, with one bit per
 * card and a separate bit for a full refresh. executeBindings clears that mask and then flushes
 * each card binding. Invalidation, pending-state checks and the lifecycle owner are forwarded to
 * all three card bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.module.step.task.TaskView;

/**
 * Task binding.
 */
public class FragTaskBindingImpl extends FragTaskBinding {
    /**
     * 25 matches the slot count given to mapBindings and covers indices 0 to 24.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = new ViewDataBinding.IncludedLayouts(25);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The cards sit inside the view at slot 1, which becomes contentLayout, and they occupy
        // slots 2, 3 and 4.
        sIncludes.setIncludes(1,
                new String[] { "layout_frag_step_card1", "layout_frag_step_card2",
                        "layout_frag_step_card3" }, new int[] { 2, 3, 4 },
                new int[] { R.layout.layout_frag_step_card1, R.layout.layout_frag_step_card2,
                        R.layout.layout_frag_step_card3 });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.step_top, 5);
        sViewsWithIds.put(R.id.ly_money, 6);
        sViewsWithIds.put(R.id.iv_balance_money, 7);
        sViewsWithIds.put(R.id.tv_cashout_money, 8);
        sViewsWithIds.put(R.id.tv_money_num, 9);
        sViewsWithIds.put(R.id.tv_money_exchange, 10);
        sViewsWithIds.put(R.id.ly_coin, 11);
        // Slot 12 becomes ivIcon, so the field and the id have different names.
        sViewsWithIds.put(R.id.imageView, 12);
        sViewsWithIds.put(R.id.tv_cashout_coin, 13);
        sViewsWithIds.put(R.id.tv_coin_num, 14);
        sViewsWithIds.put(R.id.tv_coin_exchange, 15);
        sViewsWithIds.put(R.id.tv_game_title, 16);
        sViewsWithIds.put(R.id.line1, 17);
        sViewsWithIds.put(R.id.iv_card_game, 18);
        sViewsWithIds.put(R.id.iv_wheel_game, 19);
        sViewsWithIds.put(R.id.iv_knife_game, 20);
        sViewsWithIds.put(R.id.space_game_and_today_task, 21);
        sViewsWithIds.put(R.id.task_view_today, 22);
        sViewsWithIds.put(R.id.space, 23);
        sViewsWithIds.put(R.id.task_view_routine, 24);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits are set at first; the constructor's invalidateAll then replaces this value with
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once, filling slots from the id table and from tags,
        // and hands the array to the private constructor.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragTaskBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow FragTaskBinding's constructor order. As a trace, the third argument is
        // slot 7, the view with id iv_balance_money, which is stored in ivBalanceMoney.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[1],
                (ImageView) bindings[12], (ImageView) bindings[7], (ImageView) bindings[18],
                (ImageView) bindings[20], (ImageView) bindings[19], (Guideline) bindings[17],
                (LayoutFragStepCard1Binding) bindings[2], (ConstraintLayout) bindings[11],
                (LayoutFragStepCard3Binding) bindings[4],
                (ConstraintLayout) bindings[6], (LayoutFragStepCard2Binding) bindings[3],
                (Space) bindings[23], (Space) bindings[21], (ConstraintLayout) bindings[5],
                (TaskView) bindings[24], (TaskView) bindings[22],
                (TextView) bindings[13], (TextView) bindings[8], (TextView) bindings[15],
                (TextView) bindings[14], (TextView) bindings[16],
                (TextView) bindings[10], (TextView) bindings[9]);
        this.contentLayout.setTag(null);
        // Registering the cards as contained bindings links them to this parent, so their rebind
        // requests go through it.
        setContainedBinding(this.includedCard1);
        setContainedBinding(this.includedCard3);
        setContainedBinding(this.includedCard2);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0x1, 0x2 and 0x4 belong to card3, card2 and card1, and 0x8 marks a full
            // refresh.
            mDirtyFlags = 0x8L;
        }
        includedCard1.invalidateAll();
        includedCard2.invalidateAll();
        includedCard3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding's mask is clear, pending work in any card still counts. The cards are
        // checked in the order card1, card2, card3, and the first one with pending work returns
        // true.
        if (includedCard1.hasPendingBindings()) {
            return true;
        }
        if (includedCard2.hasPendingBindings()) {
            return true;
        }
        if (includedCard3.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedCard1.setLifecycleOwner(lifecycleOwner);
        includedCard2.setLifecycleOwner(lifecycleOwner);
        includedCard3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 route to card3, card2 and card1. Any other id returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeCard3((LayoutFragStepCard3Binding) object, fieldId);
            case 1:
                return onChangeCard2((LayoutFragStepCard2Binding) object, fieldId);
            case 2:
                return onChangeCard1((LayoutFragStepCard1Binding) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the mask before flushing keeps a card change that arrives during the flush
            // recorded for the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includedCard1);
        ViewDataBinding.executeBindingsOn(includedCard2);
        ViewDataBinding.executeBindingsOn(includedCard3);
    }

    private boolean onChangeCard3(LayoutFragStepCard3Binding card3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCard2(LayoutFragStepCard2Binding card2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCard1(LayoutFragStepCard1Binding card1, int fieldId) {
        // Only field id 0 sets card1's bit; for example, with 0x2 already set, the mask becomes
        // 0x6. Any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
