/*
 * Fills the roll dialog's form from the three values it observes, picking the branch by the kind
 * fixed at construction. Because it is a function type, one class can serve as the product, colour
 * and roll observer. Each branch writes into the fragment's binding, tvColor or selectedColor. It
 * must therefore run only while the fragment's view exists, since binding!! throws otherwise.
 */
package app.dialogs

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.common.ColorPalette
import app.common.SharedHolder
import app.common.UrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ColorItem
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll

/** Observer callbacks of [AddRollDialogFragment]: product (0), colour (1) or roll (otherwise). */
class ProductObserverDispatcher(
    val fragment: AddRollDialogFragment,
    val kind: Int
) : (Any?) -> Unit {

        /**
         * kind picks the branch. A value of the wrong type throws ClassCastException, and null is
         * ignored. The result is always Unit.
         */
        override fun invoke(value: Any?) {
            when (kind) {
                0 -> {
                    val product = value as Product?
                    product?.let {
                        (fragment.binding!!.infoText as TextView).text = it.name
                    }
                }

                1 -> {
                    val color = value as ColorItem?
                    color?.let {
                        // Kept on the fragment so the chosen colour is still available after this
                        // callback returns.
                        fragment.selectedColor = it
                        val colorName = ColorPalette.getColorName(fragment.requireContext(), it.colorLetter)

                        // The seven leading spaces act as a swatch. The span covers indices 0 to
                        // 4, so five spaces are painted in the colour and two plain spaces are
                        // left before the name.
                        val colorSpan =
                            SpannableString("       $colorName")
                        // Color.parseColor throws IllegalArgumentException if colorHex is not a
                        // colour string it accepts.
                        colorSpan.setSpan(
                            BackgroundColorSpan(Color.parseColor(it.colorHex)),
                            0,
                            5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        fragment.tvColor.text = colorSpan
                    }
                }

                else -> {
                    val selectedRoll = value as Roll?
                    selectedRoll?.let { roll ->
                        val metres =
                            roll.quantityInCm.toDouble() / 100
                        val metre = "$metres"
                        (fragment.binding!!.etQuantity as EditText).setText(metre)

                        // Unlike the colour branch, this colour is looked up in ColorPalette by
                        // the roll's letter, so the swatch uses the palette's hex.
                        fragment.selectedColor =
                            ColorPalette.getColorItem(ColorPalette.getColorIndex(roll.colorLetter))
                        val colorName =
                            ColorPalette.getColorName(fragment.requireContext(), roll.colorLetter)
                        val colorSpan =
                            SpannableString("       $colorName")
                        colorSpan.setSpan(
                            BackgroundColorSpan(Color.parseColor(fragment.selectedColor.colorHex)),
                            0,
                            5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        fragment.tvColor.text = colorSpan

                        // A roll without an image URL leaves the image view and the progress bar
                        // as they were.
                        if (roll.imageUrl != null) {
                            (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                            // Throws if SharedHolder.instance has not been set.
                            val configManager = SharedHolder.instance
                                ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                            // The stored imageUrl is joined to the CDN server address taken from
                            // the shared configuration.
                            val imageUrl =
                                UrlBuilder.buildUrl(
                                    configManager.getCdnServer(),
                                    roll.imageUrl!!
                                )
                            // Glide loads asynchronously and shows the placeholder drawable if the
                            // load fails; AUTOMATIC caching lets Glide decide what to keep on
                            // disk.
                            Glide.with(fragment.binding!!.ivImage as ImageView)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .error(R.drawable.placeholder)
                                .into(fragment.binding!!.ivImage as ImageView)
                            (fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        }
                    }
                }
            }
            return Unit
        }
    }
