/*
 * Tracks a daily allowance of cards, card refreshes and a cooldown end time in PreferenceStore,
 * and runs the app-wide day rollover. checkDailyReset compares the UnityTool timestamp with the
 * last stored one. On a new day it refills cards and refreshes, and it also resets money, bubble,
 * saved-pot and task counters held by other singletons. The instance methods read and update the
 * stored counters. Only getCardCount runs the rollover first; useCard and the other getters read
 * raw stored values, so a caller that needs fresh daily values should call getCardCount or
 * checkDailyReset before them.
 */
package app.card;

import android.util.Log;

import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.TimeUtils;

import app.minigame.bubble.MoneyBubbleManager;
import app.minigame.bubble.MoneyUtils;
import app.sound.savepot.MoneySavedStore;
import app.ui.util.PreferenceStore;
import task.reward.TaskStateManager;

import java.util.Date;

public class CardManager {
    /**
     * Created lazily by getInstance; the class has no instance fields, so all state lives in
     * PreferenceStore.
     */
    private static CardManager instance;

    /**
     * Cards left today: refilled to maxCards on rollover, set to claimRewardCards by
     * resetCardCount and decremented by useCard.
     */
    public static final String cardCountKey = "key_card_count";

    public static final String cardRefreshCountKey = "key_card_refresh_count";

    public static final String cardEndTimeKey = "key_card_end_time";

    public static final String appNewestDateKey = "key_app_newest_date";

    /**
     * Holds an absolute end timestamp in milliseconds, not a duration: saveCdEndTime writes it,
     * reduceCdTime moves it earlier and rollover sets it to 0.
     */
    public static final String cdTimeTodayKey = "key_cd_time_today";
    /**
     * Lifetime counter that is never reset here, unlike showCardCountTodayKey, which rollover
     * zeroes.
     */
    public static final String showCardCountKey = "key_show_card_count";
    public static final String showCardCountTodayKey = "key_show_card_count_today";

    public static final String cardClaimCountKey = "key_card_claim1_count";

    public static final   int maxCards = 5;

    public static final int maxRefreshCount = 2;
    public static final int claimRewardCards = 3;


    /**
     * Returns true when the stored day matches the current one, and also on the very first call,
     * which only records the time and resets nothing. It returns false once per new day, after
     * storing the new time and resetting the daily counters, so callers read false as "values were
     * just reset". Example: stored 23:50 yesterday, now 00:10 gives false and cards back to 5; the
     * next call gives true.
     */
    public static boolean checkDailyReset() {
        long currentTime = getNetTimeStamp();
        long newestDate = PreferenceStore.getInstance().getLong(appNewestDateKey,0);
        if (newestDate == 0) {
            PreferenceStore.getInstance().putLong(appNewestDateKey, currentTime);
            return true;
        }
        Date newDate = new Date(currentTime);
        Date oldDate = new Date(newestDate);
        boolean isToday = TimeUtils.isSameDay(newDate, oldDate);
        if (!isToday) {
            // The new time is stored before the resets run, so any nested call back into this
            // method during them sees the same day and does not reset again.
            PreferenceStore.getInstance().putLong(appNewestDateKey, currentTime);
            resetDailyCards();
            MoneyUtils.resetDailyCounters();

            MoneyBubbleManager.INSTANCE.resetDayCount();
            MoneySavedStore.INSTANCE.moveTodayToYesterday();

            TaskStateManager.INSTANCE.resetDayTasks();

        }
        return isToday;
    }
    public static void resetDailyCards() {
        PreferenceStore.getInstance().putInt(cardCountKey, maxCards);
        PreferenceStore.getInstance().putInt(cardRefreshCountKey, maxRefreshCount);
        PreferenceStore.getInstance().putLong(cdTimeTodayKey, 0L);

        PreferenceStore.getInstance().putInt(showCardCountTodayKey, 0);
    }

    public static long getNetTimeStamp(){
      return   UnityTool.getNetTimeStamp();
    }

    public static CardManager getInstance(){

        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    instance = new CardManager();
                }
            }
        }
        return instance;
    }

    public int incrementCardClaimCount() {
        int count = getCardClaimCount();
        count+=1;
        PreferenceStore.getInstance().putInt(cardClaimCountKey, count);
        return count;
    }
    /**
     * Sets the count to claimRewardCards (3), not maxCards, and returns that value.
     */
    public int resetCardCount() {

        PreferenceStore.getInstance().putInt(cardCountKey, CardManager.claimRewardCards);
        return CardManager.claimRewardCards;
    }

    public int incrementShowCount() {
        int count = getShowCount();
        count+=1;
       PreferenceStore.getInstance().putInt(showCardCountKey, count);
        return count;
    }
  public   int getCardClaimCount() {

       return  PreferenceStore.getInstance().getInt(cardClaimCountKey, 0);
    }

    public   int getCardCount() {
        // On the rollover call the stored value has just been set to maxCards, so returning
        // maxCards directly gives the same number.
        boolean isToday = checkDailyReset();
        if(!isToday){
            return CardManager.maxCards;
        }
        return    PreferenceStore.getInstance().getInt(cardCountKey, maxCards);
    }

    public int getShowCountToday() {
        return    PreferenceStore.getInstance().getInt(showCardCountTodayKey, 0);
    }

    public   long getCdTimeToday() {

        return    PreferenceStore.getInstance().getLong(cdTimeTodayKey, 0);
    }

    public int getRefreshCount() {
        return    PreferenceStore.getInstance().getInt(cardRefreshCountKey, maxRefreshCount);
    }
    public int getShowCount() {
        return    PreferenceStore.getInstance().getInt(showCardCountKey, 0);
    }

    /**
     * Reads the raw count without a day check and does not stop at zero: called with 0 left, it
     * stores and returns -1.
     */
    public   int  useCard() {

        int showCount = getShowCountToday();
        showCount+=1;
        PreferenceStore.getInstance().putInt(showCardCountTodayKey, showCount);


        int count = PreferenceStore.getInstance().getInt(cardCountKey, maxCards);
        count-=1;
        PreferenceStore.getInstance().putInt(cardCountKey, count);
        return count;

    }

    /**
     * Moves the stored end time earlier. Example: an end of 15:00 reduced by 30 minutes in
     * milliseconds gives 14:30. Returns PreferenceStore's put result.
     */
    public   boolean reduceCdTime(long reduceTime) {
        long cdTime = getCdTimeToday();
        cdTime-=reduceTime;
        return PreferenceStore.getInstance().putLong(cdTimeTodayKey,cdTime);
    }



    /**
     * The cooldown length depends on how many refreshes are left; this method reads that count but
     * does not change it.
     */
    public   void saveCdEndTime() {

        long currentTime = getNetTimeStamp();
        long cdTime = 0;
        long time = TimeUtils.getTodayBeginTime(currentTime);

        // start of tomorrow
       long finalCdTime = time+ 86400000L;

        int count = PreferenceStore.getInstance().getInt(cardRefreshCountKey, maxRefreshCount);
        // Counts other than 0, 1 and 2 leave cdTime at 0, and 0 passes the cap below and is stored
        // as is.
        switch (count) {
            case 0:
                cdTime =  finalCdTime;
                break;

            case 1:
                // six hours
                cdTime = currentTime + 21600000L;
                break;
            case 2:
                // three hours
                cdTime = currentTime + 10800000L;
                break;
        }

         // Example: at 22:30 with one refresh left, now plus six hours is 04:30 tomorrow, so the
         // value is capped to the start of tomorrow.
         if(cdTime > finalCdTime){
             cdTime   =  finalCdTime;
         }



        Log.i("TAG", "saveCdEndTime: --------------- cdEndTime = "+cdTime+"-- date = "+TimeUtils.getTimeFormat(cdTime));
        PreferenceStore.getInstance().putLong(cdTimeTodayKey,cdTime);



    }


}
