/*
 * Holds typed references to the views of dialog_confirm_account, so a dialog can reach them
 * without findViewById. The overloads without a component forward to the deprecated ones, passing
 * DataBindingUtil's default component. Those call ViewDataBinding.inflateInternal with this
 * layout, and bind does the same for a view that is already inflated. The fields are final and set
 * only by the constructor, which DialogConfirmAccountBindingImpl calls with the views it maps by
 * id.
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
 * Views of dialog_confirm_account: the content ConstraintLayout with the amount, account, pay icon, payee notice and the close and withdraw buttons, and the cancel icon beside it.
 */
public abstract class DialogConfirmAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final Button withdrawButton;

  /**
   * The views are stored exactly as given. _localFieldCount is the number of observed fields, and
   * the Impl passes 0 for this layout.
   */
  public DialogConfirmAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountText, TextView amountText, ImageView cancelButton, Button closeButton, ConstraintLayout contentLayout, ImageView iconImage, LinearLayout noticeLayout, TextView noticeText, Button withdrawButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountText = accountText;
    this.amountText = amountText;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.noticeLayout = noticeLayout;
    this.noticeText = noticeText;
    this.withdrawButton = withdrawButton;
  }

  @NonNull
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root at once; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is handed to data binding unchanged.
    return ViewDataBinding.<DialogConfirmAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_account, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_confirm_account, because the cast below
   * assumes it.
   */
  public static DialogConfirmAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogConfirmAccountBinding)bind(component, view, R.layout.dialog_confirm_account);
  }
}
