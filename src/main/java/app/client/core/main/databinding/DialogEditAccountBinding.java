/*
 * Declares typed references to the edit-account dialog's views and the static ways to obtain them.
 * The inflate overloads build the layout anew through inflateInternal, while bind attaches to a
 * view tree that already exists. Either way, a binding subclass supplies the views in the
 * constructor's parameter order. The overloads without a component fill in DataBindingUtil's
 * default component.
 */
package app.client.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

/**
 * Views of dialog_edit_account: the content ConstraintLayout with the pay icon, the account and payee-name fields with their examples and the save button, and the cancel icon beside it.
 */
public abstract class DialogEditAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountExampleText;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView methodIcon;

  @NonNull
  public final TextView nameExampleText;

  @NonNull
  public final EditText payeeNameEditText;

  @NonNull
  public final TextView payeeNameText;

  @NonNull
  public final Button saveButton;

  /**
   * Stores each view as given, so the order must match what the subclass passes; for example,
   * DialogEditAccountBindingImpl hands slot 3 (et_account) as etAccount and slot 9 (cancel_icon)
   * as cancelIcon. _localFieldCount is the number of observables the binding watches, which that
   * subclass sets to 0.
   */
  public DialogEditAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountExampleText, ImageView cancelIcon, ConstraintLayout contentLayout, EditText etAccount, ImageView methodIcon, TextView nameExampleText, EditText payeeNameEditText, TextView payeeNameText, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountExampleText = accountExampleText;
    this.cancelIcon = cancelIcon;
    this.contentLayout = contentLayout;
    this.etAccount = etAccount;
    this.methodIcon = methodIcon;
    this.nameExampleText = nameExampleText;
    this.payeeNameEditText = payeeNameEditText;
    this.payeeNameText = payeeNameText;
    this.saveButton = saveButton;
  }

  @NonNull
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params in the XML are not applied from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false lets root supply layout params without adding the
    // view; with true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_edit_account and returns the binding built for that layout, typed as this
    // class.
    return ViewDataBinding.<DialogEditAccountBinding>inflateInternal(inflater, R.layout.dialog_edit_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEditAccountBinding>inflateInternal(inflater, R.layout.dialog_edit_account, null, false, component);
  }

  public static DialogEditAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a dialog_edit_account tree for the result to be this binding
    // type.
    return (DialogEditAccountBinding)bind(component, view, R.layout.dialog_edit_account);
  }
}
