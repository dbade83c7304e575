package app.common

/**
 * Joins a stored picture path to CDN_SERVER (which ends with "/").
 */
object UrlBuilder {
    fun buildUrl(path: String?): String = SharedHolder.instance!!.getCdnServer() + (path ?: "")

    // The same join where the caller passes the server address itself.
    fun buildUrl(server: String, path: String?): String = server + (path ?: "")
    fun buildImageUrl(base: String, path: String?): String = base + path
    fun build(server: String, path: String): String = server + path
}
