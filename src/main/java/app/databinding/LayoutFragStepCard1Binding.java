/*
 * Holds the two text views of the layout_frag_step_card1 layout, tvGameName (an
 * AdapterLineHeightTextView) and tvNum, for callers that fill them in code. The static inflate and
 * bind helpers create the binding or attach it to an existing view by layout id. When no component
 * is given, they use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.AdapterLineHeightTextView;

public abstract class LayoutFragStepCard1Binding extends ViewDataBinding {

  @NonNull
  public final AdapterLineHeightTextView tvGameName;

  @NonNull
  public final TextView tvNum;

  /**
   * The concrete subclass passes tvGameName from slot 1 and tvNum from slot 2, with 0 observed
   * fields.
   */
  public LayoutFragStepCard1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AdapterLineHeightTextView tvGameName, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGameName = tvGameName;
    this.tvNum = tvNum;
  }

  @NonNull
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return LayoutFragStepCard1Binding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; root otherwise serves only as
    // the parent for layout params.
    return LayoutFragStepCard1Binding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFragStepCard1Binding>inflateInternal(inflater, R.layout.layout_frag_step_card1, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the returned root view still has to be placed by the
    // caller.
    return ViewDataBinding.<LayoutFragStepCard1Binding>inflateInternal(inflater, R.layout.layout_frag_step_card1, null, false, component);
  }

  public static LayoutFragStepCard1Binding bind(@NonNull View view) {
    return LayoutFragStepCard1Binding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFragStepCard1Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from layout_frag_step_card1 and narrows it to this
    // type.
    return (LayoutFragStepCard1Binding)bind(component, view, R.layout.layout_frag_step_card1);
  }
}
