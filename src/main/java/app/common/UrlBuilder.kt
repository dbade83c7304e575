/*
 * Plain concatenation: no slash is added or removed, so server and path must join exactly as
 * given.
 */
package app.common

/**
 * Joins a stored picture path to the picture server address (CDN_SERVER, which ends with "/"); a
 * null path gives the address alone.
 */
object UrlBuilder {
    fun buildUrl(server: String, path: String?): String = server + (path ?: "")
}
