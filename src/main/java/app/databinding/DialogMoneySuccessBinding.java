/*
 * Holds final references to the seven named views of dialog_money_success, one of them a
 * PressTextView, and offers static inflate and bind entry points for that layout. The two
 * non-deprecated inflate overloads add DataBindingUtil's default component and forward to the
 * deprecated ones, which call inflateInternal with the layout id. bind wraps a view already
 * inflated from that layout. A subclass must pass the views in the constructor's parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.baselib.base.widget.view.press.PressTextView;
import com.teldania.sweat.step.R;

public abstract class DialogMoneySuccessBinding extends ViewDataBinding {
  @NonNull
  public final PressTextView confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView titleText;

  /**
   * Each view is stored as passed. The three leading arguments go unchanged to ViewDataBinding,
   * where _localFieldCount sizes its observed-field tracking.
   */
  public DialogMoneySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressTextView confirmButton, ConstraintLayout contentLayout, TextView detailText,
      TextView descriptionText, TextView tipText, TextView textView2, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.descriptionText = descriptionText;
    this.tipText = tipText;
    this.textView2 = textView2;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root, because the chain reaches inflateInternal with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. When root is non-null, it provides layout parameters even if
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMoneySuccessBinding>inflateInternal(inflater, R.layout.dialog_money_success, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMoneySuccessBinding>inflateInternal(inflater, R.layout.dialog_money_success, null, false, component);
  }

  public static DialogMoneySuccessBinding bind(@NonNull View view) {
    // Wraps an already inflated view of dialog_money_success, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMoneySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, and the cast narrows it to this layout's type.
    return (DialogMoneySuccessBinding)bind(component, view, R.layout.dialog_money_success);
  }
}
