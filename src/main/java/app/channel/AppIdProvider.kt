/*
 * Gives the consent code the app's fixed package identifier through AppIdSource.
 */
package app.channel

import app.consent.AppIdSource

class AppIdProvider : AppIdSource {
    override fun getAppId(): String = "com.teldania.sweat.step"
}
