/*
 * Two click actions chosen by type, which comes last in the constructor: ROLL_CHIP casts obj1 to
 * obj3 to a SearchResultAdapter, a Product and a Roll and forwards the pair to the adapter's
 * listener, and any other type opens a DatePickerDialog. Mismatched objects throw
 * ClassCastException only when the view is clicked.
 */
package app.adapter

import app.common.EditTextDateListener
import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll
import java.util.Calendar

class PickerClickListener(val obj1: Any?, val obj2: Any?, val obj3: Any?, val type: Int) : View.OnClickListener {
    
    override fun onClick(v: View) {
        when (type) {
            ROLL_CHIP -> {
                val adapter = obj1 as SearchResultAdapter
                val product = obj2 as Product
                val roll = obj3 as Roll
                // With no listener set, the click is ignored.
                adapter.listener?.onRollClicked(product, roll)
            }
            else -> {
                val contextArg = obj1 as Context
                val listenerArg = obj2 as EditTextDateListener
                val selectedDateArg = obj3 as Calendar

                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is
                // passed on unchanged. The calendar is read at click time, so the picker opens on
                // whatever date it holds at that moment.
                DatePickerDialog(
                    contextArg,
                    listenerArg,
                    selectedDateArg.get(Calendar.YEAR),
                    selectedDateArg.get(Calendar.MONTH),
                    selectedDateArg.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
    }

    companion object {
        const val ROLL_CHIP = 0
    }
}
