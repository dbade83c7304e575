package strings

object StringUtils {
    /** Removes leading and trailing whitespace. */
    fun trim(text: CharSequence): CharSequence = text.trim()
}
