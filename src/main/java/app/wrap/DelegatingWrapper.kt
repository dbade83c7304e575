/*
 * Adapts one untyped target object to many callback and helper interfaces, so a single class can
 * serve as a future callback, insets listener, surface provider, menu callback, thread-local map
 * holder, content builder, zoom source and list-bounds helper. Each method casts target to the
 * type it needs, so a wrapper works only for the methods that match the object it was built
 * around; any other call fails with a cast exception. The kind field chooses the default target in
 * the one-argument constructor and picks between the bottom-navigation and action-menu branches of
 * the two menu callbacks. The companion helper and the network-cache methods build safe file names
 * and stream data into a cache folder under the context's cache directory.
 */
package app.wrap

import android.animation.Animator
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import preview.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat

import actionmenu.MenuItemClickListener

import cache.ContextHolder

import camera.SurfaceProvider
import camera.SurfaceRequest

import cameracompat.CharacteristicsCompat

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.ProductViewModel
import com.main.rifaadmin.data.Roll
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity
import com.main.rifaadmin.R

import common.PostedTask
import common.PreviewCallback
import common.Strings

import com.google.common.util.concurrent.ListenableFuture

import config.OptionsBuilder

import androidx.core.content.ContextCompat

import defaults.DefaultTarget

import app.dialogs.BillDetailDialog
import app.dialogs.ProductDetailFragment
import app.dialogs.RollDetailFragment

import androidx.arch.core.util.Function

import futures.AsyncFunction
import futures.FutureCallback
import futures.Futures
import futures.ListFuture

import gestures.GestureListener

import com.google.android.material.internal.ViewUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

import app.adapter.SearchItemListener

import mdc.ContextMapThreadLocal

import mapstore.MapHolder

import androidx.appcompat.view.menu.MenuBuilder

import preview.PreviewImplementation
import preview.StreamStateObserver
import preview.SurfaceViewImplementation
import preview.TextureViewImplementation

import androidx.recyclerview.widget.RecyclerView.LayoutManager
import recycler.ListLayoutParams
import recycler.ViewBoundsCallback

import scaling.ScaleAttacher

import scanner.DecodeWorker

import app.ui.SearchFragment
import app.ui.DrawerItemSelectedListener
import app.ui.DashboardFragment
import screens.billViewModel
import screens.productViewModel

import textview.TextViewHelper

import threads.ThreadUtils

import android.util.Log
import androidx.core.util.Preconditions

import viewcompat.ContentPayload
import viewcompat.ContentPayloadBuilder
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import viewcompat.bottomInset
import viewcompat.leftInset
import viewcompat.rightInset
import viewcompat.topInset

import zoom.ZoomImpl

/**
 * The unchecked-cast suppression covers casts of target to generic types such as Function<Any?,
 * Any?> and Completer<Any?>, which cannot be checked at run time. target is mutable and shared by
 * every method, while kind is fixed at construction.
 */
@Suppress("UNCHECKED_CAST")
class DelegatingWrapper(
    @JvmField var target : Any?,
    @JvmField val kind : Int
) :
    FutureCallback, AsyncFunction, CallbackToFutureAdapter.Resolver<Any?>, ViewUtils.OnApplyWindowInsetsListener, GestureListener,
    SurfaceProvider, ViewBoundsCallback, SearchItemListener, MenuBuilder.Callback, OnApplyWindowInsetsListener, MapHolder,
    MenuItemClickListener, ContentPayloadBuilder, ZoomImpl {

    constructor(layout : LinearLayout, target : Any?, kind: Int) : this(target, kind)

    /**
     * Kind 20 gets its own fresh ContextMapThreadLocal, which clear, putAll and getMap require.
     * Kind 22 starts with a null target. Every other kind shares the single
     * DefaultTarget.INSTANCE.
     */
    constructor(kind: Int) : this(
        when (kind) {
            20 -> {
                ContextMapThreadLocal()
            }
            22 -> null
            else -> DefaultTarget.INSTANCE
        },
        kind
    )

    /**
     * Kind 2 wraps the view in a TextViewHelper.
     */
    constructor(view: TextView) : this(TextViewHelper(view), 2)

    /**
     * Kind 27 holds a ContentInfo.Builder seeded with the clip and source, which setUri, setFlags,
     * setExtras and build then work on.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfo.Builder(data, source), 27)

    companion object {
        // Names too long for a file name are replaced by their MD5 hex digest.
        @JvmStatic
        fun cacheFileName(cacheKey : String, fileExtension: FileExtension, isTemp: Boolean): String {
            var extension = fileExtension.extension
            if (isTemp) {
                extension = ".temp".plus(extension)
            }

            // \W+ removes every run of characters other than letters, digits and underscore, so
            // keys that differ only in punctuation map to the same name.
            var name = cacheKey.replace(Regex("\\W+"), "")
            // The 13-character prefix plus at most 242 characters of name and extension keeps the
            // whole file name at 255 characters or fewer.
            val maxLength = 242 - extension.length
            if (name.length > maxLength) {
                try {
                    // An MD5 digest is 16 bytes, which the loop turns into 32 hex characters. That
                    // always fits, because maxLength stays far above 32 for short extensions.
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes = digest.digest(name.toByteArray())
                    val builder = StringBuilder()
                    for (index in bytes.indices) {
                        // %02x on a Byte formats negative values as their unsigned 8-bit form, so
                        // every byte gives exactly two digits.
                        builder.append(String.format("%02x", bytes[index]))
                    }
                    name = builder.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the name is cut to maxLength characters instead.
                    name = name.substring(0, maxLength)
                }
            }
            return Strings.concat(
                "lottie_cache_",
                name,
                extension
            )
        }
    }

    /**
     * Scaling goes ahead while the current scale is below maxScale, or at any scale when zooming
     * out (factor below 1). For example, at scale 3 with maxScale 3, a factor of 1.1 is ignored
     * but 0.9 is applied. The post-scale pivots on the gesture focus, and applyMatrix pushes the
     * changed matrix to the view.
     */
    fun zoom(scaleFactor: Float, focusX: Float, focusY: Float) {
        val attacher = this.target as ScaleAttacher
        if (attacher.getScale() < attacher.maxScale || scaleFactor < 1.0f) {
            attacher.supportMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            attacher.applyMatrix()
        }
    }

    private fun discard(menu: MenuBuilder) {}

    /**
     * A plain file with the folder's name is deleted first, because mkdirs cannot create a
     * directory over a file. The check runs on every call, so a folder removed since the last call
     * is created again.
     */
    fun getNetworkCacheDir(): File {
        val holder = this.target as ContextHolder
        val cacheDir = File((holder.context as Context).cacheDir, "lottie_network_cache")
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Data goes to the temp-marked name from cacheFileName. It is copied in 1024-byte chunks until
     * read returns -1, and any existing file with that name is overwritten. Both streams are
     * closed by use blocks, even when a read or write throws.
     */
    @Throws(IOException::class)
    fun writeCacheFile(cacheKey: String, inputStream: InputStream, fileExtension: FileExtension): File {
        val fileName = cacheFileName(cacheKey, fileExtension, true)
        val file = File(getNetworkCacheDir(), fileName)
        inputStream.use { input ->
            FileOutputStream(file).use { outputStream ->
                val byteArray = ByteArray(1024)
                while (true) {
                    val read = input.read(byteArray)
                    if (read == -1) break
                    outputStream.write(byteArray, 0, read)
                }
                outputStream.flush()
            }
        }
        return file
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {}

    /**
     * The function runs right away on the caller's thread, and its result is wrapped in an
     * already-completed future. An exception thrown by apply reaches the caller directly and does
     * not go into the future.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return Futures.immediateFuture((this.target as Function<Any?, Any?>).apply(input))
    }

    override fun onCaptureResult(builder: OptionsBuilder) {}

    override fun build(): ContentPayload {
        // The built ContentInfo is wrapped in a Compat31Impl inside the returned payload.
        return ContentPayload(Compat31Impl((this.target as ContentInfo.Builder).build()))
    }

    /**
     * A missing characteristic and any reported value below 1 both give 1.0. For example, 0.5
     * becomes 1.0, while 4.0 is returned unchanged.
     */
    override fun getMaxZoom(): Float {
        val maxZoom = (this.target as CharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            return 1.0f
        }
        return if (maxZoom < 1.0f) {
            1.0f
        } else maxZoom
    }

    /**
     * Only a thread that has a map set gets it emptied and its thread-local entry removed. A
     * thread with no map is left as it is.
     */
    override fun clear() {
        val threadLocal = this.target as ContextMapThreadLocal
        val map = threadLocal.get() as MutableMap<*, *>?

        if (map != null) {
            map.clear()
            threadLocal.remove()
        }
    }

    override fun putAll(map: Map<*, *>?) {
        // A copy is stored, so later changes to the caller's map do not reach the thread-local
        // value. A null argument stores null.
        val hashMap = if (map != null) HashMap<Any?, Any?>(map) else null
        (this.target as ContextMapThreadLocal).set(hashMap)
    }

    /**
     * The bill is placed in the shared view model before the dialog is shown, and the dialog is
     * attached to the fragment's child manager.
     */
    override fun onBillClicked(bill: Bill) {
        val dialog = BillDetailDialog()
        val fragment = this.target as SearchFragment
        (fragment.billViewModel.value as BillViewModel).setBill(bill)
        dialog.show(fragment.childFragmentManager, dialog.tag)
    }

    /**
     * Unlike the bill and product handlers, this one uses the parent fragment manager, and it sets
     * product and roll after calling show. show only commits a fragment transaction, so both
     * values are set in the same main-thread turn as the call.
     */
    override fun onRollClicked(product: Product, roll: Roll) {
        val dialog = RollDetailFragment()
        val fragment = this.target as SearchFragment
        dialog.show(fragment.parentFragmentManager, dialog.tag)
        val productViewModel = fragment.productViewModel
        (productViewModel.value as ProductViewModel).setProduct(product)
        (productViewModel.value as ProductViewModel).setRoll(roll)
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // When called off the main thread, the whole request is re-posted to the main executor and
        // handled there by the same method, so the view changes below only ever happen on the main
        // thread.
        if (!ThreadUtils.isMainThread()) {
            ContextCompat.getMainExecutor((this.target as PreviewView).context).execute(PostedTask(8, this, request))
            return
        }
        Log.d("PreviewView", "Surface requested by Preview.")
        val camera = request.camera
        (this.target as PreviewView).cameraInfo = camera.getCameraInfo()
        val meteringPointFactory = (this.target as PreviewView).meteringPointFactory
        val rect = camera.getCameraControl().getSensorRect()
        Rational(rect.width(), rect.height())
        // The sensor rect is written under the factory's own lock, so code that locks the same
        // object never reads a half-updated value.
        synchronized(meteringPointFactory) {
            meteringPointFactory.sensorRect = rect
        }
        request.setTransformationListener(
            ContextCompat.getMainExecutor((this.target as PreviewView).context),
            PreviewCallback(this, camera, request, 4)
        )
        // An existing SurfaceViewImplementation is reused only when PreviewView.shouldUseTextureView is false for
        // this request. Any other implementation is rebuilt on every request.
        if (((this.target as PreviewView).implementation) !is SurfaceViewImplementation || PreviewView.shouldUseTextureView(
                request,
                (this.target as PreviewView).implementationMode
            )
        ) {
            // Picks the implementation that suits this request.
            (this.target as PreviewView).implementation = if (PreviewView.shouldUseTextureView(
                    request,
                    (this.target as PreviewView).implementationMode
                )
            ) TextureViewImplementation(this.target as PreviewView, (this.target as PreviewView).previewTransform)
                .also { it.surfaceAttached = false; it.completerRef = AtomicReference() } else SurfaceViewImplementation(this.target as PreviewView, (this.target as PreviewView).previewTransform)
        }

        // The new observer is recorded as the active one and registered for camera-state changes
        // on the main executor. It then goes with the surface request to the chosen
        // implementation.
        val observer = StreamStateObserver(
            camera.getCameraInfo(),
            (this.target as PreviewView).streamState,
            (this.target as PreviewView).implementation
        )
        (this.target as PreviewView).activeStreamStateObserver.set(observer)
        camera.getCameraState().addObserver(
            ContextCompat.getMainExecutor((this.target as PreviewView).context),
            observer
        )
        ((this.target as PreviewView).implementation as PreviewImplementation).onSurfaceRequested(request, PreviewCallback(this, observer, camera, 5))
        // addView throws if the view already has a parent, so screenFlashView is added only when it is not yet a
        // child.
        if ((this.target as PreviewView).indexOfChild((this.target as PreviewView).screenFlashView) == -1) {
            (this.target as PreviewView).addView((this.target as PreviewView).screenFlashView)
        }
    }

    /**
     * setUri, setFlags and setExtras each change the held ContentInfo.Builder in place, so they
     * must come before build.
     */
    override fun setUri(uri: Uri) {
        (this.target as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Example: a height of 1000 with 40 bottom padding gives 960.
     */
    override fun getMaxScroll(): Int {
        val manager = (this.target as LayoutManager)
        return manager.height - manager.getPaddingBottom()
    }

    /**
     * Example: a child with top 100, decoration top inset 8 and top margin 12 gives 80, the top of
     * the space it takes up including decoration and margin.
     */
    override fun getTopOffset(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ListLayoutParams
        return view.top - (view.layoutParams as ListLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * A copy is returned, so callers cannot change the stored map through the result. null means
     * this thread has no map.
     */
    override fun getMap(): Map<*, *>? {
        val map = (this.target as ContextMapThreadLocal).get() as Map<*, *>?
        if (map != null) {
            return HashMap<Any?, Any?>(map)
        }
        return null
    }

    override fun getDefaultScale(): Float {
        return 1.0f
    }

    /**
     * A completer can be attached only once; a second call fails checkState with an
     * IllegalStateException. The returned string is only a label for the adapter.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val listFuture = (this.target as ListFuture)
        Preconditions.checkState(listFuture.resultCompleter == null, "The result can only set once!")
        listFuture.resultCompleter = completer
        return "ListFuture[" + this + "]"
    }

    override fun release() {}

    override fun setFlags(flags: Int) {
        (this.target as ContentInfo.Builder).setFlags(flags)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // handled is reused as a scratch flag: in the drawer branch it first holds whether the end
        // drawer is open.
        var handled = false
        return when (kind) {
            16 -> {
                // Bottom navigation: swaps the content fragment, opens the scanner or toggles the end drawer.
                val listener = (this.target as BottomNavigationView).selectedListener
                // With no selected listener, the item is not handled and false is returned.
                if (listener != null) {
                    val navigationListener = listener as DrawerItemSelectedListener
                    val activity = navigationListener.activity
                    val drawerLayout = navigationListener.drawerLayout
                    val itemId = item.itemId
                    // The dashboard and search branches replace the content of the same container
                    // and add the change to the back stack, so Back returns to the previous
                    // fragment. Both leave handled false.
                    if (itemId == R.id.main_dashboard) {
                        val transaction = activity.fragMan.beginTransaction()
                        transaction.replace(2131362703, DashboardFragment(), null)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    } else if (itemId == R.id.main_search) {
                        val transaction = activity.fragMan.beginTransaction()
                        transaction.replace(2131362703, SearchFragment(), null)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    } else {
                        // The scanner is started through the activity's launcher, so its result
                        // goes to that launcher's callback.
                        if (itemId == R.id.main_scan) {
                            val intent = Intent(activity, BarcodeScannerGalleryActivity::class.java)
                            activity.requestLauncher.launch(intent)
                        } else if (itemId == R.id.main_drawer) {
                            val drawer = drawerLayout.findDrawerWithGravity(GravityCompat.END)
                            if (drawer != null) {
                                // An open end drawer is closed. Otherwise the end drawer is looked
                                // up again and opened, and the lookup throws if there is none.
                                handled = drawerLayout.isDrawerOpen(drawer)
                            }
                            if (handled) {
                                drawerLayout.closeDrawers()
                            } else {
                                val drawerView = drawerLayout.findDrawerWithGravity(GravityCompat.END)
                                    ?: throw IllegalArgumentException(
                                        "No drawer view found with gravity " + DrawerLayoutStatics.gravityToString(GravityCompat.END)
                                    )
                                drawerLayout.openDrawer(drawerView)
                            }
                        }
                        // The scanner, drawer and any other item id all report true here.
                        handled = true
                    }
                }
                handled
            }

            else -> {
                // Action menu: the item goes to the toolbar's menu providers until one handles it.
                val clickListener = (this.target as ActionMenuView).onMenuItemClickListener
                if (clickListener != null) {
                    // Providers are tried in order and the first whose onMenuItemSelected(item) returns true
                    // stops the loop. With no listener or no taker, the result is false.
                    val iterator = ((clickListener as DelegatingWrapper).target as Toolbar).menuHostHelper.menuProviders.iterator()
                    do {
                        if (!iterator.hasNext()) {
                            return handled
                        }
                    } while (!iterator.next().onMenuItemSelected(item))
                    handled = true
                }
                handled
            }
        }
    }

    override fun onFailure(error: Throwable) {
        // A TimeoutException fails the future, while any other error completes it with an empty
        // list, so callers see a success with no items.
        val completer = this.target as CallbackToFutureAdapter.Completer<Any?>
        if (error is TimeoutException) {
            completer.setException(error)
        } else {
            completer.set(Collections.emptyList<Any>())
        }
    }

    override fun onSuccess(result: Any?) {
        // The result is copied into a new ArrayList, so the completed value does not share storage
        // with the source list. A result that is not a List fails the cast.
        val list = ArrayList<Any?>(result as List<*>)
        (this.target as CallbackToFutureAdapter.Completer<Any?>).set(list)
    }

    /**
     * Example: when the left inset goes from 0 to 48 with its flag set, leftChanged becomes true,
     * the mode and menu animators are cancelled and the cutout and menu positions are worked out
     * again. A change to the bottom inset alone triggers none of this.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val bar = (this.target as BottomAppBar)
        // Each inset is stored only when its flag is set. Only left or right changes cancel both
        // animators and rerun setCutoutStateAndTranslateFab and setActionMenuViewPosition. Insets are returned unconsumed.
        if (bar.paddingBottomSystemWindowInsets) {
            bar.bottomInset = insets.bottomInset()
        }
        var leftChanged = false
        if (bar.paddingLeftSystemWindowInsets) {
            leftChanged = bar.leftInset != insets.leftInset()
            bar.leftInset = insets.leftInset()
        }
        var rightChanged = false
        if (bar.paddingRightSystemWindowInsets) {
            rightChanged = bar.rightInset != insets.rightInset()
            bar.rightInset = insets.rightInset()
        }
        if (leftChanged || rightChanged) {
            var animator : Animator? = bar.modeAnimator
            animator?.cancel()

            animator = bar.menuAnimator
            animator?.cancel()

            bar.setCutoutStateAndTranslateFab()
            bar.setActionMenuViewPosition()
        }

        return insets
    }

    /**
     * getChildAt and getChildCount pass straight through to the wrapped LayoutManager.
     */
    override fun getChildAt(index: Int): View? {
        return (this.target as LayoutManager).getChildAt(index)
    }

    override fun getChildCount(): Int {
        return (this.target as LayoutManager).getChildCount()
    }

    override fun setExtras(bundle: Bundle) {
        (this.target as ContentInfo.Builder).setExtras(bundle)
    }

    override fun getBottomOffset(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ListLayoutParams
        return view.bottom + (view.layoutParams as ListLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    override fun onProductClicked(product: Product) {
        val dialog = ProductDetailFragment()
        val fragment = this.target as SearchFragment
        (fragment.productViewModel.value as ProductViewModel).setProduct(product)
        dialog.show(fragment.childFragmentManager, dialog.tag)
    }

    /**
     * For other kinds the change goes to the ActionMenuView's menu callback when one is set.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        // Kind 16 ignores menu mode changes.
        when (kind) {
            16 -> {
            }

            else -> {
                (this.target as ActionMenuView).menuBuilderCallback?.onMenuModeChange(menu)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = (this.target as CoordinatorLayout)
        // Insets equal to the last ones leave everything unchanged, so repeated dispatches of the
        // same insets cost nothing.
        if (!Objects.equals(layout.lastInsets, insets)) {
            layout.lastInsets = insets
            val drawsStatusBar = insets.topInset() > 0
            layout.drawStatusBarBackground = drawsStatusBar
            // Drawing is skipped only when there is neither a status-bar background nor a view
            // background to paint.
            layout.setWillNotDraw(!drawsStatusBar && layout.background == null)

            var i = 0
            var childInsets = insets
            // Already consumed insets are not offered to any child.
            if (!childInsets.isConsumed()) {
                val childCount: Int = layout.childCount
                while (i < childCount) {
                    val childAt: View = layout.getChildAt(i)
                    val behavior = (childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    if (childAt.fitsSystemWindows && behavior != null) {
                        // Each fitting child's behavior gets the insets, until one consumes them.
                        childInsets = behavior.onApplyWindowInsets(layout, childAt, childInsets)
                        if (childInsets.isConsumed()) break
                    }
                    i++
                }
            }

            (this.target as CoordinatorLayout).requestLayout()
        }
        // The original insets are returned, not those left after the children's behaviors.
        return insets
    }

    fun sendUpdate() {
        val worker = (this.target as DecodeWorker)
        // The running check and the message send happen under the worker's lock, so a change to
        // running made under the same lock cannot come between them. No message is sent while the
        // worker is not running.
        synchronized(worker.lock) {
            if ((this.target as DecodeWorker).running) {
                (this.target as DecodeWorker).handler.obtainMessage(2131362736).sendToTarget()
            }
        }
    }


}
