/*
 * Concrete binding for the scratch-card layout. It maps the inflated tree into a 13-slot array,
 * passes the slots to the abstract parent, and links the three included bindings as children. The
 * layout declares no variables, so rebinding only clears dirty bits and forwards invalidateAll,
 * hasPendingBindings, executeBindings and the lifecycle owner to the included bindings. A change
 * reported by an included binding sets one bit in mDirtyFlags; the flag mapping at the end of the
 * class shows which bit belongs to which child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldania.sweat.step.R;

public class ActivityScratchCardBindingImpl extends ActivityScratchCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are 13 slots: 0 is the root, 1 is the container, 2 to 4 are the included layouts and 5
    // to 12 are the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The root (index 0) hosts the title bar include, stored in slot 2. The container (index 1)
    // hosts the reward and card includes, stored in slots 3 and 4.
    sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar_card"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar_card});
    sIncludes.setIncludes(1, 
            new String[] {"layout_scratch_reward", "layout_scratch_card"},
            new int[] {3, 4},
            new int[] {R.layout.layout_scratch_reward,
                R.layout.layout_scratch_card});
    // Maps each view id to its slot so the constructor can cast bindings[n] to the matching field.
    // A slot number must not repeat here or clash with an include slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_game_bg, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.iv_tip, 7);
    sViewsWithIds.put(R.id.scratchCardView, 8);
    sViewsWithIds.put(R.id.tv_card_count, 9);
    sViewsWithIds.put(R.id.ly_fragment_root, 10);
    sViewsWithIds.put(R.id.ivAnimReward, 11);
    sViewsWithIds.put(R.id.fly_anim_root, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ActivityScratchCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills the array before the private constructor runs, because
    // the super call needs the views as arguments.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityScratchCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed local fields and matches the three cases in onFieldChange.
    // For example, flyAnimRoot takes bindings[12] because fly_anim_root was put at 12 above.
    super(bindingComponent, root, 3
        , (android.widget.FrameLayout) bindings[12]
        , (app.databinding.GridCardBindingBase) bindings[4]
        , (app.databinding.LayoutScratchRewardBinding) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.FrameLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (app.databinding.LayoutTitleBarCardBinding) bindings[2]
        , (com.teldania.sweat.step.base.widget.ScratchCardView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.teldania.sweat.step.base.widget.StrokeTextView) bindings[6]
        );
    // Registers each included binding as contained in this one; this happens before invalidateAll
    // forwards to them.
    setContainedBinding(this.layoutScratchCard);
    setContainedBinding(this.layoutScratchReward);
    // Removes the marker tag that mapBindings used to find the container view.
    this.constraintContainer.setTag(null);
    setContainedBinding(this.layoutTitleBarCard);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on root, so a later bind or getBinding on the same view returns this
    // instance.
    setRootTag(root);
    // Must come after every field is assigned, because invalidateAll calls into the three included
    // bindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the bit for the layout itself. Plain assignment rather than OR drops any child
        // bits, since a full rebind covers them anyway.
        mDirtyFlags = 0x8L;
    }
    // The children are invalidated too, so a single executeBindings refreshes the whole tree.
    layoutTitleBarCard.invalidateAll();
    layoutScratchReward.invalidateAll();
    layoutScratchCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This binding's own flags are checked first under the lock; the children are then asked in
      // order, and the first one with pending work ends the search.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutTitleBarCard.hasPendingBindings()) {
      return true;
    }
    if (layoutScratchReward.hasPendingBindings()) {
      return true;
    }
    if (layoutScratchCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables, so nothing is stored and true is returned for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each include gets the same owner, so all three follow the same lifecycle as this binding.
    layoutTitleBarCard.setLifecycleOwner(lifecycleOwner);
    layoutScratchReward.setLifecycleOwner(lifecycleOwner);
    layoutScratchCard.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot of the observed child (0 is the title bar, 1 the reward, 2 the
    // card); any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onLayoutTitleBarCardChanged((app.databinding.LayoutTitleBarCardBinding) object, fieldId);
      case 1 :
        return onLayoutScratchRewardChanged((app.databinding.LayoutScratchRewardBinding) object, fieldId);
      case 2 :
        return onLayoutScratchCardChanged((app.databinding.GridCardBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onLayoutTitleBarCardChanged(app.databinding.LayoutTitleBarCardBinding LayoutTitleBarCard, int fieldId) {
    // Only fieldId 0 marks the child as dirty; any other field id returns false and leaves the
    // flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onLayoutScratchRewardChanged(app.databinding.LayoutScratchRewardBinding LayoutScratchReward, int fieldId) {
    // Example: a reward change with fieldId 0 turns flags 0x0 into 0x2 and returns true, so a
    // rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onLayoutScratchCardChanged(app.databinding.GridCardBindingBase LayoutScratchCard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the children run, so a change raised while they bind marks this
      // binding dirty again instead of being lost.
      mDirtyFlags = 0;
    }
    // Runs each included binding's pending work in a fixed order: title bar, then reward, then
    // card.
    executeBindingsOn(layoutTitleBarCard);
    executeBindingsOn(layoutScratchReward);
    executeBindingsOn(layoutScratchCard);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutTitleBarCard
      flag 1 (0x2L): layoutScratchReward
      flag 2 (0x4L): layoutScratchCard
      flag 3 (0x8L): null
    flag mapping end*/
}
