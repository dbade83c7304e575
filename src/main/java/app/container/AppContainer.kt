/*
 * Holds the preferences repository and converts the bill form's fabric and part rows to and from
 * Gson JSON. Decoding passes a TypeToken so Gson builds typed lists rather than raw maps. Encoding
 * walks a LinearLayout's children in order, one object per row. Each row must contain all three
 * looked-up views, or reading text from the missing one throws. Metre or quantity text that is not
 * a number is stored as null.
 */
package app.container

import android.widget.LinearLayout
import android.widget.TextView
import app.preferences.PreferencesRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Fabric
import com.main.rifaadmin.data.Part

/**
 * Process-wide holder, set once by RifaAdminApplication.onCreate before any screen reads it.
 */
object AppContainer {
    /**
     * Null until set; ProductDetailFragment throws during construction when it is still null.
     */
    var preferences: PreferencesRepository? = null

    // Bill.fabrics / Bill.parts travel as Gson JSON of List<Fabric> / List<Part>; null or blank
    // decodes to an empty list.
    fun toFabricList(json: String?): List<Fabric> =
        if (json.isNullOrBlank()) emptyList()
        else Gson().fromJson<List<Fabric>>(json, object : TypeToken<List<Fabric>>() {}.type) ?: emptyList()

    /**
     * Same rules as toFabricList: null or blank input, or JSON that decodes to null, gives an
     * empty list.
     */
    fun toPartList(json: String?): List<Part> =
        if (json.isNullOrBlank()) emptyList()
        else Gson().fromJson<List<Part>>(json, object : TypeToken<List<Part>>() {}.type) ?: emptyList()

    // Encodes the fabric-metre rows (layout_fabric_row cards) of the add-bill form.
    fun collectFabrics(layout: LinearLayout): String = Gson().toJson(
        (0 until layout.childCount).map { layout.getChildAt(it) }.map { row ->
            Fabric(
                row.findViewById<TextView>(R.id.tvDialogFabric).text.toString(),
                row.findViewById<TextView>(R.id.tvDialogColor).text.toString(),
                row.findViewById<TextView>(R.id.tvDialogMetre).text.toString().toDoubleOrNull()
            )
        }
    )

    // Encodes the part-count rows (layout_part_row cards) of the add-bill form.
    fun collectParts(layout: LinearLayout): String = Gson().toJson(
        (0 until layout.childCount).map { layout.getChildAt(it) }.map { row ->
            Part(
                row.findViewById<TextView>(R.id.tvOrderQty).text.toString().toIntOrNull(),
                row.findViewById<TextView>(R.id.tvOrderPart).text.toString(),
                row.findViewById<TextView>(R.id.tvModel).text.toString()
            )
        }
    )
}
