/*
 * Binds the step screen's layout. A static table maps view ids and three included card layouts to
 * slots in one array, and the constructor casts those slots into the superclass fields. The rest
 * of the class keeps a bit mask of pending work: each card's changes set that card's own bit in
 * mDirtyFlags, and invalidateAll sets a separate bit. executeBindings clears the mask and then
 * flushes every included card binding. Invalidation, lifecycle ownership and pending-state checks
 * are forwarded to the three included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.CircleTickView;
import com.teldania.sweat.step.base.widget.CoinRewardLayout;
import com.teldania.sweat.step.base.widget.GuideTextView;
import com.teldania.sweat.step.base.widget.ScrollDigitalAnimation;
import com.teldania.sweat.step.base.widget.StepBtnView;
import com.teldania.sweat.step.base.widget.StepMsgLayout;

/**
 * Step binding.
 */
public class FragStepBindingImpl extends FragStepBinding {
    /**
     * Sized 28 to match the slot count passed to mapBindings, so every index used below, 0 to 27,
     * has a place.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = new ViewDataBinding.IncludedLayouts(28);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three cards are included inside the view at slot 1. They land at slots 2, 3 and 4 as
        // their own binding objects, in the same order as the layout names and layout ids given.
        sIncludes.setIncludes(1,
                new String[] { "layout_frag_step_card1", "layout_frag_step_card2",
                        "layout_frag_step_card3" }, new int[] { 2, 3, 4 },
                new int[] { R.layout.layout_frag_step_card1, R.layout.layout_frag_step_card2,
                        R.layout.layout_frag_step_card3 });
        sViewsWithIds = new SparseIntArray();
        // Each entry ties an id to a slot. For example, R.id.scrollView maps to 5, which the
        // constructor then casts to NestedScrollView.
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.step_top, 6);
        sViewsWithIds.put(R.id.progress_view, 7);
        sViewsWithIds.put(R.id.step_goal, 8);
        sViewsWithIds.put(R.id.step_anni, 9);
        sViewsWithIds.put(R.id.curr_step, 10);
        sViewsWithIds.put(R.id.tv_goal_step, 11);
        sViewsWithIds.put(R.id.step_btn_view, 12);
        sViewsWithIds.put(R.id.tv_walking_guide, 13);
        sViewsWithIds.put(R.id.coin_lt, 14);
        sViewsWithIds.put(R.id.coin_rt, 15);
        sViewsWithIds.put(R.id.coin_lb, 16);
        sViewsWithIds.put(R.id.coin_rb, 17);
        sViewsWithIds.put(R.id.money_1, 18);
        sViewsWithIds.put(R.id.money_2, 19);
        sViewsWithIds.put(R.id.space, 20);
        sViewsWithIds.put(R.id.step_msg_layout, 21);
        sViewsWithIds.put(R.id.more_game_ic, 22);
        sViewsWithIds.put(R.id.line1, 23);
        sViewsWithIds.put(R.id.line2, 24);
        sViewsWithIds.put(R.id.iv_card_game, 25);
        sViewsWithIds.put(R.id.iv_wheel_game, 26);
        sViewsWithIds.put(R.id.iv_knife_game, 27);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 28-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private FragStepBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order differs from argument order, so any change to the id table must be matched
        // here. A mismatched index yields a ClassCastException or the wrong view in a field.
        super(bindingComponent, root, 3, (CoinRewardLayout) bindings[16],
                (CoinRewardLayout) bindings[14], (CoinRewardLayout) bindings[17],
                (CoinRewardLayout) bindings[15], (ConstraintLayout) bindings[1],
                (ScrollDigitalAnimation) bindings[10], (ImageView) bindings[25],
                (ImageView) bindings[27], (ImageView) bindings[26], (Guideline) bindings[23],
                (Guideline) bindings[24], (LayoutFragStepCard1Binding) bindings[2],
                (LayoutFragStepCard3Binding) bindings[4], (LayoutFragStepCard2Binding) bindings[3],
                (CoinRewardLayout) bindings[18], (CoinRewardLayout) bindings[19],
                (ImageView) bindings[22], (CircleTickView) bindings[7], 
                (NestedScrollView) bindings[5],
                (Space) bindings[20], (ImageView) bindings[9], (StepBtnView) bindings[12],
                (ConstraintLayout) bindings[8], (StepMsgLayout) bindings[21],
                (ConstraintLayout) bindings[6], (TextView) bindings[11],
                (GuideTextView) bindings[13]);
        // Clears the marker tag that mapBindings read on this view.
        this.clStepRoot.setTag(null);
        // Linking each included binding to this parent routes their rebind requests through this
        // binding.
        setContainedBinding(this.includedStepInfo);
        setContainedBinding(this.includedStepTip);
        setContainedBinding(this.includedStepHint);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field, including mboundView0, is set before the first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the bit above the three card bits (0x1, 0x2 and 0x4) and marks a full
            // refresh.
            mDirtyFlags = 0x8L;
        }
        includedStepInfo.invalidateAll();
        includedStepHint.invalidateAll();
        includedStepTip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a card change or a full refresh, means work is pending.
            // Otherwise the answer depends on the three included bindings, and the first one that
            // reports pending work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedStepInfo.hasPendingBindings()) {
            return true;
        }
        if (includedStepHint.hasPendingBindings()) {
            return true;
        }
        if (includedStepTip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value and returns true on every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedStepInfo.setLifecycleOwner(lifecycleOwner);
        includedStepHint.setLifecycleOwner(lifecycleOwner);
        includedStepTip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 belong to card3, card2 and card1 respectively. Any other id
        // returns false, so no rebind is requested.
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
            // The mask is cleared before the cards are flushed. A change that arrives during the
            // flush therefore sets a fresh bit and stays recorded for the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includedStepInfo);
        ViewDataBinding.executeBindingsOn(includedStepHint);
        ViewDataBinding.executeBindingsOn(includedStepTip);
    }

    private boolean onChangeCard3(LayoutFragStepCard3Binding card3, int fieldId) {
        // Only field id 0 marks this parent dirty. For example, a change to card3 turns a mask of
        // 0 into 0x1, and any other field id leaves the mask alone and returns false.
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
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
