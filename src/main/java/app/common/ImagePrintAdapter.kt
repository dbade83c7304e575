/*
 * Prints one bitmap as a single-page A4 PDF through the Android print framework. onLayout fixes
 * the page attributes, creates a PrintedPdfDocument and reports one page. The page is landscape
 * when layoutMode is 0 and portrait for any other value. onWrite draws the bitmap at 0.24 of its
 * pixel size onto that page, writes the PDF to the destination and closes the document. The
 * pdfDocument and layoutAttributes fields carry state from onLayout to onWrite, so onLayout must
 * run before onWrite. onFinish closes any document still open.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream
import java.io.IOException

/**
 * layoutMode 0 draws the bitmap twice side by side on a landscape page. Any other value draws one
 * centred copy on a portrait page.
 */
class ImagePrintAdapter(
    private val context: Context,
    private val jobName: String,
    private val bitmap: Bitmap,
    private val layoutMode: Int
) : PrintDocumentAdapter() {

    /**
     * Created by onLayout and used by onWrite, which closes it and resets this field to null.
     */
    private var pdfDocument: PrintedPdfDocument? = null
    /**
     * Lets onWrite rebuild the document when pdfDocument is null. It stays null until onLayout has
     * run.
     */
    private var layoutAttributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        // The requested newAttributes are ignored. Each branch fixes its own media size, 300 dpi
        // resolution, colour and zero margins, and always reports the layout as changed.
        when (layoutMode) {
            // layoutMode == 0:
            0 -> {
                val printAttributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4.asLandscape())
                    .setResolution(PrintAttributes.Resolution("print", "print", 300, 300))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()

                // onWrite draws into this document; a later write without a new layout pass makes
                // a fresh one with the same attributes.
                pdfDocument = PrintedPdfDocument(context, printAttributes)
                layoutAttributes = printAttributes

                // One page is declared, matching the single startPage(0) in onWrite.
                val info = PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(1)
                    .build()

                callback.onLayoutFinished(info, true)
            }
            else -> {
                // Same settings as the landscape branch, but with portrait A4.
                val printAttributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(PrintAttributes.Resolution("print", "print", 300, 300))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()

                pdfDocument = PrintedPdfDocument(context, printAttributes)
                layoutAttributes = printAttributes

                val info = PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(1)
                    .build()

                callback.onLayoutFinished(info, true)
            }
        }
    }

    override fun onWrite(
        pages: Array<PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        when (layoutMode) {
            // layoutMode == 0:
            0 -> {
                try {
                    // A write after an earlier one closed the document gets a fresh document from
                    // the saved attributes. layoutAttributes must already have been set by
                    // onLayout.
                    if (pdfDocument == null) pdfDocument = PrintedPdfDocument(context, layoutAttributes!!)
                    val page = pdfDocument!!.startPage(0)
                    val canvas = page.canvas

                    // PrintedPdfDocument gives the page size in PostScript points (1/72 inch), not
                    // bitmap pixels.
                    val pageWidth = pdfDocument!!.pageWidth
                    val pageHeight = pdfDocument!!.pageHeight

                    // For example, a 1754 by 2480 bill becomes about 421 by 595 page units.
                    val imageWidth = bitmap.width * 0.24f
                    val imageHeight = bitmap.height * 0.24f

                    // The left copy keeps the scaled size at the top-left. The right copy starts
                    // where the left one ends and fills the width to the page's right edge at the
                    // same height.
                    val leftDest = RectF(0f, 0f, imageWidth, imageHeight)
                    val rightDest = RectF(imageWidth, 0f, pageWidth.toFloat(), imageHeight)

                    canvas.drawBitmap(bitmap, null, leftDest, null)
                    canvas.drawBitmap(bitmap, null, rightDest, null)

                    pdfDocument!!.finishPage(page)
                    pdfDocument!!.writeTo(FileOutputStream(destination.fileDescriptor))
                    pdfDocument!!.close()
                    // Clearing the field makes onFinish skip this closed document and makes a
                    // later onWrite build a new one.
                    pdfDocument = null

                    // Reports all pages as written, since the document has only one page.
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: IOException) {
                    // Only an IOException is reported to the framework as a failed write.
                    callback.onWriteFailed(e.message)
                }
            }

            else -> {
                try {
                    if (pdfDocument == null) pdfDocument = PrintedPdfDocument(context, layoutAttributes!!)
                    val page = pdfDocument!!.startPage(0)
                    val canvas = page.canvas

                    val pageWidth = pdfDocument!!.pageWidth
                    val pageHeight = pdfDocument!!.pageHeight

                    val imageWidth = bitmap.width * 0.24f
                    val imageHeight = bitmap.height * 0.24f

                    // Centres the copy horizontally. For example, a 1754-pixel-wide bitmap scales
                    // to about 421, so on a page 595 wide the left edge is about 87.
                    val left = (pageWidth - imageWidth) / 2f
                    canvas.drawBitmap(
                        bitmap,
                        null,
                        RectF(left, 0f, left + imageWidth, imageHeight),
                        null
                    )

                    pdfDocument!!.finishPage(page)
                    pdfDocument!!.writeTo(FileOutputStream(destination.fileDescriptor))
                    pdfDocument!!.close()
                    pdfDocument = null

                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: IOException) {
                    callback.onWriteFailed(e.message)
                }
            }
        }
    }

    /**
     * Closes a document left open when a layout ran without a successful write. After a successful
     * write the field is null, so nothing is closed twice.
     */
    override fun onFinish() {
        when (layoutMode) {
            // layoutMode == 0:
            0 -> {
                pdfDocument?.close()
            }

            else -> {
                pdfDocument?.close()
            }
        }
    }
}
