/*
 * Singleton wrapper over one private SharedPreferences file, fetched on each call from the
 * application context. The typed getters and setters map straight to that file, and every write
 * goes through apply. Static helpers read the task counters through the same instance, while the
 * ad and dialog switches come from ShotConfigManager's remote config, not from the file.
 */
package lib.sdk.core.support.stats.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import java.util.UUID;

/**
 * The app's key/value store, one SharedPreferences file shared with app.ui.util.PreferenceStore:
 * a key written through one is read through the other.
 */
public final class AppPreferences {

    /** The one preferences file of the app. */
    public static final String FILE_NAME = "app_preferences";

    /**
     * Holds the install id written by getUuid.
     */
    static final String KEY_UUID = "key_uuid";
    /** AdMob open-ad count of the day; StepUtils zeroes it daily. */
    static final String KEY_AD_LOAD_COUNT = "Key_admob_open_ad_show_times";
    /** Wheel spins of the day, the progress of the "day_lottery" task. */
    public static final String KEY_LOTTERY_COUNT = "key_day_lottery_count";
    /** Coin bubbles of the "coin_bubble" tasks. */
    public static final String KEY_COIN_BUBBLE_COUNT = "key_coin_bubble_count";
    /** Money bubble clicks: the key of MoneyUtils.moneyBubbleClickKey. */
    static final String KEY_MONEY_BUBBLE_CLICK_COUNT = "key_money_bubble_click_count";

    /**
     * Built at class load, so every caller shares one instance; it holds no state of its own,
     * since each call goes to the file.
     */
    private static final AppPreferences INSTANCE = new AppPreferences();

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    /** The preferences file, on the application context. */
    public static SharedPreferences sharedPreferences() {
        // Android keeps one SharedPreferences object per file name in a process, so repeated calls
        // share its in-memory values.
        return BaseLibApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sharedPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sharedPreferences().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences().edit().putString(key, value).apply();
    }

    /** The user's id on this install, made on first use and kept. */
    public synchronized String getUuid() {
        String uuid = getString(KEY_UUID, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** Open-ad switch of the remote config; on while none was received. */
    public static boolean isOpenAdEnabled() {
        return ShotConfigManager.getInstance().isOpenAdEnabled();
    }

    /** Whether a remote config was received. */
    public static boolean hasGetConfig() {
        return ShotConfigManager.getInstance().hasConfig();
    }

    public static int getAdLoadCount() {
        return INSTANCE.getInt(KEY_AD_LOAD_COUNT, 0);
    }

    /** Reward dialog style of the wheel (0: by free count, else random). */
    public static int getRewardDialogStyle() {
        return ShotConfigManager.getInstance().getRewardDialogStyle();
    }

    public static int getLotteryCount() {
        // Reads 0 until the first write; LotteryViewModel.onSpinStopped adds one per stopped spin.
        return INSTANCE.getInt(KEY_LOTTERY_COUNT, 0);
    }

    public static void setBubbleCount(int count) {
        // Overwrites the stored count; any adding is left to the caller.
        INSTANCE.putInt(KEY_COIN_BUBBLE_COUNT, count);
    }

    public static void setBubbleClickCount(int count) {
        INSTANCE.putInt(KEY_MONEY_BUBBLE_CLICK_COUNT, count);
    }
}
