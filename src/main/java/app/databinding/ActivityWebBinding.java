/*
 * Exposes the views of the activity_web layout as final fields: a back button, a top bar, a title,
 * an indicator and a WebView. Instances are created through the static inflate and bind methods,
 * which resolve the concrete subclass from the layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.baselib.base.widget.view.press.PressImageView;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.indicator.WebIndicator;

public abstract class ActivityWebBinding extends ViewDataBinding {

  @NonNull
  public final PressImageView ivBack;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebIndicator webIndicator;

  @NonNull
  public final WebView webView;

  /**
   * Called by the concrete subclass with views already found by id. That subclass passes 0 for
   * _localFieldCount because nothing in this layout is observed.
   */
  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressImageView ivBack, FrameLayout layoutTop, TextView tvTitle, WebIndicator webIndicator,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.tvTitle = tvTitle;
    this.webIndicator = webIndicator;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityWebBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated tree is added
    // to root.
    return ActivityWebBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller has to place the returned root view
    // itself.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return ActivityWebBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from activity_web and casts it to this type.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
