/*
 * Shows a number in a TextView that counts from a start value to an end value, with an optional
 * prefix and postfix. animateRange cancels any running count and checks the two strings with
 * isValidRange. That check also decides whether whole-number or two-decimal formatting is used.
 * For a valid range, a ValueAnimator steps through BigDecimal values with BigDecimalEvaluator and
 * sets the text on each update. Otherwise the end value is shown at once.
 */
package com.teldania.sweat.step.base.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class ScrollDigitalAnimation extends AppCompatTextView {
    private String startValue = "0";
    private long duration = 2000;
    private String endValue;
    private String prefix = "";
    private String postfix = "";
    /**
     * Set as a side effect of isValidRange and read by format on each update.
     */
    private boolean integerMode = false;
    private ValueAnimator animator;

    public ScrollDigitalAnimation(Context context) {
        super(context);
    }

    public ScrollDigitalAnimation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDigitalAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isValidRange(String startValue, String endValue) {
        // A range is valid only if both strings parse as BigDecimal and end >= start: "3" to "10"
        // is valid in integer mode, "1.5" to "2" is valid in decimal mode, and "10" to "3" is
        // invalid.
        boolean validRange = true;
        try {
            new BigInteger(startValue);
            new BigInteger(endValue);
            integerMode = true;
        } catch (Exception e) {
            integerMode = false;
            e.printStackTrace();
        }

        try {
            BigDecimal bd1 = new BigDecimal(startValue);
            BigDecimal bd2 = new BigDecimal(endValue);
            if (bd2.compareTo(bd1) < 0) {
                validRange = false;
            }
        } catch (Exception e) {
            validRange = false;
            e.printStackTrace();
        }

        return validRange;
    }

    private String format(BigDecimal value) {
            String pattern;
            if (integerMode) {
                // In integer mode, values in between are rounded to whole numbers (25.00 shows as
                // "25"); otherwise there are always two decimals (0.75 shows as "0.75"). Neither
                // pattern groups digits.
                pattern = "#####";
            } else {
                pattern = "####0.00";
            }
            return new DecimalFormat(pattern).format(value);
    }

    private void startAnimation() {
        // The update listener reads prefix and postfix each frame, so changing them mid-count
        // shows on the next update.
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(this.startValue), new BigDecimal(this.endValue));
        animator.setDuration(this.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal currentValue = (BigDecimal)animation.getAnimatedValue();
                ScrollDigitalAnimation.this.setText(prefix + format(currentValue) + postfix);
            }
        });
        animator.start();
    }

    /**
     * The strings are stored before validation because startAnimation reads them from the fields.
     */
    public void animateRange(String startValue, String endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        // A count still running stops, so it cannot overwrite the new value.
        if (animator != null) {
            animator.cancel();
        }
        if(isValidRange(startValue, endValue)) {
            startAnimation();
        } else {
            BigDecimal bd = new BigDecimal(endValue);
            this.setText(prefix + format(bd) + postfix);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNumberString(String number) {
        // Counts up from zero, so a negative number is an invalid range and is shown directly
        // without animation.
        animateRange("0", number);
    }

    public void setPostfixString(String pf) {
        postfix = pf;
    }

    public void setPrefixString(String pref) {
        prefix = pref;
    }

    public static class BigDecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal start = (BigDecimal)startValue;
            // This computes start + (end - start) * fraction. From 0 to 100 at fraction 0.25, it
            // gives 25.00. The fraction already follows the accelerate-decelerate curve.
            return ((BigDecimal)endValue).subtract(start).multiply(new BigDecimal("" + fraction)).add(start);
        }
    }
}
