/*
 * Reads the stored uuid from AppPreferences on each call; @JvmStatic lets Java call getToken
 * statically.
 */
package app.consent.userinfo

import lib.sdk.core.support.stats.prefs.AppPreferences

/**
 * The user's identity as the withdrawal server knows it: the app's stored user id.
 */
object UserInfoProvider {

    @JvmStatic
    fun getToken(): String = AppPreferences.getInstance().uuid
}
