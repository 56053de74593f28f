/*
 * Declares typed references to the saving-pot dialog's views and bind methods for a tree already
 * inflated from dialog_saving_pot; there are no inflate overloads. DialogSavingPotBindingImpl
 * supplies the views and passes the root itself as dialogAll.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

/**
 * Views of dialog_saving_pot: the full-screen root, the claim button, the close icon and the amount.
 */
public abstract class DialogSavingPotBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dialogAll;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvClaimMoney;

  @NonNull
  public final TextView tvRewardNum;

  /**
   * DialogSavingPotBindingImpl passes slot 0 as dialogAll, 1 as ivClose, 3 as tvClaimMoney and 2
   * as tvRewardNum, so any change to this order must be made there too.
   */
  public DialogSavingPotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dialogAll, ImageView ivClose, TextView tvClaimMoney, TextView tvRewardNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAll = dialogAll;
    this.ivClose = ivClose;
    this.tvClaimMoney = tvClaimMoney;
    this.tvRewardNum = tvRewardNum;
  }

  public static DialogSavingPotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSavingPotBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSavingPotBinding)bind(component, view, R.layout.dialog_saving_pot);
  }
}
