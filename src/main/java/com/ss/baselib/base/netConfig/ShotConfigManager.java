package com.ss.baselib.base.netConfig;

/**
 * Holder of the app's remote settings. Nothing in the app fetches them, so each keeps its
 * default: no ad weights, level config or share link, no forced cash-out type, a non-organic
 * user, the withdraw channel left to the server's per-account flag, no interactive ad and no
 * mini-game list (the page uses its default game).
 */
public final class ShotConfigManager {

    private static final ShotConfigManager INSTANCE = new ShotConfigManager();

    private String adsProbability = "";
    private String levelConfig = "";
    private String shareLink = "";
    private String cashOutConfigType = "";
    private boolean organicUser = false;
    private boolean withdrawChannelSw = false;
    private String interactAdUrl = null;
    private MiniGameConfig miniGameConfig = null;

    private ShotConfigManager() {
    }

    public static ShotConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAdsProbability() {
        return adsProbability;
    }

    public String getLevelConfig() {
        return levelConfig;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getCashOutConfigType() {
        return cashOutConfigType;
    }

    public boolean isOrganicUser() {
        return organicUser;
    }

    public boolean getWithdrawChannelSw() {
        return withdrawChannelSw;
    }

    public String getInteractAdUrl() {
        return interactAdUrl;
    }

    public MiniGameConfig getMiniGameConfig() {
        return miniGameConfig;
    }
}
