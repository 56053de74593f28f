/*
 * Holds final references to eight named views of layout_title_bar_card: two ConstraintLayouts,
 * four ImageViews (one of them a PressImageView) and two TextViews. Static inflate overloads end
 * in inflateInternal with that layout id and fill in DataBindingUtil's default component when none
 * is given. bind wraps an already inflated view. The constructor's parameter order fixes which
 * view lands in which field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.baselib.base.widget.view.press.PressImageView;
import com.teldania.sweat.step.R;

public abstract class LayoutTitleBarCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIconBg;

  @NonNull
  public final PressImageView ivBack;

  @NonNull
  public final ImageView ivIconMoney;

  @NonNull
  public final ConstraintLayout lyIconRoot;

  @NonNull
  public final ConstraintLayout lyMoneyRoot;

  @NonNull
  public final ImageView moneyBg;

  @NonNull
  public final TextView tvIconCount;

  @NonNull
  public final TextView tvMoneyCount;

  /**
   * Views are stored exactly as supplied, and _localFieldCount goes to ViewDataBinding. ivIconBg
   * is the first view parameter, and any subclass must match this order.
   */
  public LayoutTitleBarCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIconBg, PressImageView ivBack, ImageView ivIconMoney, ConstraintLayout lyIconRoot,
      ConstraintLayout lyMoneyRoot, ImageView moneyBg, TextView tvIconCount,
      TextView tvMoneyCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIconBg = ivIconBg;
    this.ivBack = ivBack;
    this.ivIconMoney = ivIconMoney;
    this.lyIconRoot = lyIconRoot;
    this.lyMoneyRoot = lyMoneyRoot;
    this.moneyBg = moneyBg;
    this.tvIconCount = tvIconCount;
    this.tvMoneyCount = tvMoneyCount;
  }

  @NonNull
  public static LayoutTitleBarCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, attachToRoot false and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleBarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root supplies only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarCardBinding>inflateInternal(inflater, R.layout.layout_title_bar_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarCardBinding>inflateInternal(inflater, R.layout.layout_title_bar_card, null, false, component);
  }

  public static LayoutTitleBarCardBinding bind(@NonNull View view) {
    // Wraps a view already inflated from layout_title_bar_card.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBarCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-class bind result to this type.
    return (LayoutTitleBarCardBinding)bind(component, view, R.layout.layout_title_bar_card);
  }
}
