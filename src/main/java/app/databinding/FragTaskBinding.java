/*
 * Declares the views of the frag_task layout as final fields, including three included card
 * bindings, and gives static inflate and bind entry points. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.frag_task, and binding an existing view goes
 * through the library's bind; both pick the concrete binding by layout id. FragTaskBindingImpl
 * supplies the views in the constructor's parameter order. Several fields have names that differ
 * from their view ids, so the slot mapping in FragTaskBindingImpl shows which view each field
 * holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.module.step.task.TaskView;

/**
 * Task binding.
 */
public abstract class FragTaskBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Filled from the view with id imageView, not from an id that matches this name.
     */
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivBalanceMoney;
    @NonNull
    public final ImageView ivCardGame;
    @NonNull
    public final ImageView ivKnifeGame;
    @NonNull
    public final ImageView ivWheelGame;
    /**
     * Holds the view with id line1.
     */
    @NonNull
    public final Guideline lineGuideline;
    /**
     * A nested binding for layout_frag_step_card1, included inside contentLayout.
     * FragTaskBindingImpl registers it as a contained binding.
     */
    @NonNull
    public final LayoutFragStepCard1Binding includedCard1;
    /**
     * Holds the view with id ly_coin.
     */
    @NonNull
    public final ConstraintLayout coinLayoutLeft;
    @NonNull
    public final LayoutFragStepCard3Binding includedCard3;
    /**
     * Holds the view with id ly_money.
     */
    @NonNull
    public final ConstraintLayout moneyLayout;
    @NonNull
    public final LayoutFragStepCard2Binding includedCard2;
    /**
     * Holds the view with id space.
     */
    @NonNull
    public final Space spaceMoney;
    /**
     * Holds the view with id space_game_and_today_task.
     */
    @NonNull
    public final Space spaceGameAndTodayTask;
    /**
     * Holds the view with id step_top.
     */
    @NonNull
    public final ConstraintLayout taskContainer;
    @NonNull
    public final TaskView taskViewRoutine;
    @NonNull
    public final TaskView taskViewToday;
    @NonNull
    public final TextView tvCashoutCoin;
    @NonNull
    public final TextView tvCashoutMoney;
    @NonNull
    public final TextView tvCoinExchange;
    @NonNull
    public final TextView tvCoinNum;
    @NonNull
    public final TextView tvGameTitle;
    @NonNull
    public final TextView tvMoneyExchange;
    @NonNull
    public final TextView tvMoneyNum;

    /**
     * The parameter order is fixed by the call in FragTaskBindingImpl, which passes slots in a
     * different order than its id table. Reordering the parameters here requires reordering that
     * call too.
     */
    public FragTaskBinding(Object bindingComponent, View root, int localFieldCount,
                              ConstraintLayout contentLayout, ImageView ivIcon,
                              ImageView ivBalanceMoney, ImageView ivCardGame, ImageView ivKnifeGame,
                              ImageView ivWheelGame, Guideline lineGuideline,
                              LayoutFragStepCard1Binding includedCard1, ConstraintLayout coinLayoutLeft,
                              LayoutFragStepCard3Binding includedCard3, ConstraintLayout moneyLayout,
                              LayoutFragStepCard2Binding includedCard2, Space spaceMoney,
                              Space spaceGameAndTodayTask,
                              ConstraintLayout taskContainer, TaskView taskViewRoutine,
                              TaskView taskViewToday, TextView tvCashoutCoin,
                              TextView tvCashoutMoney, TextView tvCoinExchange,
                              TextView tvCoinNum, TextView tvGameTitle, TextView tvMoneyExchange,
                              TextView tvMoneyNum) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.ivIcon = ivIcon;
        this.ivBalanceMoney = ivBalanceMoney;
        this.ivCardGame = ivCardGame;
        this.ivKnifeGame = ivKnifeGame;
        this.ivWheelGame = ivWheelGame;
        this.lineGuideline = lineGuideline;
        this.includedCard1 = includedCard1;
        this.coinLayoutLeft = coinLayoutLeft;
        this.includedCard3 = includedCard3;
        this.moneyLayout = moneyLayout;
        this.includedCard2 = includedCard2;
        this.spaceMoney = spaceMoney;
        this.spaceGameAndTodayTask = spaceGameAndTodayTask;
        this.taskContainer = taskContainer;
        this.taskViewRoutine = taskViewRoutine;
        this.taskViewToday = taskViewToday;
        this.tvCashoutCoin = tvCashoutCoin;
        this.tvCashoutMoney = tvCashoutMoney;
        this.tvCoinExchange = tvCoinExchange;
        this.tvCoinNum = tvCoinNum;
        this.tvGameTitle = tvGameTitle;
        this.tvMoneyExchange = tvMoneyExchange;
        this.tvMoneyNum = tvMoneyNum;
    }

    @NonNull
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters, and when attachToRoot is true the new tree is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot,
                                          @Nullable Object component) {
        // The cast relies on the binding registered for frag_task being a FragTaskBinding subtype.
        return (FragTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.frag_task, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable Object component) {
        return (FragTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.frag_task, null,
                false, component);
    }

    public static FragTaskBinding bind(@NonNull View view) {
        // Wraps a view already inflated from frag_task rather than creating new views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragTaskBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragTaskBinding) bind(component, view, R.layout.frag_task);
    }
}
