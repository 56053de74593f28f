/*
 * Inflates its row into itself and, on each setStep, formats StepUtils' distance with two
 * decimals, calories with one and total walking minutes as a whole number, using Locale.US so the
 * decimal point is always a dot.
 */
package com.teldania.sweat.step.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldania.sweat.step.R;

import java.util.Locale;

import app.minigame.bubble.StepUtils;

/**
 * Row under the step ring: distance (km), calories (kcal) and walking minutes for a step count,
 * as StepUtils computes them.
 */
public class StepMsgLayout extends LinearLayout {

    private final TextView distanceView;
    private final TextView caloriesView;
    private final TextView minutesView;

    public StepMsgLayout(Context context) {
        this(context, null);
    }

    public StepMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the lookups below find the views inside this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_step_msg, this, true);
        distanceView = findViewById(R.id.tv_step_distance);
        caloriesView = findViewById(R.id.tv_step_calories);
        minutesView = findViewById(R.id.tv_step_minutes);
    }

    public void setStep(int step) {
        distanceView.setText(String.format(Locale.US, "%.2f", StepUtils.calcDistance(step)));
        caloriesView.setText(String.format(Locale.US, "%.1f", StepUtils.calcCalories(step)));
        // calcMinutes is the walk's whole hours, calcSeconds the minutes left over
        minutesView.setText(String.valueOf(StepUtils.calcMinutes(step) * 60 + StepUtils.calcSeconds(step)));
    }
}
