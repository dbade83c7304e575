/*
 * Shows a mixed list of search results, products and bills, in one RecyclerView. getItemViewType
 * maps each SearchResult subtype to a view type constant. onCreateViewHolder builds the matching
 * holder: a ProductViewHolder from item_product views that are checked one by one, or a
 * BillViewHolder from ItemBillBinding. onBindViewHolder then fills that holder from the entry in
 * searchResults at the same position. Each product or bill row gets a ClickListener built with
 * this adapter, and a product's roll card gets a PickerClickListener. Product pictures load
 * through Glide from a URL built on the server held by SharedHolder.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.bill.binding.ViewHolderBinding
import app.common.ColorPalette
import app.common.FabricUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.main.rifaadmin.R
import com.main.rifaadmin.data.SearchResult
import androidx.core.content.ContextCompat
import support.CodeFormatter
import app.layout.ItemBillBinding
import androidx.viewbinding.ViewBindings
import app.common.SharedHolder
import app.common.UrlBuilder
import java.text.SimpleDateFormat
import java.util.Locale

class SearchResultAdapter(val context: Context, val searchResults: MutableList<SearchResult>) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * It is lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: SearchItemListener

    override fun getItemCount(): Int = searchResults.size

    /**
     * The two branches return the companion constants, 0 for products and 2 for bills, and
     * onCreateViewHolder switches on those same values.
     */
    override fun getItemViewType(position: Int) = when (searchResults[position]) {
        is SearchResult.ProductItem -> PRODUCT_VIEW
        is SearchResult.BillItem -> BILL_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each child view is looked up by id, and a missing one throws NullPointerException naming
        // its resource. A layout mismatch therefore fails when the row is created, not later when
        // it is bound.
        if (viewType == PRODUCT_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false)
            fun missing(id: Int): Nothing = throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
            // cardImage must exist, but it is only checked and is not handed to the binding.
            if (ViewBindings.findChildViewById(view, R.id.cardImage) as CardView? == null) missing(R.id.cardImage)
            val card = ViewBindings.findChildViewById(view, R.id.cardRoll) as CardView? ?: missing(R.id.cardRoll)
            val image = ViewBindings.findChildViewById(view, R.id.ivImage) as ImageView? ?: missing(R.id.ivImage)
            val progressBar =
                ViewBindings.findChildViewById(view, R.id.pbImage) as ProgressBar? ?: missing(R.id.pbImage)
            val firstText = ViewBindings.findChildViewById(view, R.id.rollCode) as TextView? ?: missing(R.id.rollCode)
            val secondText = ViewBindings.findChildViewById(view, R.id.rollQuantity) as TextView? ?: missing(R.id.rollQuantity)
            val thirdText = ViewBindings.findChildViewById(view, R.id.tvCategory) as TextView? ?: missing(R.id.tvCategory)
            val fourthText = ViewBindings.findChildViewById(view, R.id.tvName) as TextView? ?: missing(R.id.tvName)
            val fifthText = ViewBindings.findChildViewById(view, R.id.tvPrice) as TextView? ?: missing(R.id.tvPrice)
            val sixthText = ViewBindings.findChildViewById(view, R.id.tvProductCode) as TextView? ?: missing(R.id.tvProductCode)
            val seventhText = ViewBindings.findChildViewById(view, R.id.tvQuantity) as TextView? ?: missing(R.id.tvQuantity)
            // The inflated root must itself be a CardView or the cast throws. The views are passed
            // in the order of ViewHolderBinding's constructor parameters.
            return ProductViewHolder(
                this, ViewHolderBinding(
                    view as CardView, card, image, progressBar, firstText, secondText, thirdText,
                    fourthText, fifthText, sixthText, seventhText
                )
            )
        }
        // Any view type other than PRODUCT_VIEW or BILL_VIEW ends here with an exception.
        if (viewType != BILL_VIEW) {
            throw IllegalArgumentException("Invalid ViewType")
        }
        return BillViewHolder(
            this, ItemBillBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem = searchResults[position]
        if (dataItem is SearchResult.ProductItem) {
            val holder = (holder as ProductViewHolder)
            val product = dataItem.product
            val adapter = holder.adapter
            val context = adapter.context
            // The placeholder is set before anything else, so a recycled row without an imageUrl
            // never keeps the previous item's picture.
            // A load still pending for the row's previous item is cleared first.
            Glide.with(holder.binding.ivImage).clear(holder.binding.ivImage)
            holder.binding.ivImage.setImageResource(R.drawable.ic_image_no)
            holder.binding.tvName.text = product.name
            // Indexes 0 to 4 pick a category string, so 2 shows the materials text. Any other
            // index, or a null one, yields null, which also clears text left by a recycled row.
            holder.binding.tvCategory.text = product.categoryIndex?.let {
                when (it) {
                    0 -> context.getString(R.string.textile)
                    1 -> context.getString(R.string.fabrics)
                    2 -> context.getString(R.string.materials)
                    3 -> context.getString(R.string.underwear)
                    4 -> context.getString(R.string.master_plates)
                    else -> null
                }
            }
            holder.binding.tvProductCode.text = CodeFormatter.prefixCode("#", product.productCode)
            holder.binding.tvPrice.text =
                context.getString(R.string.product_price, product.pricePerMetre.toString())
            // The stored quantity is in centimetres, so 250 becomes 2.5 and is shown as "2.5".
            val meters = product.quantityInCm / 100.0
            val quantityView = holder.binding.tvQuantity
            quantityView.text = context.getString(R.string.search_quantity, meters.toString())
            // Zero metres is red. Anything below 10, such as 2.5 or a negative value, is orange.
            // Ten or more uses the primary colour.
            quantityView.setTextColor(
                when {
                    meters == 0.0 -> ContextCompat.getColor(context, R.color.redOverlay)
                    meters < 10.0 -> ContextCompat.getColor(context, R.color.orangeOverlay)
                    else -> ContextCompat.getColor(context, R.color.colorPrimary)
                }
            )
            // The whole row reports the product through ClickListener with type 2. Bill rows use
            // 1.
            holder.itemView.setOnClickListener(ClickListener(2, adapter, product))
            // The roll card is hidden and its click removed on every bind. A recycled row shows it
            // again only if the roll block below finds a roll.
            holder.binding.cardRoll.apply {
                FabricUtils.setVisible(this, false)
                setOnClickListener(null)
            }
            if (product.imageUrl != null) {
                FabricUtils.setVisible(holder.binding.pbImage, true)
                // With no instance in SharedHolder this throws IllegalStateException, so a product
                // with an image cannot be bound before the configuration is set.
                val config = SharedHolder.instance
                    ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                val url = UrlBuilder.buildUrl(config.getCdnServer(), product.imageUrl)
                val imageView = holder.binding.ivImage
                Glide.with(imageView).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.ic_image_no).into(imageView)
                FabricUtils.setVisible(holder.binding.pbImage, false)
            }
            // Only the first roll is shown. A null or empty rollsList leaves the card hidden.
            product.rollsList?.firstOrNull()?.let { roll ->
                holder.binding.rollCode.text = roll.rollCode
                holder.binding.rollQuantity.text = context.getString(
                    R.string.search_quantity, (roll.quantityInCm / 100.0).toString()
                )
                // The roll's colour letter becomes a palette index and then a colour item.
                // Color.parseColor throws IllegalArgumentException if colorHex cannot be parsed.
                val item = ColorPalette.getColorItem(ColorPalette.getColorIndex(roll.colorLetter))
                holder.binding.cardRoll.let {
                    it.setCardBackgroundColor(Color.parseColor(item.colorHex))
                    // Light text on dark roll colours, dark text on light ones (perceived luminance)
                    val parsedColor = Color.parseColor(item.colorHex)
                    val red = Color.red(parsedColor)
                    val green = Color.green(parsedColor)
                    val blue = Color.blue(parsedColor)
                    // The weights add up to 1, so the result runs from 0 to 1. Pure red gives
                    // 255×0.299/255 = 0.299, below 0.5, so the text is white. Yellow gives
                    // 0.299+0.587 = 0.886, so the text is black.
                    val color = if ((blue * 0.114 + (green * 0.587 + red * 0.299)) / 255 < 0.5) {
                        ContextCompat.getColor(context, R.color.whiteBackground)
                    } else {
                        ContextCompat.getColor(context, R.color.black)
                    }
                    holder.binding.rollCode.setTextColor(color)
                    holder.binding.rollQuantity.setTextColor(color)
                    // The card's own listener carries the roll as well as the product, with 0 as
                    // its last argument.
                    it.setOnClickListener(PickerClickListener(adapter, product, roll, 0))
                    FabricUtils.setVisible(it, true)
                }
            }
        } else {
            val holder = (holder as BillViewHolder)
            val item = (dataItem as SearchResult.BillItem).bill
            // The bill code is shown after a "#".
            holder.binding.billCodeView.text = "#${item.billCode}"
            holder.binding.customerNameView.text = item.customerName
            holder.binding.customerNumberView.text = item.customerNumber

            // Dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy. A non-empty string that does
            // not match makes parse throw ParseException. A null date clears the recycled row's.
            holder.binding.dueDateView.text = null
            // Both formatters are created on each bind, so no SimpleDateFormat instance is shared
            // between rows.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            item.dueDate?.let {
                // An empty string gives a null date, so the view stays cleared.
                val date = if (it.isNotEmpty()) inputFormat.parse(it) else null
                holder.binding.dueDateView.text = date?.let { parsed -> outputFormat.format(parsed) }
            }
            // Known status strings pick their own icon. Any other value, including null, shows the
            // processing icon.
            holder.binding.statusIcon.setImageResource(
                when (item.status) {
                    "completed" -> R.drawable.ic_bill_completed
                    "canceled" -> R.drawable.ic_bill_canceled
                    "with_tailor" -> R.drawable.ic_bill_tailor
                    "cut" -> R.drawable.ic_bill_cut
                    "sewn" -> R.drawable.ic_bill_sewn
                    else -> R.drawable.ic_bill_processing
                }
            )
            holder.itemView.setOnClickListener(ClickListener(1, holder.adapter, item))
        }
    }

    companion object {
        /**
         * These values are only compared with each other, and both creation and binding rely on
         * them.
         */
        const val PRODUCT_VIEW = 0
        const val BILL_VIEW = 2
    }

}
