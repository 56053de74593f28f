/*
 * Keeps pedometer state in AppPreferences: today's steps, the next reward step target, the step
 * count last rewarded and a daily goal, plus distance, calories and walking time derived from a
 * step count. Its own checkDailyReset uses System.currentTimeMillis and a separate stored date,
 * independent of CardManager's rollover, and wipes the step keys through clearData on the first
 * call ever and on each new day. Most getters call it first and return a default on the rollover
 * call; getCurrRewardStepCount, getDailyGoal and the setters skip it. Reward targets move up
 * through advanceNextStep in growing steps.
 */
package app.minigame.bubble;

import lib.sdk.core.support.stats.prefs.AppPreferences;

import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TimeUtils;

import java.util.Date;

public class StepUtils {

    /*

    目标步数 <30 距离目标 10步
    目标步数 <60 距离目标 30步
    目标步数 <120 距离目标 60步
    目标步数 >120 距离目标 120步

    */


    public final static int defaultNextStep = 10;

    public final static String allStepKey  = "key_step_count";

    public final static String preStepCountKey = "pre_step_num";
    public static final String nextStepCountKey = "key_next_step_count";

    private static final String curStepRewardCountKey = "key_curr_get_reward_step_count";

    private static final String todayStepRewardMaxCountKey = "key_today_step_reward_max_count";
    private static final String dailyStepGoalKey = "key_step_gaol_daily";
    private static final String stepStartTodayKey = "key_step_start_today";
    private static final String stepBeforeRestartKey = "key_step_before_restart";

    public static final int typeOne = 1;
    public static final int typeTwo= 2;
    public static final int typeThree= 3;

    /**
     * Also zeroes an ad show-count key, so that count resets daily along with the step data;
     * stepStartTodayKey gets -1, which the getter also uses as its default.
     */
    private static void clearData() {

        LogUtil.e("StepModule", "clearData");


        AppPreferences.getInstance().putInt(allStepKey, defaultValue());
        AppPreferences.getInstance().putInt(todayStepRewardMaxCountKey, defaultValue());
        AppPreferences.getInstance().putInt(nextStepCountKey, defaultNextStep);
        AppPreferences.getInstance().putInt(preStepCountKey, defaultValue());
        AppPreferences.getInstance().putInt(curStepRewardCountKey, defaultValue());
        AppPreferences.getInstance().putInt(stepStartTodayKey, -1);
        AppPreferences.getInstance().putInt(stepBeforeRestartKey, defaultValue());
        AppPreferences.getInstance().putInt("Key_admob_open_ad_show_times", defaultValue());
    }

    public static int getStepBeforeRestart() {

        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }
        return AppPreferences.getInstance().getInt(stepBeforeRestartKey, 0);
    }

    public static int getStepStartToday() {

        boolean isToday = checkDailyReset();
        if (!isToday) {
            return -1;
        }

        return AppPreferences.getInstance().getInt(stepStartTodayKey, -1);
    }

    /**
     * Kilometres: steps × 0.0007. For example, 10000 steps give 7.0.
     */
    public static double calcDistance(int count) {
        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }
        return (count * 7) / 10000.0;
    }

    /**
     * Kilocalories: steps × 0.0438. For example, 10000 steps give 438.0. The int product overflows
     * above about 4.9 million steps.
     */
    public static double calcCalories(int count) {
        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }
        return (count * 438) / 10000.0;
    }

    /**
     * All division here is integer, so Math.round changes nothing. Example: 10000 steps give 70000
     * / 600 = 116, then 116 / 60 = 1 minute, while calcSeconds gives 116 % 60 = 56, so 1:56
     * together.
     */
    public static int calcMinutes(int count) {
        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }
        return Math.round((count * 7) / 600 / 60);
    }

    public static int calcSeconds(int count) {
        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }
        return Math.round((count * 7) / 600 % 60);

    }

    public static int getStepCount() {

        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }

        return AppPreferences.getInstance().getInt(allStepKey, defaultValue());
    }
    public static int getDailyGoal() {
        // Defaults to 20000 and is not touched by clearData, so the goal carries over across days.
        return AppPreferences.getInstance().getInt(dailyStepGoalKey, 20000);
    }

    public static int getNextStepCount() {
        boolean isToday = checkDailyReset();
        if (!isToday) {
            return defaultNextStep;
        }
        return AppPreferences.getInstance().getInt(nextStepCountKey, defaultNextStep);
    }
    public static int getNextStepTarget() {
        return getNextStepCount();
    }

    /**
     * Has no day check; it defaults to 10 when unset, but clearData writes 0.
     */
    public static int getCurrRewardStepCount() {
        return AppPreferences.getInstance().getInt(curStepRewardCountKey, defaultNextStep);
    }

    public static int getRewardMaxCount() {

        boolean isToday = checkDailyReset();
        if (!isToday) {
            return 0;
        }
        return AppPreferences.getInstance().getInt(todayStepRewardMaxCountKey, defaultValue());
    }

    public static boolean isGoalReached() {

        return  getCurrRewardStepCount() >= getDailyGoal();

    }

    /**
     * On the first call ever it stores now, clears the data, compares now with itself and returns
     * true. On a new day it clears the data, stores the time and returns false once; later calls
     * that day return true.
     */
    public static boolean checkDailyReset() {
        long currentTime = System.currentTimeMillis();
        long newestDate = AppPreferences.getInstance().getLong("key_task_newest_date", 0);

        if (newestDate == 0) {
            AppPreferences.getInstance().putLong("key_task_newest_date", currentTime);
            newestDate = currentTime;

             clearData();
        }
        Date newDate = new Date(currentTime);
        Date oldDate = new Date(newestDate);
        boolean isToday = TimeUtils.isSameDay( newDate, oldDate);
        if (!isToday) {
            clearData();
            AppPreferences.getInstance().putLong("key_task_newest_date", currentTime);
        }
        return isToday;
    }


    private static int defaultValue() {
        return 0;
    }

    /**
     * Sets the target to 120 (10 × 12).
     */
    public static void resetNextStep() {
        int nextStepTarget = defaultNextStep * 12;
        AppPreferences.getInstance().putInt(nextStepCountKey, nextStepTarget);
    }

    /**
     * Records the reached target as the rewarded count, then raises the target by
     * calcNextStepTarget. Example: 10, 20, 30, 60, 120, 240, 360. A missing key reads as 0, so the
     * first target becomes 10.
     */
    public static void advanceNextStep() {
        int tempStep = AppPreferences.getInstance().getInt(nextStepCountKey, defaultValue());
        AppPreferences.getInstance().putInt(curStepRewardCountKey, tempStep);

        tempStep += calcNextStepTarget(tempStep);

        AppPreferences.getInstance().putInt(nextStepCountKey, tempStep);
    }

    public static void setDailyGoal(int stepCount) {
        // Zero or negative goals are ignored, keeping the previous goal.
        if(stepCount<=0)return;
        AppPreferences.getInstance().putInt(dailyStepGoalKey, stepCount);
    }

    private static int calcNextStepTarget(int tempStep) {

        int stepTarget = 0;

        // The bounds are exclusive: exactly 30 gives 30 and exactly 120 gives 120.
        if (tempStep < 30) {
            stepTarget = 10;
        } else if (tempStep < 60) {
            stepTarget = 30;
        } else if (tempStep < 120) {
            stepTarget = 60;
        } else {
            stepTarget = 120;
        }

        return stepTarget;
    }


    /**
     * Equal counts give typeTwo; typeThree is never returned here.
     */
    public static int compareStep(int lastWatchStep, int curStep) {
        return (lastWatchStep < curStep) ? typeOne : typeTwo;
    }
}
