/*
 * Checks that StepUtils keeps the day's step state until the stored day is in the past, clears it
 * on the next read after that, and ignores daily goals that are not positive.
 */
package app.minigame.bubble;

import static org.junit.Assert.assertEquals;

import app.ui.util.PreferenceStore;
import lib.sdk.core.support.stats.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepUtilsTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void stepStateKeptWithinTheDayAndClearedOnTheNext() {
        // Stamps today as the stored day first, so the reads that follow do not trigger a reset.
        StepUtils.checkDailyReset();
        // Written through PreferenceStore, read through StepUtils' AppPreferences: one store.
        PreferenceStore.getInstance().putInt(StepUtils.allStepKey, 1234);
        // Two advances move the next-step target to 30.
        StepUtils.advanceNextStep();
        StepUtils.advanceNextStep();
        assertEquals(1234, StepUtils.getStepCount());
        assertEquals(30, StepUtils.getNextStepCount());

        // The stored day becomes yesterday: the next read clears the day's state.
        AppPreferences.getInstance().putLong("key_task_newest_date", System.currentTimeMillis() - DAY);
        // Setting the stored day back by one day makes this read clear the step count.
        assertEquals(0, StepUtils.getStepCount());
        // The next-step target goes back to its default.
        assertEquals(StepUtils.defaultNextStep, StepUtils.getNextStepCount());
        // The -1 fallback shows that the key was written as 0, not removed.
        assertEquals(0, AppPreferences.getInstance().getInt(StepUtils.allStepKey, -1));
    }

    @Test
    public void dailyGoalIgnoresNonPositiveValues() {
        assertEquals(20000, StepUtils.getDailyGoal());
        // A positive value replaces the default 20000, and the 0 that follows is ignored.
        StepUtils.setDailyGoal(8000);
        StepUtils.setDailyGoal(0);
        assertEquals(8000, StepUtils.getDailyGoal());
    }
}
