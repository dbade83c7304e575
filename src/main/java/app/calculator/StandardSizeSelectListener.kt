package app.calculator

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.main.rifaadmin.R
import com.main.rifaadmin.calculator.CalculatorSettingsActivity
import com.main.rifaadmin.calculator.data.CushionStandard

class StandardSizeSelectListener(
    val activity: CalculatorSettingsActivity,
    val modelType: String,
    val sizeMap: Map<out View, *>,
    val selectedView: TextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Selected first: the field watchers and check listeners fire on the writes below and must
        // update this model type, not the previous one.
        activity.selectedModelType = modelType
        // The fallback is not stored in cushionStandards, so check changes for this model type are
        // not saved.
        val standard = activity.standardSizes.cushionStandards[modelType]
            ?: CushionStandard(200, 80, false, false, 0, 120)
        activity.binding.lengthEdit.setText(standard.l.toString())
        activity.binding.cushionWidthEdit.setText(standard.w.toString())
        activity.binding.sejafCheckBox.isChecked = standard.sejaf
        activity.binding.hasDesignCheckBox.isChecked = standard.hasDesign
        // The wall input and its layout are shown only when the standard has a wall value.
        activity.binding.wallEdit.isVisible = standard.wall != null
        activity.binding.ivWall.isVisible = standard.wall != null
        standard.wall?.let { activity.binding.wallEdit.setText(it.toString()) }
        activity.binding.sewingPriceEdit.setText(standard.sewingPrice.toString())
        // Wall fabric price applies when there is a wall or sejaf; otherwise the field is hidden.
        activity.binding.wallFabricPriceEdit.isVisible = standard.wall != null || standard.sejaf
        activity.binding.ivWallFabric.isVisible = standard.wall != null || standard.sejaf
        if (standard.wall != null || standard.sejaf) {
            activity.binding.wallFabricPriceEdit.setText(
                activity.standardSizes.wallFabricPrice.toString()
            )
        } else {
            // (Only hidden: its watcher would write 0 into the shared wallFabricPrice.)
        }
        activity.selectedModelType = modelType
        // Highlight only the chosen size button
        for ((currentView) in sizeMap) {
            if (currentView == selectedView) {
                currentView.setBackgroundResource(R.drawable.standard_sizes_btn_bg)
            } else {
                currentView.setBackgroundResource(0)
            }
        }
    }
}
