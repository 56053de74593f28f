/*
 * Holds final references to three views of layout_scratch_reward, two FrameLayouts and a TextView,
 * and provides static inflate and bind entry points for that layout. Non-deprecated overloads add
 * DataBindingUtil's default component and forward to deprecated ones, which call inflateInternal
 * with the layout id. Subclasses pass the views in constructor order: flRewardFrame, spineRoot,
 * tvCardRewardNum.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

public abstract class LayoutScratchRewardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRewardFrame;

  @NonNull
  public final FrameLayout spineRoot;

  @NonNull
  public final TextView tvCardRewardNum;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observed-field tracking; the views are
   * stored as passed.
   */
  public LayoutScratchRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRewardFrame, FrameLayout spineRoot, TextView tvCardRewardNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRewardFrame = flRewardFrame;
    this.spineRoot = spineRoot;
    this.tvCardRewardNum = tvCardRewardNum;
  }

  @NonNull
  public static LayoutScratchRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent, attachToRoot false and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutScratchRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutScratchRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutScratchRewardBinding>inflateInternal(inflater, R.layout.layout_scratch_reward, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutScratchRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutScratchRewardBinding>inflateInternal(inflater, R.layout.layout_scratch_reward, null, false, component);
  }

  public static LayoutScratchRewardBinding bind(@NonNull View view) {
    // Wraps a view already inflated from layout_scratch_reward, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScratchRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result for layout_scratch_reward to this type.
    return (LayoutScratchRewardBinding)bind(component, view, R.layout.layout_scratch_reward);
  }
}
