/*
 * Lets the user pick a step goal from six fixed values and hands the choice back through
 * OnGoalSavedListener. The three-argument constructor wires the six goal views and highlights the
 * one matching the current goal. Each goal tap updates goalSteps, the selected view and eventName.
 * The save button passes goalSteps and eventName to the listener, then dismisses.
 */
package com.teldania.sweat.step.base.step.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.IdRes;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.teldania.sweat.step.R;

public class StepGoalDialog extends BaseDialog implements View.OnClickListener {

    private int goalSteps;
    private OnGoalSavedListener listener;
    private View selectedGoalView;
    /**
     * Starts as the bare prefix; each goal tap replaces it with the full name, so saving without a
     * tap reports just the prefix.
     */
    public String eventName = "set_step_goal_";

    /**
     * This constructor binds no goal views and sets no listener, so only the save button reacts
     * and saving just dismisses.
     */
    public StepGoalDialog(Context ctx) {
        super(ctx);
    }

    /**
     * Receives the chosen step count and the event name built in onClick when save is tapped.
     */
    public interface OnGoalSavedListener {
        void onGoalSaved(int steps, String eventName);
    }

    public StepGoalDialog(Context ctx, int currentGoal, OnGoalSavedListener onGoalSavedListener) {
        super(ctx);
        goalSteps = currentGoal;
        listener = onGoalSavedListener;
        // Goal views are bound here, after goalSteps is set, so the current goal can be
        // pre-selected.
        bindDefaultGoalViews();
    }

    private void bindDefaultGoalViews() {
        bindGoalViews(R.id.tv_goal1, R.id.tv_goal2,
                R.id.tv_goal3, R.id.tv_goal4,
                R.id.tv_goal5, R.id.tv_goal6);
    }

    private void bindGoalViews(@IdRes int... viewIds) {
        // goalNums lines up with the view ids by position, tv_goal1 at 3000 through tv_goal6 at
        // 20000; the i < 6 check keeps extra ids from indexing past the array, and a current goal
        // not in the list leaves nothing selected.
        int[] goalNums = new int[]{3000, 6000, 8000, 10000, 15000, 20000};
        for (int i = 0; i < viewIds.length; i++) {
            View v = findViewById(viewIds[i]);
            // Views missing from the layout are skipped.
            if (v != null) {
                v.setOnClickListener(this::onClick);
                if (i < 6 && goalSteps == goalNums[i]) {
                    v.setSelected(true);
                    selectedGoalView = v;
                }
            }
        }
    }

    private void selectGoal(int goal, View goalView) {
        // Tapping the already selected goal changes nothing here, though onClick has already
        // reassigned eventName.
        if (goalSteps == goal) {
            return;
        }
        // Keeps a single selected view, e.g. moving from 8000 to 15000 clears tv_goal3 and selects
        // tv_goal5; with nothing preselected the first tap only selects.
        if (selectedGoalView != null) selectedGoalView.setSelected(false);
        goalSteps = goal;
        goalView.setSelected(true);
        selectedGoalView = goalView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_goal;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        Button saveButton = findViewById(R.id.btn_save_goal);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        recordClick();

        int vId = v.getId();
        switch (vId) {
            case R.id.tv_goal1:
                eventName = "set_step_goal_3000";
                selectGoal(3000, v);
                break;
            case R.id.tv_goal2:
                eventName = "set_step_goal_6000";
                selectGoal(6000, v);
                break;
            case R.id.tv_goal3:
                eventName = "set_step_goal_8000";
                selectGoal(8000, v);
                break;
            case R.id.tv_goal4:
                eventName = "set_step_goal_10000";
                selectGoal(10000, v);
                break;
            case R.id.tv_goal5:
                eventName = "set_step_goal_15000";
                selectGoal(15000, v);
                break;
            case R.id.tv_goal6:
                eventName = "set_step_goal_20000";
                selectGoal(20000, v);
                break;
            case R.id.btn_save_goal:
                // goalSteps still holds currentGoal if no option was tapped; the dialog closes
                // even when no listener is set.
                if (listener != null) {
                    listener.onGoalSaved(goalSteps, eventName);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
