/*
 * Each inset extension reads one side of the combined status, navigation and caption bar insets,
 * which is the largest extent any of those bars claims on that side. ContentPayload wraps a single
 * delegate object. ContentPayloadBuilder declares setters for the URI, flags and extras, plus
 * build.
 */
package viewcompat

import android.net.Uri
import android.os.Bundle
import androidx.core.view.WindowInsetsCompat

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
fun WindowInsetsCompat.topInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).top
fun WindowInsetsCompat.bottomInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).bottom
fun WindowInsetsCompat.leftInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).left
fun WindowInsetsCompat.rightInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).right

/** ContentInfoCompat: the built payload. */
class ContentPayload(val delegate: Any)

/** ContentInfoCompat's builder. */
interface ContentPayloadBuilder {
    fun build(): ContentPayload
    fun setUri(uri: Uri)
    fun setFlags(flags: Int)
    fun setExtras(bundle: Bundle)
}
