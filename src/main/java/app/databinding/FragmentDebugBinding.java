/*
 * Gives typed access to the fragment_debug layout: eleven buttons, a NestedScrollView and a
 * TextView. The buttons are only view references here, and what each one does depends on whoever
 * sets its listeners. Instances are created through the static inflate and bind helpers, which
 * pass the layout id to ViewDataBinding and use DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

public abstract class FragmentDebugBinding extends ViewDataBinding {

  /**
   * Every field is non-null and final once constructed; the concrete subclass assigns them from
   * the mapped slot array.
   */
  @NonNull
  public final Button btnAddAdCount;

  @NonNull
  public final Button btnAddCoinBubbleCount;

  @NonNull
  public final Button btnAddMoney;

  @NonNull
  public final Button btnAddMoneyBubbleCount;

  @NonNull
  public final Button btnAddQuestionRightCount;

  @NonNull
  public final Button btnApplovinDebugger;

  @NonNull
  public final Button btnShowInterstitial;

  @NonNull
  public final Button btnShowReward;

  @NonNull
  public final Button btnShowUmpDialog;

  @NonNull
  public final Button btnToponDebugger;

  @NonNull
  public final Button btnUmpReset;

  /**
   * This NestedScrollView is a different view from the root one: the concrete subclass takes it
   * from slot 12, while the root is slot 0.
   */
  @NonNull
  public final NestedScrollView nsvAppInfo;

  @NonNull
  public final TextView tvAppInfo;

  /**
   * Parameters are in alphabetical order by field name, which is not the order of the ids in the
   * layout. Callers pass arguments by position and must follow this order.
   */
  public FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddAdCount, Button btnAddCoinBubbleCount, Button btnAddMoney,
      Button btnAddMoneyBubbleCount, Button btnAddQuestionRightCount, Button btnApplovinDebugger,
      Button btnShowInterstitial, Button btnShowReward, Button btnShowUmpDialog,
      Button btnToponDebugger, Button btnUmpReset, NestedScrollView nsvAppInfo, TextView tvAppInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAdCount = btnAddAdCount;
    this.btnAddCoinBubbleCount = btnAddCoinBubbleCount;
    this.btnAddMoney = btnAddMoney;
    this.btnAddMoneyBubbleCount = btnAddMoneyBubbleCount;
    this.btnAddQuestionRightCount = btnAddQuestionRightCount;
    this.btnApplovinDebugger = btnApplovinDebugger;
    this.btnShowInterstitial = btnShowInterstitial;
    this.btnShowReward = btnShowReward;
    this.btnShowUmpDialog = btnShowUmpDialog;
    this.btnToponDebugger = btnToponDebugger;
    this.btnUmpReset = btnUmpReset;
    this.nsvAppInfo = nsvAppInfo;
    this.tvAppInfo = tvAppInfo;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and inflates with no parent.
    return FragmentDebugBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentDebugBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_debug; root acts as the parent, and the tree is attached to it
    // only when attachToRoot is true.
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, null, false, component);
  }

  public static FragmentDebugBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_debug, using the default component.
    return FragmentDebugBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup is keyed by the fragment_debug layout id, and the result is cast to this
    // type.
    return (FragmentDebugBinding)bind(component, view, R.layout.fragment_debug);
  }
}
