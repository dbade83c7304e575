/*
 * Holds a fixed palette of letter-coded colors, with lookups from letter to index and from letter
 * to localized name, and builds the color picker dialog. showColorPicker inflates
 * dialog_custom_dropdown and fills its ListView with a ColorItemAdapter over colors. Row taps go
 * through ColorItemClickListener and the close button through ClickListener; both receive the
 * dialog. Positions in colors are shared by the index lookups, the adapter and the click listener,
 * so reordering the list changes what each index means.
 */
package app.common

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ListView
import app.adapter.ClickListener
import androidx.appcompat.app.AlertDialog
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ColorItem

object ColorPalette {

    /**
     * The list order sets each color's index. There are 25 entries, every letter is unique, and
     * entry 0 ("O") is the fallback for every failed lookup below.
     */
    val colors =
        listOf(

            ColorItem("O",
                "#FFA500"),

            ColorItem("N",
                "#964B00"),

            ColorItem("G",
                "#FFD700"),

            ColorItem("C",
                "#FFFDD0"),

            ColorItem("Q",
                "#6F4E37"),

            ColorItem("K",
                "#503B09"),

            ColorItem("Z",
                "#A88408"),

            ColorItem("J",
                "#800000"),

            ColorItem("R",
                "#FF0000"),

            ColorItem("T",
                "#FC6C85"),

            ColorItem("H",
                "#EA7EB7"),

            ColorItem("D",
                "#36454F"),

            ColorItem("F",
                "#B0C4DE"),

            ColorItem("S",
                "#E1E1E1"),

            ColorItem("E",
                "#AFAFAF"),

            ColorItem("W",
                "#FFFFFF"),

            ColorItem("B",
                "#000000"),

            ColorItem("L",
                "#0D0DF1"),

            ColorItem("V",
                "#003366"),

            ColorItem("U",
                "#40E0D0"),

            ColorItem("P",
                "#800080"),

            ColorItem("Y",
                "#EF24C6"),

            ColorItem("X",
                "#178a9a"),

            ColorItem("I",
                "#10932A"),

            ColorItem("M",
                "#0EEE2D")
        )

    /**
     * Built once from colors. Because the letters are unique, each letter maps to its own
     * position; for example "R" maps to 8.
     */
    private val colorIndexByLetter = colors
        .withIndex()
        .associate { it.value.colorLetter to it.index }

    /**
     * Its keys match the letters in colors. A letter missing from this map gets unknown_color from
     * getColorName.
     */
    private val nameResIdByLetter = mapOf(

        "O" to R.string.orange_color,
        "N" to R.string.brown_color,
        "G" to R.string.gold_color,
        "C" to R.string.cream_color,
        "Q" to R.string.coffee_color,
        "K" to R.string.wheat_color,
        "Z" to R.string.golden_brown_color,
        "J" to R.string.maroon_color,
        "R" to R.string.red_color,
        "T" to R.string.tomato_color,
        "H" to R.string.rose_red_color,
        "D" to R.string.charcoal_color,
        "F" to R.string.light_steel_color,
        "S" to R.string.brushed_steel_color,
        "E" to R.string.ash_color,
        "W" to R.string.white_color,
        "B" to R.string.black_color,
        "L" to R.string.dark_navy_color,
        "V" to R.string.dark_midnight_color,
        "U" to R.string.turquoise_color,
        "P" to R.string.violet_color,
        "Y" to R.string.pansy_color,
        "X" to R.string.turkish_green_color,
        "I" to R.string.spring_green_color,
        "M" to R.string.medium_spring_green_color
    )

    /**
     * A negative index or an index of 25 or more returns colors[0], the "O" entry, instead of
     * throwing.
     */
    fun getColorItem(index: Int) =
        colors.getOrElse(index) { colors[0] }

    /**
     * A null or unknown letter returns 0, which is the same result as "O", so callers cannot tell
     * the two cases apart.
     */
    fun getColorIndex(colorItem: String?) =
        colorIndexByLetter[colorItem] ?: 0

    /**
     * A null letter finds no key in the map, so it also falls through to unknown_color.
     */
    fun getColorName(context: Context, letter: String?): String {
        val resId = nameResIdByLetter[letter]

        return if (resId != null) {
            context.getString(resId)
        } else {
            // fallback if color code not found
            context.getString(R.string.unknown_color)
        }
    }

    //Show the color picker dialog
    fun showColorPicker(
        context: Context,
        onColorSelected: (ColorItem) -> Unit) {

        // The dialog is created before its content view is set; setView must run before show() for
        // the custom layout to be used.
        val builder =
            AlertDialog.Builder(
                context)

        val dialog =
            builder.create()

        val dialogView =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.
                    dialog_custom_dropdown,
                    null
                )

        // Attach the custom content view without extra spacing
        with(dialog) {

            setView(dialogView)
        }

        val dropdownList =
            dialogView.findViewById<ListView>(
                (R.id.dropdownList))

        val closeButton =
            dialogView.findViewById<Button>(
                (R.id.closeButton))

        // The adapter is built over this same colors list, which keeps adapter positions in line
        // with the position lookup in ColorItemClickListener.
        dropdownList.adapter =
            ColorItemAdapter(
                context,
                colors,
                ColorBinderFunction(context)
            )

        // Handle item click
        dropdownList.onItemClickListener =
            ColorItemClickListener(
                onColorSelected, dialog
            )

        // Handle close button
        closeButton.setOnClickListener(
            ClickListener(
                7, onColorSelected, dialog
            )
        )

        // show() is called last, after the content view and both listeners are attached.
        dialog.show()
    }
}
