// Stand-in for the AppLovin MAX SDK (not served here): the configuration the SDK answers with.
// The country is the device's; the consent-flow geography is GDPR for the EEA, the UK and
// Switzerland, OTHER elsewhere, UNKNOWN when the device names no country.
package com.applovin.sdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AppLovinSdkConfiguration {

    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode.toUpperCase(Locale.ROOT);
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The real SDK takes this geography from its server's answer. Here it comes only from the
     * fixed country list.
     */
    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        if (countryCode.isEmpty()) {
            return ConsentFlowUserGeography.UNKNOWN;
        }
        return GDPR_COUNTRIES.contains(countryCode) ? ConsentFlowUserGeography.GDPR : ConsentFlowUserGeography.OTHER;
    }
}
