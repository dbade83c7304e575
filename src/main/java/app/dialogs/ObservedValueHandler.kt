/*
 * Applies values observed by NewRollDialog to its views, with kind choosing how the value is read.
 * Kind 0 takes a ColorItem, stores it as the selected color and shows its name behind a colored
 * swatch. Kind 1 puts a Product's name in the name field. Any other kind fills the quantity, color
 * and sample image from a Roll. Each branch returns early on null, and a value of another type
 * throws ClassCastException from the cast.
 */
package app.dialogs

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import app.common.ColorPalette
import app.common.SharedHolder
import app.common.UrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ColorItem
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll

class ObservedValueHandler(
    private val kind: Int,
    private val fragment: NewRollDialog
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val color = value as ColorItem? ?: return
                fragment.selectedColor = color
                val colorName = ColorPalette.getColorName(fragment.requireContext(), color.colorLetter)

                // The seven leading spaces leave room for the swatch: the span covers characters 0
                // to 5, so five spaces take the color's background and the name stays plain.
                val plainText = "       $colorName"

                // Apply background color span
                val spannable = SpannableString(plainText)
                spannable.setSpan(
                    BackgroundColorSpan(Color.parseColor(color.colorHex)),
                    0,
                    5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                fragment.tvColor.text = spannable
            }

            1 -> {
                val product = value as Product? ?: return
                fragment.binding!!.tvName.setText(product.name)
            }

            else -> {
                val roll = value as Roll? ?: return

                // Stored centimetres become metres for editing, so 250 cm gives 2.5, shown as
                // "2.5".
                val q = roll.quantityInCm.toDouble() / 100
                fragment.binding!!.etQuantity.setText(q.toString())

                // Restore selected color
                fragment.selectedColor = ColorPalette.getColorItem(ColorPalette.getColorIndex(roll.colorLetter))
                val colorName = ColorPalette.getColorName(fragment.requireContext(), roll.colorLetter)

                val plainText = "       $colorName"

                // Apply background color span
                val spannable = SpannableString(plainText)
                spannable.setSpan(
                    BackgroundColorSpan(Color.parseColor(fragment.selectedColor.colorHex)),
                    0,
                    5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                fragment.tvColor.text = spannable

                // Load sample image
                if (roll.imageUrl != null) {
                    fragment.binding!!.progressBar.visibility = View.VISIBLE
                    // Throws if SharedHolder.instance was never set.
                    val configManager = SharedHolder.instance
                        ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                    val baseUrl = configManager.getCdnServer()
                    val fullImageUrl = UrlBuilder.buildUrl(baseUrl, roll.imageUrl)
                    // The request is tied to ivProduct's lifecycle but draws into
                    // fragment.imageView, and a failed load shows ic_placeholder.
                    Glide.with(fragment.binding!!.ivProduct)
                        .load(fullImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_placeholder)
                        .into(fragment.imageView)

                    fragment.binding!!.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
