package app.wrap

/** Lottie's network cache file types (DelegatingWrapper's cache copy names the files with them). */
enum class FileExtension(val extension: String) {
    JSON(".json"),
    ZIP(".zip")
}

/** ContentInfoCompat's payload on API 31: the platform ContentInfo. */
class MultiDelegate(val contentInfo: android.view.ContentInfo)
