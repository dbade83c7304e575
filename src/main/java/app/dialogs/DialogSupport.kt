package app.dialogs

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.bill.binding.DialogAddRollBinding
import app.bill.binding.EditFormBinding
import app.common.ColorPalette
import app.common.RemoteConfigUrls
import app.flatbed.FlatbedClient
import app.flatbed.ProductApi
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Names the dialogs of this package call things by (helper b).

/** The product detail dialog's click listener. */
typealias ProductDetailClickListener = ProductClickListener

/** RegisterDialogFragment's click listener and its picture result callback. */
typealias ClickListener = ImageClickListener
typealias ImagePickCallback = ResultCallback

/** Loads the rolls of the product detail dialog, once its details are first opened. */
suspend fun ProductSaveJob(fragment: ProductDetailFragment) = fragment.loadRolls()

/** ProductApi is an object; this is the instance the callers ask for. */
val ProductApi.instance: ProductApi get() = this

/** CDN_SERVER, under the property name the dialogs read. */
val RemoteConfigUrls.cdnServer: String get() = getCdnServer()

/** ExifInterface.getAttributeInt with the default first, as RegisterDialogFragment calls it. */
fun ExifInterface.c(defaultValue: Int, tag: String): Int = getAttributeInt(tag, defaultValue)

/** BottomSheetBehavior members under the names ImagePreviewDialogFragment sets. */
var BottomSheetBehavior<*>.v0: Boolean
    get() = isDraggable
    set(value) { isDraggable = value }
var BottomSheetBehavior<*>.u0: Boolean
    get() = skipCollapsed
    set(value) { skipCollapsed = value }
fun BottomSheetBehavior<*>.H(newState: Int) { state = newState }

/** Bill detail's dialogs: payment, edit bill, picture preview. */
typealias ConfirmDialog = BillDialogFragment
typealias FabricFragment = AddBillDialogFragment
typealias ImagePreviewDialog = ImagePreviewDialogFragment

/** The user view-model update of the edit-user dialog (EntityUpdater's user kind). */
typealias UpdateUserRequest = EntityUpdater

/** The jobs under the names their listeners call them by. */
suspend fun SaveBillCoroutine(fragment: AddBillDialogFragment) = fragment.saveBillCoroutine()

/** The tag dialog's colour callback: ObservedValueHandler kind [kind]. */
fun CallbackFunction(dialog: NewRollDialog, kind: Int) = ObservedValueHandler(kind, dialog)

/** FlatbedClient is an object; this is the instance the callers ask for. */
val FlatbedClient.secondaryInstance: FlatbedClient get() = this

/** Base address of stored pictures (CDN_SERVER). */
val RemoteConfigUrls.baseUrl: String get() = getCdnServer()

/** A palette entry by index. */
fun ColorPalette.getColor(index: Int) = getColorItem(index)

/** AddProductDialogFragment's camera target, under the name ProductFormImageCallback reads. */
var AddProductDialogFragment.photoUri: Uri?
    get() = imageUri
    set(value) { imageUri = value }

/** The edit-user form's status line (tvStatus). */
val EditFormBinding.statusView get() = loadingView

/** Add-roll form views under the names ProductObserverDispatcher reads. */
val DialogAddRollBinding.titleTextView get() = infoText
val DialogAddRollBinding.fourthField get() = topRightCornerSize
val DialogAddRollBinding.delayedProgress get() = progressBar
val DialogAddRollBinding.imageView get() = bottomEdge
