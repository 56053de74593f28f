/*
 * Holds typed references to the views of dialog_confirm_money_account. The set is the same as in
 * the account dialog's binding, except that a confirm button takes the place of the withdraw
 * button. The overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component, and those call ViewDataBinding.inflateInternal with this layout. bind casts
 * the binding found for a view that is already inflated. The fields are final and set only by the
 * constructor, so a binding always points at the views it was built with.
 */
package app.client.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

/**
 * Views of dialog_confirm_money_account: the content ConstraintLayout with the amount, account, pay icon, payee notice and the close and confirm buttons, and the cancel icon beside it.
 */
public abstract class DialogConfirmMoneyAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView noticeText;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The views are stored as
   * given, in parameter order.
   */
  public DialogConfirmMoneyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountText, TextView amountText, ImageView cancelButton, Button closeButton, Button confirmButton, ConstraintLayout contentLayout, ImageView iconImage, LinearLayout noticeLayout, TextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountText = accountText;
    this.amountText = amountText;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.noticeLayout = noticeLayout;
    this.noticeText = noticeText;
  }

  @NonNull
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, passing the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root right away; with false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmMoneyAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_money_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching inflate the layout on its own, as a dialog's content view is.
    return ViewDataBinding.<DialogConfirmMoneyAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_money_account, null, false, component);
  }

  public static DialogConfirmMoneyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmMoneyAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (DialogConfirmMoneyAccountBinding)bind(component, view, R.layout.dialog_confirm_money_account);
  }
}
