/*
 * Keeps money and bubble reward counters in PreferenceStore and applies daily and lifetime caps to
 * bubble rewards. saveReward is the main write path: step rewards add to a lifetime step total,
 * bubble rewards go through addBubbles, and both add to the money total and to MoneySavedStore.
 * Day rollover is delegated to CardManager.checkDailyReset through isToday, so a plain read here
 * can set off the full app-wide daily reset. The step keys here live in PreferenceStore and are
 * separate from the step keys of StepUtils, which live in AppPreferences.
 */
package app.minigame.bubble;

import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.util.LogUtil;

import app.card.CardManager;
import app.sound.savepot.MoneySavedStore;
import app.ui.util.PreferenceStore;

public class MoneyUtils {


    public final static String allStepKey = "key_money_total_step_count";
    public final static String allMoneyBubbleKey = "key_money_total_bubble_count";
    public final static String todayMoneyBubbleKey = "key_money_bubble_today";
    public final static String todayHasExchangeStepKey = "key_step_has_exchanged_today";

    private final static String moneyTotalCountKey  = "key_money_total_count";

    public final static String moneyBubbleClickKey  = "key_money_bubble_click_count";

    public final static String moneyFirstClickStepKey    =   "key_first_click_step";

    public final static String moneyFirstClickSmallBubbleKey    =   "key_first_click_small_bubble";

    public final static String moneyFirstClickBigBubbleKey    =   "key_first_click_big_bubble";


    public final static String lastShowAdStepKey =  "last_show_ad_step";
    public final static String lastShowAdBubbleKey =  "last_show_ad_bubble";



    /**
     * Per-day bubble reward cap, compared with todayMoneyBubbleKey in getBubbleLeastCount.
     */
    private static int aDayBubbleCount = 80000;
    /**
     * Lifetime bubble reward cap, compared with allMoneyBubbleKey.
     */
    private static int bubbleTotalMaxCount = 1120000;
    /**
     * Lifetime cap on step rewards, compared with allStepKey in getBubbleLeastStepCount.
     */
    private static int stepAllMaxCount = 3000000;


    public static int stepMaxCount = 20000;
    public static int rewardCountMax = 300000;

    /**
     * Subtracts without a floor, so the stored total can drop below zero; returns the put result.
     */
    public static boolean deductTotal(int currentBubbleAward) {
        int totalCount = getTotalCount();

    return   PreferenceStore.getInstance().putInt(moneyTotalCountKey,(totalCount - currentBubbleAward));

    }

    /**
     * Returns true only on the first call for a key, which stores 1 for it; later calls return
     * false.
     */
    public static boolean markOnceShown(String key) {
        int alreadyShow = PreferenceStore.getInstance().getInt(key,0);
        if (alreadyShow == 0) {
            PreferenceStore.getInstance().putInt(key,1);
            return true;
        }
        return false;
    }

    /**
     * Returns the previous flag and stores its inverse, so calls on a fresh key go false, true,
     * false. Bubble and step sources each alternate on their own key.
     */
    public static boolean toggleLastShowAd(boolean isBubbleType) {

        String key = isBubbleType?lastShowAdBubbleKey:lastShowAdStepKey;
        boolean isLastTimeBubbleAd =  PreferenceStore.getInstance().getBoolean(key,false);
       PreferenceStore.getInstance().putBoolean(key,!isLastTimeBubbleAd);
        return isLastTimeBubbleAd ;
    }

    public static void resetDailyCounters() {

        PreferenceStore.getInstance().putInt(todayHasExchangeStepKey, 0);
        PreferenceStore.getInstance().putInt(todayMoneyBubbleKey, 0);

    }

    public static int getBubbleClickCount() {

        return PreferenceStore.getInstance().getInt(moneyBubbleClickKey, 0);
    }


    /**
     * Returns the smaller of what is left for today and what is left for the lifetime. Example:
     * 30000 today and 1100000 in total give 50000 and 20000, so 20000.
     */
    public static int getBubbleLeastCount() {

        int leastCount = aDayBubbleCount;

        // isToday() is true on the same day. After a day change the today counter has just been
        // zeroed, so it is not read.
        if (isToday()) {
            int todayBubbleCount = PreferenceStore.getInstance().getInt(todayMoneyBubbleKey, 0);
            leastCount = leastCount - todayBubbleCount;
        }
        int bubbleCount = PreferenceStore.getInstance().getInt(allMoneyBubbleKey, 0);
        int allLeastCount = bubbleTotalMaxCount - bubbleCount;

        leastCount = leastCount >= allLeastCount ? allLeastCount : leastCount;

        return leastCount;
    }

    public static int getBubbleLeastStepCount() {
        int allStepCount = PreferenceStore.getInstance().getInt(allStepKey, 0);
        return stepAllMaxCount - allStepCount;
    }

    public static boolean canShowBubble() {

        if (!isMoneyEnabled()) {
            return false;
        }

        int leastCount = MoneyUtils.getBubbleLeastCount();

        // More than 100 must be left; exactly 100 gives false.
        if (leastCount > 100) {
            return true;
        }
        return false;
    }
    public static boolean isMoneyEnabled() {
        return UnityBaseTool.isMoneyShow();
    }

    /**
     * Checked in order: disabled gives 1, at most 250 lifetime step reward left gives 4, fewer
     * than 50 left of today's stepMaxCount gives 3, otherwise 2. Example: enabled with 2999800
     * stored steps leaves 200, so 4.
     */
    public static int getMoneyState(){
        if(!isMoneyEnabled()){
          return 1 ;
        }

        if(getBubbleLeastStepCount() <= 250){
         return 4 ;
        }

        if((stepMaxCount-getStepHasExchangedToday()) <50){
            return 3 ;
        }

        return 2 ;

    }

    public static int getStepHasExchangedToday() {

        // On the rollover call the counter has just been zeroed, so 0 is returned without reading
        // it.
        if (!isToday()) {

            return 0;
        }

       return PreferenceStore.getInstance().getInt(todayHasExchangeStepKey, 0);
    }


    public static int getTotalCount() {

        return PreferenceStore.getInstance().getInt(moneyTotalCountKey, 0);
    }



    private static long lastCheckTime;
    public static boolean isRecentClick() {
        return isRapidClick(500);
    }

    /**
     * Returns true when called within limitDuration milliseconds of the last accepted call.
     * lastCheckTime moves only on accepted calls, so a burst is measured from its first call.
     * Example with 500: accepted at 1000, a call at 1300 is rapid, a call at 1600 is accepted. A
     * zero gap in the same millisecond counts as accepted.
     */
    public static boolean isRapidClick(int limitDuration) {
        long now = System.currentTimeMillis();
        long duration = now - lastCheckTime;
        if (0 < duration && duration < limitDuration) {
            return true;
        }
        lastCheckTime = now;
        return false;
    }
    public static boolean isToday() {
        return CardManager.checkDailyReset();
    }


    //每日重置后 用今日的值
    public static void addBubbles(int award) {



        // The lifetime total is updated before the day check, whatever its result.
        int bubbleCount = PreferenceStore.getInstance().getInt(allMoneyBubbleKey, 0);
        PreferenceStore.getInstance().putInt(allMoneyBubbleKey, bubbleCount + award);

        if (!isToday()) {
            PreferenceStore.getInstance().putInt(todayMoneyBubbleKey, award);
        } else {
            int todayCount = PreferenceStore.getInstance().getInt(todayMoneyBubbleKey, 0);
            todayCount+=award;
             PreferenceStore.getInstance().putInt(todayMoneyBubbleKey, todayCount);
        }


    }

    public static boolean addBubbleClicks(int nextClickCount) {

        int currCount = getBubbleClickCount();
        return PreferenceStore.getInstance().putInt(moneyBubbleClickKey, currCount  + nextClickCount );
    }


    /**
     * Returns the money total after the write. If the put in addMoney fails, the unchanged total
     * is returned while the step or bubble counter has already grown.
     */
    public static int saveReward(int currentAward,boolean isClickStep) {
        if(isClickStep){

            int cashCount = PreferenceStore.getInstance().getInt(allStepKey, 0);
            PreferenceStore.getInstance().putInt(allStepKey, cashCount + currentAward);

        }else{
            MoneyUtils.addBubbles(currentAward);
        }
        boolean result = MoneyUtils.addMoney(currentAward);
        int allCount = getTotalCount();

        LogUtil.d("-------------saveRewordCount: -----all = "+allCount+"--saveResult = "+result);
     return   allCount;
    }

    /**
     * MoneySavedStore is credited only when the put reports success.
     */
    public static boolean addMoney(int currentAward) {
        boolean result;
        int allCount = getTotalCount();
        result = PreferenceStore.getInstance().putInt(moneyTotalCountKey, allCount + currentAward);
        if (result) {
            MoneySavedStore.INSTANCE.addSaved(currentAward);
        }
        return result;
    }


}
