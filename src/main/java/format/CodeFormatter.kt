/*
 * A null code counts as empty, so format("#", null) is "#".
 */
package format

/**
 * Puts a prefix before a code, e.g. format("#", "1001") = "#1001".
 */
object CodeFormatter {
    fun format(prefix: String, code: String?): String = prefix + (code ?: "")
}
