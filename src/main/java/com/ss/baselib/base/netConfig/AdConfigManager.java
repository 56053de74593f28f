package com.ss.baselib.base.netConfig;

/**
 * Ad placement switches. No remote config is fetched, so no entrance is closed and every
 * placement may show its ad.
 */
public final class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** Every entrance is open while no config closes one. */
    public boolean isConfigOpen(String entrance) {
        return true;
    }
}
