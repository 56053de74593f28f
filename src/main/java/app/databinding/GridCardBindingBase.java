/*
 * Declares the single typed reference for the scratch-card layout, a GridCardView, and bind
 * methods for a view tree already inflated from layout_scratch_card. The constructor stores
 * whatever view its caller passes. bind casts the built binding to this type, so the view must
 * come from that layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.GridCardView;

/**
 * Views of layout_scratch_card: the 3×3 card grid shown under the scratch mask.
 */
public abstract class GridCardBindingBase extends ViewDataBinding {
  @NonNull
  public final GridCardView cardRewardView;

  public GridCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      GridCardView cardRewardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRewardView = cardRewardView;
  }

  public static GridCardBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridCardBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (GridCardBindingBase)bind(component, view, R.layout.layout_scratch_card);
  }
}
