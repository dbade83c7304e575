package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder base of the search and users lists (the shrunk name of RecyclerView.ViewHolder). */
open class ItemPickerDialog(itemView: View) : RecyclerView.ViewHolder(itemView)
