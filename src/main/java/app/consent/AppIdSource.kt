/*
 * Supplies the app id string to whatever holds an implementation.
 */
package app.consent

/**
 * Source of the app id that consent and ad set-up report.
 */
interface AppIdSource {
    fun getAppId(): String
}
