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
    val _assetCode: AddRollDialogFragment,
    val r: Int
) : (Any?) -> Unit {

        /**
         * r picks the branch. A p1 of the wrong type throws ClassCastException, and null is
         * ignored. The result is always Unit.
         */
        override fun invoke(p1: Any?) {
            when (r) {
                0 -> {
                    val product = p1 as Product?
                    product?.let {
                        (_assetCode.binding!!.infoText as TextView).text = it.name
                    }
                }

                1 -> {
                    val color = p1 as ColorItem?
                    color?.let {
                        _assetCode.selectedColor = it
                        val _registry = ColorPalette.getColorName(_assetCode.requireContext(), it.colorLetter)

                        // Seven leading spaces, of which the span colours the first five as a
                        // swatch. Two spaces then separate it from the colour name.
                        val colorSpan =
                            SpannableString("       $_registry")
                        // Color.parseColor throws IllegalArgumentException if colorHex is
                        // malformed.
                        colorSpan.setSpan(
                            BackgroundColorSpan(Color.parseColor(it.colorHex)),
                            0,
                            5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        _assetCode.tvColor.text = colorSpan
                    }
                }

                else -> {
                    val selectedRoll = p1 as Roll?
                    selectedRoll?.let { roll ->
                        val metres =
                            roll.quantityInCm.toDouble() / 100
                        val metre = "$metres"
                        (_assetCode.binding!!.etQuantity as EditText).setText(metre)

                        // The colour comes from the palette entry for the roll's letter, replacing
                        // any colour picked before.
                        _assetCode.selectedColor =
                            ColorPalette.getColorItem(ColorPalette.getColorIndex(roll.colorLetter))
                        val _registry =
                            ColorPalette.getColorName(_assetCode.requireContext(), roll.colorLetter)
                        val colorSpan =
                            SpannableString("       $_registry")
                        colorSpan.setSpan(
                            BackgroundColorSpan(Color.parseColor(_assetCode.selectedColor.colorHex)),
                            0,
                            5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        _assetCode.tvColor.text = colorSpan

                        if (roll.imageUrl != null) {
                            (_assetCode.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                            // Throws if SharedHolder.instance has not been set.
                            val configManager = SharedHolder.instance
                                ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                            val _serverPath =
                                UrlBuilder.buildUrl(
                                    configManager.getCdnServer(),
                                    roll.imageUrl!!
                                )
                            // On load failure the placeholder drawable is shown instead.
                            Glide.with(_assetCode.binding!!.ivImage as ImageView)
                                .load(_serverPath)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .error(R.drawable.placeholder)
                                .into(_assetCode.binding!!.ivImage as ImageView)
                            (_assetCode.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        }
                    }
                }
            }
            return Unit
        }
    }
