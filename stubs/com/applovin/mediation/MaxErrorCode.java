// Stand-in for the AppLovin MAX SDK (not served here): the error codes the stand-in reports.
package com.applovin.mediation;

public final class MaxErrorCode {
    public static final int NO_FILL = 204;
    public static final int FULLSCREEN_AD_ALREADY_SHOWING = -23;
    public static final int FULLSCREEN_AD_NOT_READY = -24;
    public static final int DONT_KEEP_ACTIVITIES_ENABLED = -5602;

    private MaxErrorCode() {
    }
}
