/*
 * Holds typed references to the views of the activity_scratch_card layout, including three
 * bindings for its included sub-layouts, so callers can reach them without findViewById. The
 * static inflate overloads build the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a root that is already inflated. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take it. The
 * concrete subclass hands every view to the constructor once, and all fields are final from then
 * on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.ScratchCardView;
import com.teldania.sweat.step.base.widget.StrokeTextView;

public abstract class ActivityScratchCardBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flyAnimRoot;

  @NonNull
  public final GridCardBindingBase layoutScratchCard;

  @NonNull
  public final LayoutScratchRewardBinding layoutScratchReward;

  @NonNull
  public final ImageView ivAnimReward;

  @NonNull
  public final ImageView ivGameBg;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final FrameLayout lyFragmentRoot;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final LayoutTitleBarCardBinding layoutTitleBarCard;

  @NonNull
  public final ScratchCardView scratchCardView;

  @NonNull
  public final TextView tvCardCount;

  @NonNull
  public final StrokeTextView tvTitle;

  /**
   * _localFieldCount tells the base class how many observed child objects to track. The concrete
   * subclass passes 3 here, one for each included binding. The view arguments are stored as they
   * arrive, taken from the slot array built when the layout was mapped.
   */
  public ActivityScratchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flyAnimRoot, GridCardBindingBase layoutScratchCard,
      LayoutScratchRewardBinding layoutScratchReward, ImageView ivAnimReward, ImageView ivGameBg,
      ImageView ivTip, FrameLayout lyFragmentRoot, ConstraintLayout constraintContainer,
      LayoutTitleBarCardBinding layoutTitleBarCard, ScratchCardView scratchCardView,
      TextView tvCardCount, StrokeTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flyAnimRoot = flyAnimRoot;
    this.layoutScratchCard = layoutScratchCard;
    this.layoutScratchReward = layoutScratchReward;
    this.ivAnimReward = ivAnimReward;
    this.ivGameBg = ivGameBg;
    this.ivTip = ivTip;
    this.lyFragmentRoot = lyFragmentRoot;
    this.constraintContainer = constraintContainer;
    this.layoutTitleBarCard = layoutTitleBarCard;
    this.scratchCardView = scratchCardView;
    this.tvCardCount = tvCardCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityScratchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and delegates to the two-argument overload, which inflates
    // without a parent.
    return ActivityScratchCardBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ActivityScratchCardBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it is the parent for the new tree's layout params and also the attach
    // target if attachToRoot is true.
    return ViewDataBinding.<ActivityScratchCardBinding>inflateInternal(inflater, R.layout.activity_scratch_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view to the
    // hierarchy itself.
    return ViewDataBinding.<ActivityScratchCardBinding>inflateInternal(inflater, R.layout.activity_scratch_card, null, false, component);
  }

  public static ActivityScratchCardBinding bind(@NonNull View view) {
    // Binds to a view tree that already exists, for example one set through setContentView,
    // instead of inflating a new one.
    return ActivityScratchCardBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScratchCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_scratch_card layout id and narrows the
    // result to this type.
    return (ActivityScratchCardBinding)bind(component, view, R.layout.activity_scratch_card);
  }
}
