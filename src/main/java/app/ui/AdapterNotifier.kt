package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.main.rifaadmin.data.MainViewModel

/** A list adapter's change notices under their shrunk names: b() all changed, f(start, count) removed. */
class AdapterNotifier(private val adapter: RecyclerView.Adapter<*>) {
    fun b() = adapter.notifyDataSetChanged()
    fun f(positionStart: Int, itemCount: Int) = adapter.notifyItemRangeRemoved(positionStart, itemCount)
}

val RecyclerView.Adapter<*>.a: AdapterNotifier get() = AdapterNotifier(this)

/** The users list has no pages (users-list-get returns every user), so a page step changes nothing. */
@Suppress("UNUSED_PARAMETER")
fun MainViewModel.changeUsersPage(step: Int) {}
