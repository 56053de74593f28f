/*
 * Typed holder for the two TextViews of layout_frag_step_card2, named firstTextView and
 * secondTextView. Its inflate overloads build that layout through ViewDataBinding.inflateInternal,
 * and the short forms supply DataBindingUtil.getDefaultComponent(). The bind overloads attach to a
 * view that was already inflated from this layout.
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

public abstract class LayoutFragStepCard2Binding extends ViewDataBinding {

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Both fields are set once here from views the concrete subclass found; _localFieldCount is
   * passed straight to the base class.
   */
  public LayoutFragStepCard2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstTextView, TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @NonNull
  public static LayoutFragStepCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return LayoutFragStepCard2Binding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFragStepCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the tree is added to root only when attachToRoot is
    // true.
    return LayoutFragStepCard2Binding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragStepCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFragStepCard2Binding>inflateInternal(inflater, R.layout.layout_frag_step_card2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFragStepCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<LayoutFragStepCard2Binding>inflateInternal(inflater, R.layout.layout_frag_step_card2, null, false, component);
  }

  public static LayoutFragStepCard2Binding bind(@NonNull View view) {
    return LayoutFragStepCard2Binding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFragStepCard2Binding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view inflated from layout_frag_step_card2 by its layout id and casts
    // the result to this type.
    return (LayoutFragStepCard2Binding)bind(component, view, R.layout.layout_frag_step_card2);
  }
}
