/*
 * Each constant carries its file name suffix, including the leading dot.
 */
package app.wrap

/** Lottie's network cache file types; DelegatingWrapper's cache code names the files with them. */
enum class FileExtension(val extension: String) {
    JSON(".json"),
    ZIP(".zip")
}
