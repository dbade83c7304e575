package app.common

/**
 * Joins a stored picture path to CDN_SERVER (which ends with "/").
 */
object UrlBuilder {
    fun buildUrl(path: String?): String = SharedHolder.instance!!.getCdnServer() + (path ?: "")
}
