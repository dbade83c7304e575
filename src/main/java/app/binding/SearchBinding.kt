package app.binding

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the search screen (layout im_ui_search).
 */
class SearchBinding(
    val root: ConstraintLayout,
    val etSearch: EditText,
    val progressBar: ProgressBar,
    val rvSearchResults: androidx.recyclerview.widget.RecyclerView,
    val searchBtn: ImageButton
)
