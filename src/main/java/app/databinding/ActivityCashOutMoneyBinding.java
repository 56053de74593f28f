/*
 * Holds typed references to the views of the cash-out money screen: the balance and bonus text,
 * local-money text, the amount and method lists, the action button and the top bar. The inflate
 * and bind overloads route through the base ViewDataBinding with R.layout.activity_cash_out_money,
 * which builds the concrete instance. That instance supplies the views positionally to the
 * constructor, and the constructor keeps them in final fields. No binding variables are declared.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.view.RippleImageView;

public abstract class ActivityCashOutMoneyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final RippleImageView ivBack;

  @NonNull
  public final TextView moneyBalance;

  @NonNull
  public final TextView moneyBonus;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final RippleImageView ivRecord;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView moneyTopTitle;

  @NonNull
  public final TextView myBalance;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final TextView tvLocalMoney;

  @NonNull
  public final TextView tvLocalMoney2;

  @NonNull
  public final TextView tvMoneyAmount;

  @NonNull
  public final TextView tvMoneyMethod;

  /**
   * The order of the view parameters is the contract with whichever subclass calls this. Swapping
   * two views of the same type, such as rvList and rvMethods, would compile and then wire the
   * wrong views silently.
   */
  public ActivityCashOutMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAction, ConstraintLayout clContent, LinearLayout llMoney, RippleImageView ivBack,
      TextView moneyBalance, TextView moneyBonus, NestedScrollView svContent, RippleImageView ivRecord,
      RelativeLayout rlTop, ImageView ivIcon, TextView moneyTopTitle, TextView myBalance,
      RecyclerView rvList, RecyclerView rvMethods, TextView tvLocalMoney, TextView tvLocalMoney2,
      TextView tvMoneyAmount, TextView tvMoneyMethod) {
    // Runs before the fields are set, so the base class has the root and component ready for the
    // inflate and bind helpers.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.clContent = clContent;
    this.llMoney = llMoney;
    this.ivBack = ivBack;
    this.moneyBalance = moneyBalance;
    this.moneyBonus = moneyBonus;
    this.svContent = svContent;
    this.ivRecord = ivRecord;
    this.rlTop = rlTop;
    this.ivIcon = ivIcon;
    this.moneyTopTitle = moneyTopTitle;
    this.myBalance = myBalance;
    this.rvList = rvList;
    this.rvMethods = rvMethods;
    this.tvLocalMoney = tvLocalMoney;
    this.tvLocalMoney2 = tvLocalMoney2;
    this.tvMoneyAmount = tvMoneyAmount;
    this.tvMoneyMethod = tvMoneyMethod;
  }

  /**
   * Uses the default component, with no parent and no attach, through the two-argument overload.
   */
  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass the future parent with attachToRoot false when the caller adds the view itself, so the
   * root still receives layout params suited to that parent.
   */
  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflation paths reach inflateInternal with this layout id, so the result always matches
   * activity_cash_out_money.
   */
  @NonNull
  @Deprecated
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCashOutMoneyBinding>inflateInternal(inflater, R.layout.activity_cash_out_money, root, attachToRoot, component);
  }

  /**
   * Same as passing root null and attachToRoot false to the four-argument overload.
   */
  @NonNull
  @Deprecated
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCashOutMoneyBinding>inflateInternal(inflater, R.layout.activity_cash_out_money, null, false, component);
  }

  /**
   * For a view tree that is already inflated from activity_cash_out_money; no new views are
   * created.
   */
  public static ActivityCashOutMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the base bind call check the view against activity_cash_out_money, and the
   * cast narrows the result to this type.
   */
  @Deprecated
  public static ActivityCashOutMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCashOutMoneyBinding)bind(component, view, R.layout.activity_cash_out_money);
  }
}
