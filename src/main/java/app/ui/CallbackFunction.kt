/*
 * Adapts one callback object to many screens: the integer kind picks a branch, the target is cast
 * to the screen or helper that branch expects, and the argument is cast to the model it shows.
 * Most branches copy a Bill, Product, User, Roll or DashboardData into a fragment's binding and
 * return Unit. Kinds 1 and 2 return a "label: value" string, and kind 12 registers a request hook
 * on a Ktor plugin builder. The private extension getters at the end let the branches read fields
 * through nullable bindings. A kind paired with the wrong target type fails with a cast exception
 * on the first cast.
 */
package app.ui

import adapters.DropdownAdapter
import app.bill.binding.CardItemBinding
import app.bill.binding.AddBillBinding
import app.bill.binding.CheckBillDialogBinding
import app.bill.binding.FormBinding
import app.bill.binding.ProductDetailBinding
import app.bill.binding.DialogBillBinding
import app.common.SharedHolder
import app.common.FabricUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.tasks.CancellationTokenSource
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.DashboardData
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll
import com.main.rifaadmin.data.User
import app.container.AppContainer
import app.dialogs.AddBillDialogFragment
import app.dialogs.AddProductDialogFragment
import app.dialogs.BillDetailDialog
import app.dialogs.BillDialogFragment
import app.dialogs.BillStatusDialog
import app.dialogs.TailorDialog
import app.dialogs.EditUserDialogFragment
import app.dialogs.FabricActionListener
import app.dialogs.InvoiceClickListener
import app.dialogs.ModelPickerListener
import app.dialogs.PartActionListener
import app.dialogs.QuantityDialogFragment
import app.dialogs.ProductDetailFragment
import androidx.core.content.ContextCompat
import format.CodeFormatter
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.http.cio.MultipartEvent
import io.ktor.network.tls.CertificateAndKey
import items.SpinnerItems
import kotlinx.coroutines.CompletableJob
import app.network.AuthTokenProvider
import app.common.UrlBuilder
import java.security.Signature
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CompletableFuture
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Holds the object a branch acts on and the branch number, both fixed at construction.
 * Implementing (Any?) -> Any lets an instance stand wherever a one-argument lambda is expected.
 */
class CallbackFunction(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {
    /**
     * Each branch casts on its own, so only the chosen kind's types matter. Kinds 0, 3 to 9 and 11
     * accept null and then do nothing. Kinds 1, 2, 10 and 12 cast to non-null types, so a null
     * value makes the cast throw.
     */
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            // When data is null the shimmer placeholders stay visible and the counters stay
            // hidden.
            val data = value as DashboardData?
            val f = target as DashboardFragment
            if (data != null) {
                f.tvTotalBills.text = data.totalBills
                f.tvBillsCompleted.text = data.billsCompleted
                f.tvBillsPending.text = data.billsPending
                f.tvTotalProducts.text = data.totalProducts
                val layout = f.binding
                
                // The shimmers are hidden first and the counters then shown, so both are never
                // visible together after a load.
                FabricUtils.setVisible(layout.shimmerBillsCompleted.view, false)
                FabricUtils.setVisible(layout.shimmerBillsPending.view, false)
                FabricUtils.setVisible(layout.shimmerTotalBills.view, false)
                FabricUtils.setVisible(layout.shimmerTotalProducts.view, false)
                
                FabricUtils.setVisible(f.tvTotalBills, true)
                FabricUtils.setVisible(f.tvBillsCompleted, true)
                FabricUtils.setVisible(f.tvBillsPending, true)
                FabricUtils.setVisible(f.tvTotalProducts, true)
            }
            Unit
        }
        1 -> (target as SpinnerItems).let { spinnerItems ->
            val position = value as Int
            val label = spinnerItems.labels[position]
            val spinnerValue = spinnerItems.entries[position].describe()
            "$label: $spinnerValue"
        }
        2 -> (target as DropdownAdapter).let { dropdownAdapter ->
            val position = value as Int
            val label = dropdownAdapter.entries[position]
            val spinnerValue = dropdownAdapter.itemAt(position).describe()
            "$label: $spinnerValue"
        }
        3 -> {
            // Fills the bill dialog's three totals through the price_display string. A null amount
            // shows empty text rather than a formatted zero.
            val bill = value as Bill?
            val f = target as BillDialogFragment
            if (bill != null) {
                // The binding is read with !!, so this callback must run while the dialog's view
                // exists.
                val layout = f.binding!!
                val priceText = bill.price?.let { f.getString(R.string.price_display, it.toString()) } ?: ""
                val paidText = bill.paid?.let { f.getString(R.string.price_display, it.toString()) } ?: ""
                val remainingText = bill.remaining?.let { f.getString(R.string.price_display, it.toString()) } ?: ""
                layout.tvTotal.text = priceText
                layout.tvPaid.text = paidText
                layout.tvRemaining.text = remainingText
            }
            Unit
        }
        4 -> {
            val bill = value as Bill?
            val f = target as AddBillDialogFragment
            if (bill != null) {
                val layout = f.binding!!
                layout.etCustomerName.setText(bill.customerName)
                layout.etCustomerNumber.setText(bill.customerNumber)
                
                // Stored dates are year-month-day and are shown as day/month/year. A non-empty
                // string in another shape makes parse throw ParseException. An empty string clears
                // the field, and a null date leaves it as it was.
                val dbFmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val dispFmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                bill.dueDate?.let { 
                    val date = if (it.isNotEmpty()) dbFmt.parse(it) else null
                    layout.etDueDate.setText(if (date != null) dispFmt.format(date) else null)
                }
                layout.etPrice.setText(bill.price?.toString() ?: "")
                layout.etPaid.setText(bill.paid?.toString() ?: "")
                layout.etRemaining.setText(bill.remaining?.toString() ?: "")
                // New fabric and part rows are appended after any children the two lists already
                // hold.
                val fabrics = AppContainer.toFabricList(bill.fabrics)
                val parts = AppContainer.toPartList(bill.parts)
                
                // Each fabric row gets four listeners built from the same row binding. The
                // trailing number picks the action: 1 for closeButton, 2 for subtitleView, 3 for
                // titleView and 0 for valueView.
                for (fabricRow in fabrics) {
                    val rowBinding = CardItemBinding.inflateFabricRow(f.layoutInflater, layout.metreFabricList)
                    rowBinding.closeButton.setOnClickListener(FabricActionListener(f, rowBinding, 1))
                    rowBinding.subtitleView.setOnClickListener(FabricActionListener(f, rowBinding, 2))
                    rowBinding.titleView.setOnClickListener(FabricActionListener(f, rowBinding, 3))
                    rowBinding.valueView.setOnClickListener(FabricActionListener(f, rowBinding, 0))
                    
                    // The subtitle carries the fabric name and the title its color. A null
                    // quantity shows as empty text.
                    rowBinding.subtitleView.text = fabricRow.name
                    rowBinding.titleView.text = fabricRow.color
                    rowBinding.valueView.text = fabricRow.quantity?.toString() ?: ""
                    
                    layout.metreFabricList.addView(rowBinding.cardView)
                }
                
                // Part rows go into countFabricList, not metreFabricList, using the expanded card
                // layout.
                for (partRow in parts) {
                    // One mutable holder is shared by both model pickers of this row. It is
                    // created before the listeners and filled later in this loop, so each click
                    // reads whatever type the holder holds at click time.
                    val type = Ref.ObjectRef<String>()
                    val rowBinding = CardItemBinding.inflatePartRow(f.layoutInflater, layout.countFabricList)
                    // Part rows number their actions differently from fabric rows: 0 is the close
                    // button and 1 the value view.
                    rowBinding.closeButton.setOnClickListener(PartActionListener(f, rowBinding, 0))
                    rowBinding.valueView.setOnClickListener(PartActionListener(f, rowBinding, 1))
                    rowBinding.subtitleView.setOnClickListener(ModelPickerListener(f, rowBinding, type))
                    rowBinding.titleView.setOnClickListener(ModelPickerListener(type, f, rowBinding))
                    
                    // Unlike fabric rows, a missing part quantity shows as "0".
                    rowBinding.valueView.text = partRow.quantity?.toString() ?: "0"
                    rowBinding.subtitleView.text = partRow.part
                    rowBinding.titleView.text = partRow.model
                    // The type is "window" only when the part equals one of the two listed names.
                    // Any other part, including null, gives "cushion".
                    type.element = if (partRow.part != "کلکین" && partRow.part != "دروازه") "cushion" else "window"
                    
                    layout.countFabricList.addView(rowBinding.cardView)
                }
            }
            Unit
        }
        5 -> {
            // Prefills the product form for editing. The binding reads after the first one go
            // through the extension getters at the end of this file.
            val product = value as Product?
            val f = target as AddProductDialogFragment
            if (product != null) {
                val layout = f.binding!!
                layout.thirdField.setText(product.name)
                // The stored category index is used directly as the spinner position.
                product.categoryIndex?.let { index ->
                    f.binding.spinner.setSelection(index.toInt())
                }
                f.binding.firstField.setText(product.costPerMetre.toString())
                f.binding.fourthField.setText(product.pricePerMetre.toString())
                f.binding.secondField.setText(product.description)
                product.imageUrl?.let {
                    f.binding.progressBar.visibility = View.VISIBLE
                    // Loading an image needs SharedHolder.instance to be set beforehand. Without
                    // it this branch throws IllegalStateException before any request starts.
                    val holder = SharedHolder.instance ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                    // The stored image path is joined to the CDN server from the holder. Glide
                    // loads it into the image view and shows ic_close if the load fails.
                    val fullUrl = UrlBuilder.buildUrl(holder.getCdnServer(), it)
                    Glide.with(f.binding.imageView)
                        .load(fullUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_close)
                        .into(f.binding.imageView)
                    f.binding.progressBar.visibility = View.GONE
                }
            }
            Unit
        }
        6 -> {
            // Prefills the edit-user dialog with the name and username.
            val user = value as User?
            val f = target as EditUserDialogFragment
            if (user != null) {
                val layout = f.binding!!
                layout.etFullName.setText(user.fullName)
                layout.etUsername.setText(user.username)
                // Levels start at 1 and spinner positions at 0, so level 1 selects position 0.
                layout.levelSpinner.setSelection(user.level - 1)
            }
            Unit
        }
        7 -> {
            val bill = value as Bill?
            val f = target as BillDetailDialog
            if (bill != null) {
                val layout = f.binding!!
                // A known status gets its label and a top icon. An unknown or null status shows
                // the pending label, and the icon step below leaves the view's previous drawable.
                val context = f.requireContext()
                
                // Status handling
                layout.status.text = when (bill.status) {
                    "completed" -> context.getString(R.string.status_completed)
                    "pending" -> context.getString(R.string.status_pending)
                    "canceled" -> context.getString(R.string.status_canceled)
                    "cut" -> context.getString(R.string.status_cut)
                    "sewn" -> context.getString(R.string.status_sewn)
                    "with_tailor" -> context.getString(R.string.status_with_tailor)
                    else -> context.getString(R.string.status_pending)
                }
                
                // Set status icon
                when (bill.status) {
                    "completed" -> layout.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.check, 0, 0)
                    "pending" -> layout.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.info, 0, 0)
                    "canceled" -> layout.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.cancel, 0, 0)
                    "cut" -> layout.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.download, 0, 0)
                    "sewn" -> layout.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.sew, 0, 0)
                    "with_tailor" -> layout.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.taylor, 0, 0)
                }
                
                // The salesman name is passed into the sold_by format string.
                layout.salesman.text = f.getString(R.string.sold_by, bill.salesman)
                
                // With no tailor, the view becomes a padded pill that opens InvoiceClickListener
                // kind 1. Its 10 dp padding is converted with the system density, so a density of
                // 2.0 gives 20 px on each side.
                if (bill.tailor == null) {
                    layout.tailor.apply {
                        val padding = (10 * Resources.getSystem().displayMetrics.density).toInt()
                        setPaddingRelative(padding, 0, padding, 0)
                        setBackgroundResource(R.drawable.bg_pill)
                        text = f.getString(R.string.assign_tailor)
                        setOnClickListener(InvoiceClickListener(f, 1))
                    }
                } else {
                    // A later call with a tailor changes only the text, so any padding, background
                    // or listener already applied to the view stays.
                    layout.tailor.text = f.getString(R.string.tailor_assigned, bill.tailor)
                }
                
                layout.billCode.text = CodeFormatter.format("#", bill.billCode)
                layout.customerName.text = bill.customerName ?: ""
                layout.customerNumber.text = bill.customerNumber ?: ""
                
                // Date formatting
                val dbFmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val dispFmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                
                // The bill date and due date use the same conversion as the add-bill form. An
                // empty string sets null text, and a null date leaves the view untouched.
                bill.billDate?.let { 
                    val date = if (it.isNotEmpty()) dbFmt.parse(it) else null
                    val showDate = if (date != null) dispFmt.format(date) else null
                    layout.billDate.text = showDate
                }
                bill.dueDate?.let { 
                    val date = if (it.isNotEmpty()) dbFmt.parse(it) else null
                    val showDate = if (date != null) dispFmt.format(date) else null
                    layout.dueDate.text = showDate
                }
                
                layout.price.text = bill.price?.let { f.getString(R.string.price_display, it.toString()) } ?: ""
                layout.paid.text = bill.paid?.let { f.getString(R.string.price_display, it.toString()) } ?: ""
                layout.remaining.text = bill.remaining?.let { f.getString(R.string.price_display, it.toString()) } ?: ""
                
                // Fabric and part list
                layout.fabricSection.visibility = if (bill.fabrics != null) View.VISIBLE else View.GONE
                // Section visibility follows whether the raw fabrics and parts fields are null,
                // not whether the converted lists have rows.
                layout.partSection.visibility = if (bill.parts != null) View.VISIBLE else View.GONE
                
                val fabrics = AppContainer.toFabricList(bill.fabrics)
                val parts = AppContainer.toPartList(bill.parts)
                
                val inflater = f.layoutInflater
                // Rows of an earlier value go first, so an updated bill does not repeat them.
                layout.fabricContainer.removeAllViews()
                layout.partContainer.removeAllViews()
                for (fabricRow in fabrics) {
                    val rowView = inflater.inflate(R.layout.item_fabric, layout.fabricContainer, false)
                    val tv = rowView.findViewById<TextView>(R.id.modelName)
                    val row = fabricRow
                    val name = row.name ?: ""
                    val color = row.color ?: ""
                    // Each fabric row shows name, color and formatted quantity, with missing parts
                    // as empty strings. The trim only removes outer spaces: name "A", no color and
                    // quantity text "2 m" give "A  2 m", with the inner double space kept.
                    val qty = row.quantity?.let { 
                         val qtyVal = it.toString()
                         tv.context.getString(R.string.quantity_display, qtyVal) ?: ""
                    } ?: ""
                    tv.text = "$name $color $qty".trim()
                    
                    layout.fabricContainer.addView(rowView)
                }
                
                for (part in parts) {
                    val rowView = inflater.inflate(R.layout.item_part, layout.partContainer, false)
                    val tv = rowView.findViewById<TextView>(R.id.partText)
                    val row = part
                    val quantityStr = row.quantity?.let { 
                        // toInt drops any fractional part of the quantity. If the quantity is
                        // null, the whole label, including the part name, is left out and only the
                        // model shows.
                        val qtyVal = it.toInt().toString()
                        tv.context.getString(R.string.part_label, qtyVal, row.part) ?: ""
                    } ?: ""
                    val model = row.model ?: ""
                    tv.text = "$quantityStr $model".trim()
                    
                    layout.partContainer.addView(rowView)
                }
            }
            Unit
        }
        8 -> {
            // Fills the read-only product detail view.
            val product = value as Product?
            val f = target as ProductDetailFragment
            if (product != null) {
                val layout = f.binding!!
                layout.productCode.text = product.productCode
                layout.name.text = product.name
                val catName = product.categoryIndex?.let { idx ->
                     val context = f.requireContext()
                     // Indexes 0 to 4 map to the five category strings. Any other index, or a null
                     // one, sets null text.
                     when (idx.toInt()) {
                         0 -> context.getString(R.string.category_cushion)
                         1 -> context.getString(R.string.category_window)
                         2 -> context.getString(R.string.category_carpet)
                         3 -> context.getString(R.string.category_door)
                         4 -> context.getString(R.string.category_border)
                         else -> null
                     }
                 }
                layout.category.text = catName
                layout.tvCost.text = f.getString(R.string.price_display, product.costPerMetre.toString())
                layout.pricePerMetre.text = f.getString(R.string.price_display, product.pricePerMetre.toString())
                // Stock is kept in centimetres and shown in metres: 250 cm gives 2.5, and 1000 cm
                // gives "10.0" because Double.toString keeps the decimal.
                val quantityInMeters = product.quantityInCm.toDouble() / 100
                layout.quantity.text = f.getString(R.string.quantity_meter_display, quantityInMeters.toString())
                
                // Quantity color based on amount
                if (quantityInMeters == 0.0) {
                    layout.quantity.setTextColor(ContextCompat.getColor(f.requireContext(), R.color.red_500))
                } else if (quantityInMeters < 10) {
                    layout.quantity.setTextColor(ContextCompat.getColor(f.requireContext(), R.color.orange_500))
                } else {
                    layout.quantity.setTextColor(ContextCompat.getColor(f.requireContext(), R.color.cyan_500))
                }
                // A null description hides the description row. A non-null one only sets the text
                // and does not make a hidden row visible again.
                product.description?.let {
                    layout.description.text = it
                } ?:  layout.llDescription.setVisibility(View.GONE)
                
                // Load image with Glide
                product.imageUrl?.let {
                    layout.pbLoading.visibility = View.VISIBLE
                    val holder = SharedHolder.instance ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                    val fullUrl = UrlBuilder.buildUrl(holder.getCdnServer(), it)
                    Glide.with(f.binding.productImage)
                        .load(fullUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_close)
                        .into(f.binding.productImage)
                    f.binding.pbLoading.visibility = View.GONE
                }
            }
            Unit
        }
        9 -> {
            // Shows a roll's length in metres with the same red, orange and cyan thresholds as
            // kind 8.
            val roll = value as Roll?
            val f = target as QuantityDialogFragment
            if (roll != null) {
                val fmt = f.getString(R.string.quantity_meter_display, (roll.quantityInCm.toDouble() / 100).toString())
                f.binding.quantityLabel.text = fmt
                
                // Color based on quantity
                val quantityInMeters = roll.quantityInCm.toDouble() / 100
                if (quantityInMeters == 0.0) {
                    f.binding.quantityLabel.setTextColor(ContextCompat.getColor(f.requireContext(), R.color.red_500))
                } else if (quantityInMeters < 10) {
                    f.binding.quantityLabel.setTextColor(ContextCompat.getColor(f.requireContext(), R.color.orange_500))
                } else {
                    f.binding.quantityLabel.setTextColor(ContextCompat.getColor(f.requireContext(), R.color.cyan_500))
                }
            }
            Unit
        }
        10 -> {
            // The bill is cast without a null check, and the dialog's current status is written
            // into it. No view is touched.
            val bill = value as Bill
            val f = target as BillStatusDialog
            bill.status = f.status
            Unit
        }
        11 -> {
            // Prefills the tailor field only when the bill has a tailor; otherwise the typed text
            // is left as it was.
            val bill = value as Bill?
            val f = target as TailorDialog
            if (bill != null) {
                bill.tailor?.let {
                    f.binding.autoCompleteText.setText(it)
                }
            }
            Unit
        }
        12 -> {
            // The value must be a Ktor ClientPluginBuilder. The onRequest hook makes the provider
            // apply its token to each request sent through a client that installs the plugin.
            val b = value as ClientPluginBuilder<*>
            (target as AuthTokenProvider).let { provider -> b.onRequest { request, _ -> provider.applyToken(request) } }
            Unit
        }
        // Any other kind, including a negative one, does nothing.
        else -> Unit
    }
}

// The nullable bindings of the product dialogs, read as non-null.
private val FormBinding?.spinner get() = this!!.spinner
/**
 * A plain dot call cannot reach a member through a nullable receiver, so these getters are what
 * resolve f.binding.firstField and the like in kind 5. Each one throws NullPointerException when
 * the binding is null.
 */
private val FormBinding?.firstField get() = this!!.firstField
private val FormBinding?.secondField get() = this!!.secondField
private val FormBinding?.fourthField get() = this!!.fourthField
private val FormBinding?.imageView get() = this!!.imageView
private val FormBinding?.progressBar get() = this!!.progressBar
/**
 * These two serve kind 8's image loading through ProductDetailFragment's nullable binding.
 */
private val ProductDetailBinding?.productImage get() = this!!.productImage
private val ProductDetailBinding?.pbLoading get() = this!!.pbLoading

