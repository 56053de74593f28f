package com.ss.baselib.base.netConfig;

/**
 * Ad placement switches, from the remote config's "adConfig" (ShotConfigManager): an entrance
 * is open unless the config closes it.
 */
public final class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isConfigOpen(String entrance) {
        return ShotConfigManager.getInstance().isAdConfigOpen(entrance);
    }
}
