package app.util

/** Joins a server address (ending with "/") and a stored picture path. */
object UrlBuilder {
    fun buildUrl(server: String, path: String?): String = server + (path ?: "")
    fun build(server: String, path: String): String = server + path
}
