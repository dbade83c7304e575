/*
 * Pairs a colour letter with its hex string; both fields are immutable.
 */
package com.main.rifaadmin.data

data class ColorItem(
    val colorLetter:String,
    val colorHex: String) {
}
