/*
 * Turns bills and labels into fixed-size bitmaps and sends such bitmaps to the Android print
 * framework through ImagePrintAdapter. Each bitmap is made by inflating a layout off-screen,
 * filling its views, then measuring, laying out and drawing it onto a Canvas. renderBill and
 * renderLabel each embed a CODE_128 barcode that renderBarcode builds from the bill code or the
 * label code. The two print functions differ only in the mode value they pass to the adapter: 0
 * for landscape and 1 for portrait. isTokenExpired is a separate check on a token's payload and
 * shares no state with the rendering code.
 */
package app.common

import app.container.AppContainer
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.print.PrintManager
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.ColorItem
import org.json.JSONObject

/**
 * Holds no fields, so each call depends only on its arguments, resources and the AppContainer
 * converters.
 */
object BillPrinter {

    /**
     * Builds the bill sheet as a 1754 by 2480 ARGB bitmap. Fabric and part rows are added one view
     * per item before the layout pass, so their sizes count when the view is measured.
     */
    fun renderBill(context: Context, bill: Bill): Bitmap {
        // Inflating through a themed wrapper lets the layout resolve the app theme's attributes
        // whatever theme the caller's context has.
        val contextWrapper = ContextThemeWrapper(context, R.style.Theme_RifaAdmin)

        // The FrameLayout only supplies parent layout params for inflation. attachToRoot is false,
        // so the view is never added to it and stays detached.
        val container = FrameLayout(context)
        val inflater = LayoutInflater.from(contextWrapper)
        val view = inflater.inflate(R.layout.adapter_bill_details, container, false)

        val billCode = view.findViewById<TextView>(R.id.billCode)
        val status = view.findViewById<TextView>(R.id.status)
        val salesman = view.findViewById<TextView>(R.id.salesman)
        val tailor = view.findViewById<TextView>(R.id.tailor)
        val customerName = view.findViewById<TextView>(R.id.customerName)
        val customerNumber = view.findViewById<TextView>(R.id.customerNumber)
        val billDate = view.findViewById<TextView>(R.id.billDate)
        val dueDate = view.findViewById<TextView>(R.id.dueDate)
        val price = view.findViewById<TextView>(R.id.price)
        val paid = view.findViewById<TextView>(R.id.paid)
        val remaining = view.findViewById<TextView>(R.id.remaining)
        val barcode = view.findViewById<ImageView>(R.id.barcode)
        val customerDetailsSection =
            view.findViewById<ConstraintLayout>(R.id.linearLayoutCustomerInfo)

        // Null customer and date fields are shown as empty text.
        customerName.text = bill.customerName ?: ""
        customerNumber.text = bill.customerNumber ?: ""
        billDate.text = bill.billDate ?: ""
        dueDate.text = bill.dueDate ?: ""
        billCode.text = bill.billCode

        // Each amount is passed through the price_model format only when present. A null amount
        // leaves the field blank.
        price.text = bill.price?.let {
            context.getString(R.string.price_model, it.toString())
        } ?: ""
        paid.text = bill.paid?.let {
            context.getString(R.string.price_model, it.toString())
        } ?: ""
        remaining.text = bill.remaining?.let {
            context.getString(R.string.price_model, it.toString())
        } ?: ""

        status.text = bill.status
        salesman.text = bill.salesman
        tailor.text = bill.tailor

        val fabricsLayout = view.findViewById<LinearLayout>(R.id.fabricList)
        val partsLayout = view.findViewById<LinearLayout>(R.id.partList)
        // The barcode encodes the bill code. A WriterException from renderBarcode is not caught
        // here, so it propagates out of renderBill.
        barcode.setImageBitmap(renderBarcode(bill.billCode))

        // The sizes of these converted lists decide the lists' visibility and the anchoring below.
        val fabrics = AppContainer.toFabricList(bill.fabrics)
        val parts = AppContainer.toPartList(bill.parts)

        for (item in fabrics) {
            // The row is inflated with the list as parent but not attached, so it gets
            // LinearLayout params before addView.
            val itemView =
                inflater.inflate(R.layout.adapter_bill_details_fabric, fabricsLayout, false)
            val itemName = itemView.findViewById<TextView>(R.id.fabricText)

            val name = item.name ?: ""
            val color = item.color ?: ""
            val quantity = item.quantity?.let {
                context.getString(R.string.qyt_model, it.toString())
            } ?: ""

            // trim strips spaces left by empty trailing parts. For example, a null color and
            // quantity give "Silk  ", which becomes "Silk".
            val fabricText = "$name $color $quantity".trim()

            itemName.text = fabricText

            fabricsLayout.addView(itemView)
        }

        for (item in parts) {

            val itemView = inflater.inflate(R.layout.adapter_bill_details_part, partsLayout, false)
            val itemName = itemView.findViewById<TextView>(R.id.partText)

            val quantity = item.quantity?.let {
                // toInt drops any fractional part of the quantity. The part name fills the
                // format's second argument and is empty when null.
                context.getString(R.string.part_qty_model, it.toInt().toString(), item.part ?: "")
            } ?: ""
            val model = item.model ?: ""

            // With a null quantity the row shows only the model, and trim removes the leading
            // space.
            val partText = "$quantity $model".trim()

            itemName.text = partText

            partsLayout.addView(itemView)
        }

        // Empty lists become GONE so they take no space. The anchoring branches below read these
        // visibilities.
        fabricsLayout.visibility = if (fabrics.size != 0) View.VISIBLE else View.GONE
        partsLayout.visibility = if (parts.size != 0) View.VISIBLE else View.GONE

        // Uses the system display density rather than the context's. For example, at density 2.0,
        // 270 dp gives 540 px.
        fun Int.dpToPx(): Int {
            val metrics = Resources.getSystem().displayMetrics
            return (this * metrics.density).toInt()
        }

        val marginPx = 270.dpToPx()
        // With no items at all, the customer section is constrained to the root's top at marginPx.
        if (fabricsLayout.visibility == View.GONE && partsLayout.visibility == View.GONE) {
            // The inflated view has no parent, so rootView is the view itself and this is the
            // layout's own id.
            val rootId = view.rootView.id

            val params = customerDetailsSection.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.topToTop = rootId
                params.topMargin = marginPx
                customerDetailsSection.layoutParams = params
            }
        } else if (fabricsLayout.visibility == View.GONE && partsLayout.visibility == View.VISIBLE) {

            // Only parts are present, so the part list is constrained to the root's top at
            // marginPx. When fabrics are present without parts, nothing is re-anchored.
            val rootId = view.rootView.id
            val params = partsLayout.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.topToTop = rootId
                params.topMargin = marginPx
                partsLayout.layoutParams = params
            }
        }
        // Many items: anchor the customer section to the fabric list
        if (fabrics.size + parts.size > 6) {
            // Runs after the visibility branches, so it overrides any anchoring set there. For
            // example, 4 fabrics and 3 parts give 7 and trigger it, while exactly 6 items do not.
            val params = customerDetailsSection.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = R.id.fabricList
            params.bottomToBottom = R.id.fabricList
            params.topMargin = 0
            customerDetailsSection.layoutParams = params
        }
        // The bill is always rendered at this pixel size, whatever the screen. The print adapter
        // later scales it by 0.24.
        val widthPx = 1754
        val heightPx = 2480

        // A detached view has no size until measured and laid out. EXACTLY forces the root to the
        // full bitmap size before drawing.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, widthPx, heightPx)

        val bitmap =
            Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)

        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Renders an 826 by 1169 label showing the name and the code, both as text and as a barcode,
     * on a background tinted from colorItem.colorHex.
     */
    fun renderLabel(context: Context, name: String, code: String, colorItem: ColorItem): Bitmap {
        val contextWrapper = ContextThemeWrapper(context, R.style.Theme_RifaAdmin)
        // Inflated with a null parent, so the root's layout params from XML are not applied. The
        // exact measure specs below set its size instead.
        val view = LayoutInflater.from(contextWrapper).inflate(R.layout.adapter_print_label, null)

        val title = view.findViewById<TextView>(R.id.title)
        val sn = view.findViewById<TextView>(R.id.sn)
        val barcodeImage = view.findViewById<ImageView>(R.id.barcode)

        title.text = name
        sn.text = code
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception is not caught here.
        view.rootView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorItem.colorHex))
        barcodeImage.setImageBitmap(renderBarcode(code))

        view.measure(
            View.MeasureSpec.makeMeasureSpec(826, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1169, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 826, 1169)

        val bitmap = Bitmap.createBitmap(826, 1169, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Encodes sn with ZXing as CODE_128 at a requested 800 by 200. The bitmap has one pixel per
     * matrix cell, black for set cells and white otherwise.
     */
    fun renderBarcode(sn: String): Bitmap {
        // Every failure leaves as WriterException: an existing one is rethrown unchanged and other
        // exceptions are wrapped, so callers need to catch only that type.
        val bitMatrix = try {
            com.google.zxing.MultiFormatWriter().encode(sn, BarcodeFormat.CODE_128, 800, 200)
        } catch (e: WriterException) {
            throw e
        } catch (e: Exception) {
            throw WriterException(e)
        }

        val width = bitMatrix.width
        val height = bitMatrix.height

        // Row-major buffer: pixel (x, y) sits at y * width + x, matching setPixels with a stride
        // equal to width. For example, with width 800, (5, 2) lands at index 1605.
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) pixels[offset + x] =
                if (bitMatrix.get(
                        x,
                        y
                    )
                ) Color.BLACK else Color.WHITE
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Copies the whole buffer in one call instead of setting each pixel separately.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * Reads the exp claim, in seconds since the epoch, from the middle segment of a three-part
     * dot-separated token. It reports expired when fewer than 35 seconds remain.
     */
    fun isTokenExpired(token: String): Boolean {
        return try {
            val parts = token.split(".")
            // Any other segment count is treated as expired without decoding.
            if (parts.size != 3) return true

            val payload = parts[1]
            // Decoded as URL-safe Base64 without padding. Bad Base64, bad JSON or a missing exp
            // throws and ends in the catch below.
            val decodedBytes =
                Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val decodedString = String(decodedBytes)
            val json = JSONObject(decodedString)
            val exp = json.getLong("exp")
            // For example, 40 s left gives 40000 - 30000 = 10000, which is not below 5000, so the
            // token is valid. With 34 s left the result is 4000, so it counts as expired.
            val expiryMillis = exp * 1000
            val now = System.currentTimeMillis()
            // Expired unless at least 5 s remain beyond a 30 s safety margin
            (expiryMillis - now) - 30_000 < 5_000
        } catch (e: Exception) {
            true // an unreadable token counts as expired
        }
    }

    // If Printing Landscape mode.
    fun printBitmapLandscape(context: Context, bitmap: Bitmap, jobName: String) {
        // Opens the system print flow. Mode 0 makes the adapter use landscape A4 with two copies
        // side by side.
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val printAdapter = ImagePrintAdapter(context, jobName, bitmap, 0)
        printManager.print(jobName, printAdapter, null)
    }

    // Portrait mode.
    fun printBitmap(context: Context, bitmap: Bitmap, jobName: String) {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Mode 1 selects the adapter's portrait branch, which prints one centred copy.
        val printAdapter = ImagePrintAdapter(context, jobName, bitmap, 1)
        printManager.print(jobName, printAdapter, null)
    }
}
