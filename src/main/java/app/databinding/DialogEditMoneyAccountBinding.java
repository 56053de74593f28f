/*
 * Holds final references to the thirteen named views of the dialog_edit_money_account layout and
 * offers static ways to get an instance. Each reference is set once, at construction. Every
 * inflate overload ends in inflateInternal with R.layout.dialog_edit_money_account and differs
 * only in parent, attach flag and binding component. The bind overloads wrap a view already
 * inflated from that layout. A subclass supplies the views in the constructor's parameter order,
 * so that order, not the field order, decides which view lands in which field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

public abstract class DialogEditMoneyAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMoneyAccountSave;

  @NonNull
  public final ConstraintLayout clMoneyContent;

  @NonNull
  public final EditText etMoneyAccount;

  @NonNull
  public final EditText etMoneyPayeeName;

  @NonNull
  public final ImageView ivMethodMoney;

  @NonNull
  public final ImageView ivMoneyCancel;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvMoneyAccountExample;

  @NonNull
  public final TextView tvMoneyMethod;

  @NonNull
  public final TextView tvMoneyNameExample;

  @NonNull
  public final TextView tvMoneyPayeeName;

  @NonNull
  public final TextView tvMoneyTitle;

  @NonNull
  public final TextView tvMyMoneyAccount;

  /**
   * Each view is stored exactly as passed. _localFieldCount goes to ViewDataBinding, which uses it
   * to size its tracking of observed fields.
   */
  public DialogEditMoneyAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnMoneyAccountSave, ConstraintLayout clMoneyContent,
      EditText etMoneyAccount, EditText etMoneyPayeeName, ImageView ivMethodMoney,
      ImageView ivMoneyCancel, Space space, TextView tvMoneyAccountExample,
      TextView tvMoneyMethod, TextView tvMoneyNameExample, TextView tvMoneyPayeeName,
      TextView tvMoneyTitle, TextView tvMyMoneyAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMoneyAccountSave = btnMoneyAccountSave;
    this.clMoneyContent = clMoneyContent;
    this.etMoneyAccount = etMoneyAccount;
    this.etMoneyPayeeName = etMoneyPayeeName;
    this.ivMethodMoney = ivMethodMoney;
    this.ivMoneyCancel = ivMoneyCancel;
    this.space = space;
    this.tvMoneyAccountExample = tvMoneyAccountExample;
    this.tvMoneyMethod = tvMoneyMethod;
    this.tvMoneyNameExample = tvMoneyNameExample;
    this.tvMoneyPayeeName = tvMoneyPayeeName;
    this.tvMoneyTitle = tvMoneyTitle;
    this.tvMyMoneyAccount = tvMyMoneyAccount;
  }

  @NonNull
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component. This delegates to the two-argument form, which
    // passes a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component filled in. When
    // root is non-null and attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditMoneyAccountBinding>inflateInternal(inflater, R.layout.dialog_edit_money_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no layout parameters from a container until it
    // is added to one.
    return ViewDataBinding.<DialogEditMoneyAccountBinding>inflateInternal(inflater, R.layout.dialog_edit_money_account, null, false, component);
  }

  public static DialogEditMoneyAccountBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditMoneyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind resolves a binding for this layout id, and the cast narrows it to this
    // type.
    return (DialogEditMoneyAccountBinding)bind(component, view, R.layout.dialog_edit_money_account);
  }
}
