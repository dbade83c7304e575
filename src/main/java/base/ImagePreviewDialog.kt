package base

import androidx.recyclerview.widget.RecyclerView

/** The list adapter base of the search and users lists (the shrunk name of RecyclerView.Adapter). */
abstract class ImagePreviewDialog : RecyclerView.Adapter<ItemPickerDialog>()
