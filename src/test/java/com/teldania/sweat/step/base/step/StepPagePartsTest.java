package com.teldania.sweat.step.base.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.entity.MainTabBean;
import com.teldania.sweat.step.base.step.dialog.StepGoalDialog;
import com.teldania.sweat.step.base.widget.StepMsgLayout;
import com.teldania.sweat.step.base.widget.view.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.minigame.bubble.StepUtils;

/** The step page's goal dialog, step info row and tab bar, as the step page uses them. */
@RunWith(RobolectricTestRunner.class)
public class StepPagePartsTest {

    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void chosenGoalIsSavedAndPreselectedNextTime() {
        List<String> events = new ArrayList<>();
        // As StepFragment does: the saved goal goes to StepUtils.
        StepGoalDialog dialog = new StepGoalDialog(activity, StepUtils.getDailyGoal(), (goal, event) -> {
            StepUtils.setDailyGoal(goal);
            events.add(event);
        });
        dialog.show();
        dialog.findViewById(R.id.tv_goal3).performClick();
        dialog.findViewById(R.id.btn_save_goal).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(8000, StepUtils.getDailyGoal());
        assertEquals(Arrays.asList("set_step_goal_8000"), events);
        assertTrue(!dialog.isShowing());
        StepGoalDialog again = new StepGoalDialog(activity, StepUtils.getDailyGoal(), null);
        assertTrue(again.findViewById(R.id.tv_goal3).isSelected());
        assertTrue(!again.findViewById(R.id.tv_goal6).isSelected());
    }

    @Test
    public void stepInfoShowsDistanceCaloriesAndMinutesFromSteps() {
        StepMsgLayout layout = new StepMsgLayout(activity);
        layout.setStep(10000);
        assertEquals("7.00", ((TextView) layout.findViewById(R.id.tv_step_distance)).getText().toString());
        assertEquals("438.0", ((TextView) layout.findViewById(R.id.tv_step_calories)).getText().toString());
        // 10000 steps take 116 minutes: 1 hour and 56 minutes
        assertEquals("116", ((TextView) layout.findViewById(R.id.tv_step_minutes)).getText().toString());
    }

    @Test
    public void tabBarReportsTheTappedTabsId() {
        MainTabLayout tabs = new MainTabLayout(activity);
        List<Integer> reported = new ArrayList<>();
        tabs.setTabListener(reported::add);
        tabs.setTabs(Arrays.asList(new MainTabBean(0, null, "Steps"), new MainTabBean(2, null, "Games"),
                new MainTabBean(3, null, "Earn")), 0);
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(1).performClick();
        assertEquals(Arrays.asList(3, 2), reported);
        tabs.selectTab(2);
        assertTrue(tabs.getChildAt(2).findViewById(R.id.tv_title).isSelected());
        assertTrue(!tabs.getChildAt(0).findViewById(R.id.tv_title).isSelected());
    }
}
