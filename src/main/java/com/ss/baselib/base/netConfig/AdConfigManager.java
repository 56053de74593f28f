package com.ss.baselib.base.netConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Ad placement switches. No remote config is fetched, so an entrance is open until a config
 * closes it.
 */
public final class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Set<String> closedEntrances = new HashSet<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isConfigOpen(String entrance) {
        return !closedEntrances.contains(entrance);
    }

    public void setConfigOpen(String entrance, boolean open) {
        if (open) {
            closedEntrances.remove(entrance);
        } else {
            closedEntrances.add(entrance);
        }
    }
}
