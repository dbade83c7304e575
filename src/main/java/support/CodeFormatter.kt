/*
 * Joins prefix and code as they are, with nothing in between.
 */
package support

/** Puts [prefix] before a code, e.g. "#" and "P12" give "#P12". */
object CodeFormatter {
    fun prefixCode(prefix: String, code: String?): String = prefix + code
}
