/*
 * Runs the confirmed action in a coroutine on the fragment's lifecycleScope, so the action is
 * cancelled if that fragment is destroyed first.
 */
package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.BillDetailDialog
import app.dialogs.ProductDetailFragment
import app.dialogs.removeBillAction
import app.language.LanguageSettingsFragment
import app.language.logoutTask
import kotlinx.coroutines.launch

/**
 * Positive button of a confirm prompt: kind 2 removes the bill of a BillDetailDialog, kind 5 logs
 * out from a LanguageSettingsFragment, and any other kind removes the product of a
 * ProductDetailFragment.
 */
class ConfirmListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    /**
     * The dialog and the button index are not read; kind alone chooses the action.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Each branch casts fragment to the type its kind expects; a mismatched pair throws
            // ClassCastException when the button is pressed.
            2 -> (fragment as BillDetailDialog).let { f -> f.lifecycleScope.launch { f.removeBillAction() } }
            5 -> (fragment as LanguageSettingsFragment).let { f -> f.lifecycleScope.launch { logoutTask(f) } }
            else -> (fragment as ProductDetailFragment).let { f -> f.lifecycleScope.launch { f.removeProduct() } }
        }
    }
}
