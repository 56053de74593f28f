/*
 * Holds typed references to the four views of the activity_cash_out_record layout and offers
 * static entry points that either inflate that layout or wrap a view that is already inflated.
 * Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload ends in the
 * library's bind; both pick the concrete binding from the layout id. WithdrawRecordBindingImpl is
 * a subclass that fills the four final fields from its mapped view array.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.view.RippleImageView;

/**
 * Cash out record binding.
 */
public abstract class CashOutRecordBinding extends ViewDataBinding {
    @NonNull
    public final RippleImageView ivBack;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView rvWithdrawRecord;
    @NonNull
    public final TextView tvTitle;

    /**
     * Only stores the views it is given, so callers such as WithdrawRecordBindingImpl must pass
     * them already found. localFieldCount tells the base class how many observable slots to
     * reserve, and that subclass passes zero.
     */
    public CashOutRecordBinding(Object bindingComponent, View root, int localFieldCount,
                                 RippleImageView ivBack, RelativeLayout rlTop,
                                 RecyclerView rvWithdrawRecord, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rlTop = rlTop;
        this.rvWithdrawRecord = rvWithdrawRecord;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, which produces a view that has no parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        // The cast holds only if the binding registered for activity_cash_out_record is a
        // CashOutRecordBinding subtype.
        return (CashOutRecordBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_cash_out_record, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        return (CashOutRecordBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_cash_out_record, null, false, component);
    }

    public static CashOutRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashOutRecordBinding bind(@NonNull View view,
                                          @Nullable Object component) {
        // Wraps a view that already carries this layout instead of inflating a new one.
        return (CashOutRecordBinding) bind(component, view,
                R.layout.activity_cash_out_record);
    }
}
