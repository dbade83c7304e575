/*
 * Binds a product or a roll into the owner fragment's views, acting as a callback whose branch is
 * fixed by kind at construction. Kind 0 expects a Product and sets its name; any other kind
 * expects a Roll and fills the code, a color swatch, the quantity with a color tier, and an image
 * loaded through Glide. Null values are ignored, while a value of the wrong type throws on the
 * cast.
 */
package app.dialogs

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import app.common.ColorPalette
import app.common.SharedHolder
import app.text.combine
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll
import androidx.core.content.ContextCompat

class RollBindingAction(
  private val owner: RollDetailFragment,
  private val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val product = value as Product?
        if (product != null) {
          owner.binding!!.tvProductName.text = product.name
        }
      }

      else -> {
        val roll = value as Roll?
        if (roll != null) {
          owner.binding!!.tvRollCode.text =
            roll.productCode.combine(roll.rollCode)
          if (roll.colorLetter != null) {
            val colorItem = ColorPalette.getColorItem(ColorPalette.getColorIndex(roll.colorLetter))
            val colorName = ColorPalette.getColorName(owner.requireContext(), roll.colorLetter)
            // The color name is prefixed with seven spaces and the first five get the palette
            // color as background, drawing a swatch before the name.
            val text = SpannableString("       $colorName").apply {
              setSpan(
                BackgroundColorSpan(Color.parseColor(colorItem.colorHex)),
                0,
                5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
              )
            }
            owner.binding!!.tvColor.text = text
          }
          // Quantity is stored in centimetres, so 250 becomes 2.5 metres, shown through the
          // placeholder string.
          val qtyInMeters = roll.quantityInCm.toDouble() / 100
          owner.binding!!.tvRollQuantity.text =
            owner.getString(R.string.roll_qty_placeholder, qtyInMeters.toString())

          // Three text color tiers: exactly zero, below 10 metres, or 10 and above, so 9.99 metres
          // gets the less-quantity color.
          if (qtyInMeters == 0.0) {
            owner.binding!!.tvRollQuantity.setTextColor(
              ContextCompat.getColor(owner.requireContext(), R.color.roll_no_quantity)
            )
          } else if (qtyInMeters < 10.0) {
            owner.binding!!.tvRollQuantity.setTextColor(
              ContextCompat.getColor(owner.requireContext(), R.color.roll_less_quantity)
            )
          } else {
            owner.binding!!.tvRollQuantity.setTextColor(
              ContextCompat.getColor(owner.requireContext(), R.color.roll_more_quantity)
            )
          }

          if (roll.imageUrl != null) {
            owner.binding!!.pbRollImage.visibility = View.VISIBLE
            // Throws if the shared holder was never set, so any roll with an image needs it
            // initialized first.
            val config = SharedHolder.instance
              ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
            // The image URL is the CDN server base joined with the roll's stored path; a failed
            // load shows the roll icon.
            val fullUrl = config.getCdnServer().combine(roll.imageUrl)
            Glide.with(owner.binding!!.ivRoll)
              .load(fullUrl)
              .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
              .error(R.drawable.ic_roll)
              .into(owner.binding!!.ivRoll)
            owner.binding!!.pbRollImage.visibility = View.GONE
          }
        }
      }
    }
  }
}
