/*
 * A single process-wide slot; null means no token, so no Bearer header is added.
 */
package app.network

/**
 * The access token in memory, sent by the auth plugin on every authorized request.
 */
object TokenHolder {
    var accessToken: String? = null
}
