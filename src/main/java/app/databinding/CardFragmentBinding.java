/*
 * Declares typed references to the scratch-card cooldown screen's views and bind entry points for
 * a view tree that is already inflated; there are no inflate overloads. CardFragmentBindingImpl
 * fills the fields and passes the root itself as rootLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.StrokeTextView;

/**
 * Views of frag_card_cd, the scratch-card cooldown screen: the root, the "× 3" text and the Get and
 * Not now buttons.
 */
public abstract class CardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGet;

  @NonNull
  public final TextView btnNotNow;

  @NonNull
  public final StrokeTextView multipleText;

  @NonNull
  public final View rootLayout;

  /**
   * CardFragmentBindingImpl follows this order: slot 2 as btnGet, 3 as btnNotNow, 1 as
   * multipleText and root slot 0 as rootLayout.
   */
  public CardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGet, TextView btnNotNow, StrokeTextView multipleText, View rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGet = btnGet;
    this.btnNotNow = btnNotNow;
    this.multipleText = multipleText;
    this.rootLayout = rootLayout;
  }

  public static CardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardFragmentBinding)bind(component, view, R.layout.frag_card_cd);
  }
}
