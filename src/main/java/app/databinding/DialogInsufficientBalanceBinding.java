/*
 * Holds final references to the four named views of dialog_insufficient_balance and gives static
 * ways to inflate that layout or wrap a view already inflated from it. Every inflate overload ends
 * in inflateInternal with the same layout id. Overloads without a component argument fill in
 * DataBindingUtil's default component. Subclasses pass the views in the constructor's order:
 * button, content layout, cancel image, icon image.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

public abstract class DialogInsufficientBalanceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnToMakeMoney;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Views are kept exactly as supplied. _localFieldCount goes to ViewDataBinding to size its
   * observed-field tracking.
   */
  public DialogInsufficientBalanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnToMakeMoney, ConstraintLayout clContent, ImageView ivCancel,
      ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToMakeMoney = btnToMakeMoney;
    this.clContent = clContent;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
  }

  @NonNull
  public static DialogInsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, attachToRoot false and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only supplies layout parameters. With true, the
    // inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInsufficientBalanceBinding>inflateInternal(inflater, R.layout.dialog_insufficient_balance, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogInsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInsufficientBalanceBinding>inflateInternal(inflater, R.layout.dialog_insufficient_balance, null, false, component);
  }

  public static DialogInsufficientBalanceBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInsufficientBalanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base-class result for this layout id to this type.
    return (DialogInsufficientBalanceBinding)bind(component, view, R.layout.dialog_insufficient_balance);
  }
}
