package app.diff

import androidx.recyclerview.widget.DiffUtil

/** DiffUtil.calculateDiff under the expenses loader's name. */
object DiffCalculator {
    @JvmStatic
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
}
