/*
 * Process-wide holder that stays null until set, so readers must handle null.
 */
package app.common

/**
 * Holds the one RemoteConfigUrls of the process, set by RifaAdminApplication.onCreate.
 */
object SharedHolder {
    var instance: RemoteConfigUrls? = null
}
