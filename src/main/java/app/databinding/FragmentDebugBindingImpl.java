/*
 * Binds fragment_debug by mapping the inflated tree into a 14-slot array: slot 0 is the
 * NestedScrollView root, and slots 1 to 13 are the ids listed in the static block. There are no
 * variables, includes or observed fields, so the only mutable state is mDirtyFlags. That flag
 * marks a pending, empty first bind until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

public class FragmentDebugBindingImpl extends FragmentDebugBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The constructor casts by these slot numbers, so changing a number here without changing the
    // matching cast would give a field the wrong button.
    sViewsWithIds.put(R.id.btn_add_money, 1);
    sViewsWithIds.put(R.id.btn_add_coin_bubble_count, 2);
    sViewsWithIds.put(R.id.btn_add_money_bubble_count, 3);
    sViewsWithIds.put(R.id.btn_add_ad_count, 4);
    sViewsWithIds.put(R.id.btn_add_question_right_count, 5);
    sViewsWithIds.put(R.id.btn_applovin_debugger, 6);
    sViewsWithIds.put(R.id.btn_topon_debugger, 7);
    sViewsWithIds.put(R.id.btn_show_reward, 8);
    sViewsWithIds.put(R.id.btn_show_interstitial, 9);
    sViewsWithIds.put(R.id.btn_show_ump_dialog, 10);
    sViewsWithIds.put(R.id.btn_ump_reset, 11);
    sViewsWithIds.put(R.id.nsv_app_info, 12);
    sViewsWithIds.put(R.id.tv_app_info, 13);
  }
  // views
  @NonNull
  private final NestedScrollView rootScrollView;

  public FragmentDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the root plus thirteen ids; the array needs one slot more than the highest number used
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order, so the slots are taken out of
    // sequence. For example, btnAddAdCount gets bindings[4] and btnAddCoinBubbleCount gets
    // bindings[2].
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[11]
        , (androidx.core.widget.NestedScrollView) bindings[12]
        , (android.widget.TextView) bindings[13]
        );
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the tag that was used during mapping on the root view, before setRootTag attaches
    // this binding to it.
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and means a full rebind is pending; hasPendingBindings reports true
        // until executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields were registered (the count passed above is 0), so every call reports no
    // change.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
