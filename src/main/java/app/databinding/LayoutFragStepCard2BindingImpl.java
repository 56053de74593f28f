/*
 * Maps the layout's root and two id-tagged text views into three slots and passes the text views
 * to LayoutFragStepCard2Binding, keeping the ConstraintLayout root private. The constructor tags
 * the root and invalidates. Since no variables or observables exist, each binding pass only resets
 * mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;

/**
 * Binding of layout_frag_step_card2: no variables; binding looks up its two text views.
 */
public class LayoutFragStepCard2BindingImpl extends LayoutFragStepCard2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the two text views take slots 1 and 2.
    sViewsWithIds.put(R.id.first_text_view, 1);
    sViewsWithIds.put(R.id.second_text_view, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public LayoutFragStepCard2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 must be the highest slot in sViewsWithIds plus one, here 2 + 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutFragStepCard2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Runs after mapBindings has read the tree; setRootTag then keys this binding onto root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // mDirtyFlags is declared at the end of the class, but as an instance field it is already
        // all ones when the constructor body gets here; this lowers it to 1.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the lock so the 64-bit flag is seen consistently against invalidateAll and
    // executeBindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No expressions: the pass only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
