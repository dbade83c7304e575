/*
 * Maps a dropdown position to its item by plain list index, so a position outside items throws
 * IndexOutOfBoundsException.
 */
package adapters

import items.SpinnerItems

/**
 * Dropdown labels (entries) with the item behind each position.
 */
class DropdownAdapter(val entries: List<String>, private val items: List<SpinnerItems.Entry>) {
    fun itemAt(position: Int): SpinnerItems.Entry = items[position]
}
