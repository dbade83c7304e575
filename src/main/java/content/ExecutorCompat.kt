package content

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
object ExecutorCompat {
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
