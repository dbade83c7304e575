/*
 * Routes a View click to one of fifteen actions chosen by kind, after casting owner to the type
 * that kind expects. The actions pop a fragment back stack, finish an activity, dismiss a dialog,
 * launch an image picker, start a search, clear or unmask a text field, or open MainActivity's
 * floating menu. The menu path is the one that keeps state: it builds the overlay once and stores
 * it in MainActivity's rootBinding. On each open it plays a circular reveal while fanning three
 * buttons out from the FAB.
 */
package app.ui

import android.animation.ObjectAnimator
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.animation.AnimatorCallback
import app.databinding.FabMenuBinding
import app.dialogs.ImagePreviewDialogFragment
import app.textfield.ClearTextHandler
import app.textfield.IconClickHandler
import app.textfield.PasswordToggleHandler
import androidx.viewbinding.ViewBindings
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.TryAgainActivity
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity
import com.main.rifaadmin.generals.WebViewActivity
import com.main.rifaadmin.R
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlinx.coroutines.launch

class ClickHandler(private val owner: Any, private val kind: Int) : View.OnClickListener {
    private fun BillsFragment.goBack() {
        parentFragmentManager.popBackStack()
    }

    private fun ExpensesFragment.goBack() {
        parentFragmentManager.popBackStack()
    }

    private fun InventoryFragment.goBack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Disables the FAB and rotates it 90 degrees before anything else; nothing in this method
     * turns the FAB back on.
     */
    private fun MainActivity.toggleFabMenu() {
        val fab = binding.fab as FloatingActionButton
        // cx and cy are the FAB centre in its parent's coordinates, since View.x and View.y
        // include translation.
        val cx = (fab.x + fab.width / 2).toInt()
        val cy = (fab.y + fab.height / 2).toInt()

        (binding.fab as FloatingActionButton).isEnabled = false

        ObjectAnimator.ofFloat(fab, "rotation", 0f, 90f).setDuration(200).start()

        // When a reveal is pending, the menu is neither built nor shown here; animateReveal gets
        // the centre and a FabStateAction of kind 5 instead.
        if (pendingReveal) {
            animateReveal(cx, cy, FabStateAction(this@toggleFabMenu, 5))
            return
        }

        val fabState = FabStateAction(this@toggleFabMenu, 4)

        // The overlay is inflated and added to the drawer only on the first open; later opens
        // reuse rootBinding, so the views persist between opens.
        if (rootBinding == null) {
            val menuView = layoutInflater.inflate(R.layout.fab_menu, binding.root as DrawerLayout, false)
            // Each required child is found by resource id, and a missing one throws
            // NullPointerException naming that resource.
            val leftButton = ViewBindings.findChildViewById(menuView, 2131361867) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(menuView.resources.getResourceName(2131361867)))
            val rightButton = ViewBindings.findChildViewById(menuView, 2131361869) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(menuView.resources.getResourceName(2131361869)))
            val topButton = ViewBindings.findChildViewById(menuView, 2131361874) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(menuView.resources.getResourceName(2131361874)))
            val layout = menuView as FrameLayout
            rootBinding = FabMenuBinding(layout, leftButton, rightButton, topButton)
            (binding.root as DrawerLayout).addView(layout)
        }

        val root = rootBinding!!.root as FrameLayout

        // The reveal circle is centred on the FAB: a 56 px FAB at x 900, y 1600 gives revealX 928
        // and revealY 1628.
        val fabLoc = IntArray(2)
        (binding.fab as FloatingActionButton).let {
            fabLoc[0] = it.x.toInt()
            fabLoc[1] = it.y.toInt()
        }
        val revealX = fabLoc[0] + (binding.fab as FloatingActionButton).width / 2
        val revealY = fabLoc[1] + (binding.fab as FloatingActionButton).height / 2

        // The drawer's diagonal is the longest distance between two of its points, so this radius
        // covers the whole screen wherever the FAB sits; 1080 by 1920 gives about 2203.
        val maxRadius = hypot(
            (binding.root as DrawerLayout).width.toDouble(),
            (binding.root as DrawerLayout).height.toDouble()
        ).toFloat()

        // Made visible first so the overlay is seen growing from radius 0.
        root.visibility = View.VISIBLE
        ViewAnimationUtils.createCircularReveal(root, revealX, revealY, 0f, maxRadius).run {
            duration = 300
            start()

            // List order fixes each button's angle: left, top and right take indexes 0, 1 and 2.
            val buttons = listOf(
                rootBinding?.leftButton as ImageButton?,
                rootBinding?.topButton as ImageButton?,
                rootBinding?.rightButton as ImageButton?
            )
            val distance = resources.getDimension(R.dimen.fab_menu_radius)
            val startAngle = -135f
            val stepAngle = 45f

            // Fan the menu buttons out in an arc above the FAB.
            buttons.forEachIndexed { index, btn ->
                if (btn != null) {
                    // Angles are -135, -90 and -45 degrees. With y growing downward, a distance of
                    // 100 px moves left by about (-71, -71), top by (0, -100) and right by (71,
                    // -71).
                    val angle = startAngle + index * stepAngle
                    val rad = Math.toRadians(angle.toDouble())
                    val dx = (distance * cos(rad)).toFloat()
                    val dy = (distance * sin(rad)).toFloat()

                    // Each button is first put back at the FAB's position, so every open fans out
                    // from the same point and not from where the last animation ended.
                    btn.x = (binding.fab as FloatingActionButton).x
                    btn.y = (binding.fab as FloatingActionButton).y

                    btn.animate()
                        .x(btn.x + dx)
                        .y(btn.y + dy)
                        .setDuration(250)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                }
            }

            // Listeners are set again on each open so they carry this open's reveal centre; kinds
            // 1 to 3 go to the buttons and kind 0 to the overlay background.
            rootBinding?.let { (it.leftButton as ImageButton).setOnClickListener(MenuClickListener(this@toggleFabMenu, revealX, revealY, 1)) }
            rootBinding?.let { (it.topButton as ImageButton).setOnClickListener(MenuClickListener(this@toggleFabMenu, revealX, revealY, 2)) }
            rootBinding?.let { (it.rightButton as ImageButton).setOnClickListener(MenuClickListener(this@toggleFabMenu, revealX, revealY, 3)) }
            root.setOnClickListener(MenuClickListener(this@toggleFabMenu, revealX, revealY, 0))

            // The FabStateAction of kind 4 built above reaches the reveal animator only through
            // this AnimatorCallback.
            addListener(AnimatorCallback(fabState, 3))
        }
    }

    private fun SelectionFragment.goBack() {
        parentFragmentManager.popBackStack()
    }

    private fun DetailFragment.goBack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * The query is read before launching, and runSearch runs in the fragment's lifecycleScope,
     * which cancels it once that lifecycle is destroyed.
     */
    private fun SearchFragment.search() {
        val query = etSearch.text.toString()
        lifecycleScope.launch {
            runSearch(query, this@search)
        }
    }

    private fun TryAgainActivity.close() {
        finish()
    }

    private fun ImagePreviewDialogFragment.dismissFragment() {
        dismiss()
    }

    private fun BarcodeScannerGalleryActivity.pickImageFromGallery() {
        pickImage.launch("image/*")
    }

    private fun WebViewActivity.goBack() {
        finish()
    }

    private fun MaterialDatePicker<*>.close() {
        dismiss()
    }

    /**
     * Does nothing when no EditText is attached; otherwise it empties the text and then calls
     * refreshState.
     */
    private fun ClearTextHandler.clearText() {
        val editText = this.editText
        if (editText != null) {
            editText.text?.clear()
            refreshState()
        }
    }

    private fun IconClickHandler.clickIcon() {
        onIconClicked()
    }

    /**
     * Returns without calling refreshState when there is no EditText.
     */
    private fun PasswordToggleHandler.togglePassword() {
        val textView = editText
        // The selection end is saved before the transformation method changes and set again
        // afterwards; a value of -1 means no selection and is not restored.
        val cursorPosition = textView?.selectionEnd ?: return

        editText?.run {
            // A PasswordTransformationMethod means the text is masked, so it is swapped for null
            // to show plain text; any other method is replaced with masking.
            transformationMethod = if (transformationMethod is PasswordTransformationMethod) {
                null
            } else {
                PasswordTransformationMethod.getInstance()
            }

            if (cursorPosition >= 0) {
                setSelection(cursorPosition)
            }
        }

        refreshState()
    }

    /**
     * A kind that doesn't match owner's type throws ClassCastException, and any kind outside 0 to
     * 13 falls through to the password toggle.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> (owner as BillsFragment).goBack()
            1 -> (owner as ExpensesFragment).goBack()
            2 -> (owner as InventoryFragment).goBack()
            3 -> (owner as MainActivity).toggleFabMenu()
            4 -> (owner as SelectionFragment).goBack()
            5 -> (owner as DetailFragment).goBack()
            6 -> (owner as SearchFragment).search()
            7 -> (owner as TryAgainActivity).close()
            8 -> (owner as ImagePreviewDialogFragment).dismissFragment()
            9 -> (owner as BarcodeScannerGalleryActivity).pickImageFromGallery()
            10 -> (owner as WebViewActivity).goBack()
            11 -> (owner as MaterialDatePicker<*>).close()
            12 -> (owner as ClearTextHandler).clearText()
            13 -> (owner as IconClickHandler).clickIcon()
            else -> (owner as PasswordToggleHandler).togglePassword()
        }
    }
}
