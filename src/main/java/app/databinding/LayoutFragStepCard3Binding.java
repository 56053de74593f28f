package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

/**
 * Typed access to R.layout.layout_frag_step_card3, which frag_step and frag_task include. The card
 * holds no view that code reads, so the binding has only its root.
 */
public abstract class LayoutFragStepCard3Binding extends ViewDataBinding {

  public LayoutFragStepCard3Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutFragStepCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutFragStepCard3Binding>inflateInternal(inflater, R.layout.layout_frag_step_card3, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutFragStepCard3Binding bind(@NonNull View view) {
    return (LayoutFragStepCard3Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_frag_step_card3);
  }
}
