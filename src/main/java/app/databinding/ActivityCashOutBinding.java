/*
 * Holds typed references to every view in the cash-out screen layout that has an id, so callers
 * can reach those views without looking them up by id. The static inflate and bind overloads all
 * end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_cash_out,
 * and that call builds the concrete subclass instance. The subclass constructor finds each view
 * and passes it positionally into the constructor here, which stores it in a final field. The
 * binding declares no variables, so after inflation it only offers these references.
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
import com.teldania.sweat.step.base.widget.AdapterLineHeightTextView;
import com.teldania.sweat.step.base.widget.view.MyGuideView;
import com.teldania.sweat.step.base.widget.view.RippleImageView;

public abstract class ActivityCashOutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCashOut;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEditAccount;

  @NonNull
  public final ConstraintLayout clGuideBalanceRect;

  @NonNull
  public final ConstraintLayout clGuideWithdrawItemRect;

  @NonNull
  public final ConstraintLayout clGuideWithdrawMethodRect;

  @NonNull
  public final Button fakeBtnCashOut;

  @NonNull
  public final TextView icBonus;

  @NonNull
  public final RippleImageView ivBack;

  @NonNull
  public final ImageView ivEditAccountBg;

  @NonNull
  public final ImageView ivGuideFinger;

  @NonNull
  public final RippleImageView ivRecord;

  @NonNull
  public final RippleImageView ivRules;

  @NonNull
  public final ImageView ivSanjiao;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llLocalMoney;

  @NonNull
  public final AdapterLineHeightTextView myAccount;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvWithdrawAmount;

  @NonNull
  public final RecyclerView rvWithdrawMethod;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvEditAccount;

  @NonNull
  public final TextView tvLocalMoney;

  @NonNull
  public final TextView tvLocalMoney2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawGuide;

  @NonNull
  public final TextView tvWithdrawMethod;

  @NonNull
  public final NestedScrollView withdrawDetailContainer;

  @NonNull
  public final MyGuideView withdrawGuideView;

  /**
   * The view arguments are positional: a subclass must pass them in exactly this order, because
   * each one is stored straight into the field of the same name with no type or id check beyond
   * the cast the caller performs. _localFieldCount tells the base class how many observable slots
   * to track.
   */
  public ActivityCashOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCashOut, ConstraintLayout clContent, ConstraintLayout clEditAccount,
      ConstraintLayout clGuideBalanceRect, ConstraintLayout clGuideWithdrawItemRect,
      ConstraintLayout clGuideWithdrawMethodRect, Button fakeBtnCashOut, TextView icBonus,
      RippleImageView ivBack, ImageView ivEditAccountBg, ImageView ivGuideFinger,
      RippleImageView ivRecord, RippleImageView ivRules, ImageView ivSanjiao, ImageView ivTopBg,
      LinearLayout llLocalMoney, AdapterLineHeightTextView myAccount, RelativeLayout rlTop,
      RecyclerView rvWithdrawAmount, RecyclerView rvWithdrawMethod, TextView tvBalance,
      TextView tvEditAccount, TextView tvLocalMoney, TextView tvLocalMoney2, TextView tvTitle,
      TextView tvWithdrawAmount, TextView tvWithdrawGuide, TextView tvWithdrawMethod,
      NestedScrollView withdrawDetailContainer, MyGuideView withdrawGuideView) {
    // The base class must be set up first: it keeps the root view and binding component that the
    // inflate and bind paths rely on, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCashOut = btnCashOut;
    this.clContent = clContent;
    this.clEditAccount = clEditAccount;
    this.clGuideBalanceRect = clGuideBalanceRect;
    this.clGuideWithdrawItemRect = clGuideWithdrawItemRect;
    this.clGuideWithdrawMethodRect = clGuideWithdrawMethodRect;
    this.fakeBtnCashOut = fakeBtnCashOut;
    this.icBonus = icBonus;
    this.ivBack = ivBack;
    this.ivEditAccountBg = ivEditAccountBg;
    this.ivGuideFinger = ivGuideFinger;
    this.ivRecord = ivRecord;
    this.ivRules = ivRules;
    this.ivSanjiao = ivSanjiao;
    this.ivTopBg = ivTopBg;
    this.llLocalMoney = llLocalMoney;
    this.myAccount = myAccount;
    this.rlTop = rlTop;
    this.rvWithdrawAmount = rvWithdrawAmount;
    this.rvWithdrawMethod = rvWithdrawMethod;
    this.tvBalance = tvBalance;
    this.tvEditAccount = tvEditAccount;
    this.tvLocalMoney = tvLocalMoney;
    this.tvLocalMoney2 = tvLocalMoney2;
    this.tvTitle = tvTitle;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvWithdrawGuide = tvWithdrawGuide;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.withdrawDetailContainer = withdrawDetailContainer;
    this.withdrawGuideView = withdrawGuideView;
  }

  /**
   * Shortest entry point. It uses the default binding component and goes through the two-argument
   * overload, so the view is inflated with no parent and is not attached.
   */
  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this form when a parent is known, for example inflate(inflater, container, false) inside a
   * fragment. The parent lets the root's layout params be resolved, while false leaves adding the
   * view to the caller.
   */
  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the sibling below. The layout id is fixed to
   * R.layout.activity_cash_out, so the returned object always matches that layout.
   */
  @NonNull
  @Deprecated
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root view; the
    // explicit type argument avoids a cast.
    return ViewDataBinding.<ActivityCashOutBinding>inflateInternal(inflater, R.layout.activity_cash_out, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false. With no parent, the
   * root's layout params from XML are not resolved against a container.
   */
  @NonNull
  @Deprecated
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false here mean the inflated tree has no parent and is left detached for the caller
    // to place.
    return ViewDataBinding.<ActivityCashOutBinding>inflateInternal(inflater, R.layout.activity_cash_out, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated, such as an activity's content view, instead of
   * inflating a new one. Delegates with the default component.
   */
  public static ActivityCashOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the fixed layout id lets the base bind call check the view against activity_cash_out
   * before a binding is returned; the cast then narrows the result to this type.
   */
  @Deprecated
  public static ActivityCashOutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCashOutBinding)bind(component, view, R.layout.activity_cash_out);
  }
}
