package web

/** Joins the picture server address (it ends with "/") and a picture path. */
object UrlBuilder {
    fun buildImageUrl(base: String, path: String?): String = base + path
}
