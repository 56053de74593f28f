/*
 * Keeps the server's settings as one raw JSON string in AppPreferences and answers every getter
 * from a parsed copy of it. fetch passes the Base64-decoded answer to keep, which stores it only
 * if Gson can parse it. config() then sees the changed string on the next read and parses it once.
 * The cached copy and the string it came from are touched only under the instance lock. When a
 * store flips isMoneyShow, that change is posted on the default EventBus.
 */
package com.ss.baselib.base.netConfig;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Map;

import app.money.event.MoneySwitchEvent;
import lib.sdk.core.support.stats.prefs.AppPreferences;

/**
 * Holder of the app's remote settings, which the server sends as one JSON object at start
 * (fetch). The last config received is kept in AppPreferences, so a launch starts with it before
 * the answer comes; a key the config leaves out keeps its default (see Config).
 */
public final class ShotConfigManager {

    static final String KEY_CONFIG = "key_remote_config";
    private static final String TAG = "ShotConfigManager";
    private static final Gson GSON = new Gson();
    /**
     * Built when the class loads, so getInstance never returns null and all callers share one
     * cache.
     */
    private static final ShotConfigManager INSTANCE = new ShotConfigManager();

    /**
     * The config's keys are these fields' names, the values here their defaults: no ad weights,
     * level config or share link, no forced cash-out type, a non-organic user, the withdraw
     * channel left to the server's per-account flag, no interactive ad, no mini-game list (the
     * page uses its default game), bonus and money shown, every ad entrance open, open ads on,
     * reward dialog style 0.
     */
    private static final class Config {
        String adsProbability = "";
        String levelConfig = "";
        String shareLink = "";
        String cashOutConfigType = "";
        boolean isOrganicUser = false;
        boolean withdrawChannelSw = false;
        String interactAdUrl = null;
        MiniGameConfig miniGameConfig = null;
        boolean isBonusShow = true;
        boolean isMoneyShow = true;
        /** Ad entrance to open (true) or closed (false). */
        Map<String, Boolean> adConfig = Collections.emptyMap();
        boolean isOpenAdEnabled = true;
        int rewardDialogStyle = 0;
    }

    /**
     * The string that config was parsed from. It starts empty to match an empty store, so with
     * nothing kept the first read returns the defaults without parsing.
     */
    private String configJson = "";
    private Config config = new Config();

    private ShotConfigManager() {
    }

    public static ShotConfigManager getInstance() {
        return INSTANCE;
    }

    /** The kept config, parsed again only when it changed. */
    private synchronized Config config() {
        String json = AppPreferences.getInstance().getString(KEY_CONFIG, "");
        // This compares by string equality, so a store of identical text skips the parse. Example:
        // keep stores {"rewardDialogStyle":2}; the next getter parses it once and returns 2, and
        // later getters reuse the cache.
        if (!json.equals(configJson)) {
            // An empty store goes back to all defaults without calling Gson.
            config = json.isEmpty() ? new Config() : GSON.fromJson(json, Config.class);
            configJson = json;
        }
        return config;
    }

    /** Asks the server for the config; the answer comes on the main thread and is kept. */
    public void fetch() {
        NetConfigService.send(NetConfigService::getConfig, answer -> {
            // A null answer is only logged, and the kept config stays in use.
            if (answer != null) {
                keep(ResponseUtil.decryptResponse(answer.getContent()));
            } else {
                LogUtil.e(TAG, "no config");
            }
        });
    }

    /** Keeps a config the server sent; a change of the money switch is posted as MoneySwitchEvent. */
    private void keep(String json) {
        Config received;
        try {
            // Parsed only as a check; what gets stored is the raw string, which config() parses
            // again.
            received = GSON.fromJson(json, Config.class);
        } catch (JsonParseException e) {
            LogUtil.e(TAG, "bad config: " + json);
            return;
        }
        // Gson gives null for an empty body or the literal null; such a body is not stored.
        if (received == null) {
            return;
        }
        // This must be read before putString, because afterwards isMoneyShow() reparses and
        // returns the new value. Example: kept value true, body {"isMoneyShow":false}: true
        // before, false after, so the event is posted. A body without the key reads the default
        // true and posts nothing.
        boolean moneyShow = isMoneyShow();
        AppPreferences.getInstance().putString(KEY_CONFIG, json);
        if (moneyShow != isMoneyShow()) {
            EventBus.getDefault().post(new MoneySwitchEvent());
        }
    }

    public String getAdsProbability() {
        return config().adsProbability;
    }

    public String getLevelConfig() {
        return config().levelConfig;
    }

    public String getShareLink() {
        return config().shareLink;
    }

    public String getCashOutConfigType() {
        return config().cashOutConfigType;
    }

    public boolean isOrganicUser() {
        return config().isOrganicUser;
    }

    public boolean getWithdrawChannelSw() {
        return config().withdrawChannelSw;
    }

    public String getInteractAdUrl() {
        return config().interactAdUrl;
    }

    public MiniGameConfig getMiniGameConfig() {
        return config().miniGameConfig;
    }

    public boolean isBonusShow() {
        return config().isBonusShow;
    }

    public boolean isMoneyShow() {
        return config().isMoneyShow;
    }

    /** Whether a config was received, on this launch or an earlier one. */
    public boolean hasConfig() {
        return !AppPreferences.getInstance().getString(KEY_CONFIG, "").isEmpty();
    }

    public boolean isOpenAdEnabled() {
        return config().isOpenAdEnabled;
    }

    public int getRewardDialogStyle() {
        return config().rewardDialogStyle;
    }

    /** An entrance the config doesn't name is open. */
    public boolean isAdConfigOpen(String entrance) {
        // Example: adConfig {"banner":false} gives false for banner and true for any other name.
        // The null check keeps a missing entry from being unboxed.
        Boolean open = config().adConfig.get(entrance);
        return open == null || open;
    }
}
