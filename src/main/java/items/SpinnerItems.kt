/*
 * Entry has a single method and is a fun interface, so a lambda can implement it.
 */
package items

/**
 * Labels of a spinner with one entry per label; an entry describes its value as text.
 */
class SpinnerItems(val labels: List<String>, val entries: List<Entry>) {
    fun interface Entry {
        fun describe(): String
    }
}
