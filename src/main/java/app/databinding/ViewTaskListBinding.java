/*
 * Holds final references to a RecyclerView and two TextViews of view_task_list and gives static
 * inflate and bind entry points for that layout. Non-deprecated overloads fill in
 * DataBindingUtil's default component and forward to deprecated ones, which call inflateInternal
 * with the layout id. bind wraps a view already inflated from that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldania.sweat.step.R;

public abstract class ViewTaskListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView taskList;

  /**
   * The parameter order is taskList, emptyText, headerText, which differs from the field order.
   * Putting a TextView where the RecyclerView goes fails to compile, but swapping the two
   * TextViews compiles and silently crosses the fields.
   */
  public ViewTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView taskList, TextView emptyText, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.headerText = headerText;
    this.taskList = taskList;
  }

  @NonNull
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: null parent and attachToRoot false, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTaskListBinding>inflateInternal(inflater, R.layout.view_task_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewTaskListBinding>inflateInternal(inflater, R.layout.view_task_list, null, false, component);
  }

  public static ViewTaskListBinding bind(@NonNull View view) {
    // Wraps an existing view of view_task_list, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-class bind result for view_task_list to this type.
    return (ViewTaskListBinding)bind(component, view, R.layout.view_task_list);
  }
}
