/*
 * Long press toggles the owner's cost flag and the cost view's visibility when level exceeds 3,
 * and always consumes the press.
 */
package app.dialogs

import android.view.View
import androidx.core.view.isVisible

class CostToggleListener(
  private val owner: ProductDetailFragment
) : View.OnLongClickListener {
  override fun onLongClick(view: View): Boolean {
    if (owner.level > 3) {
      owner.isCostVisible = !owner.isCostVisible
      owner.binding!!.tvCost.isVisible = owner.isCostVisible
    }
    return true
  }
}
