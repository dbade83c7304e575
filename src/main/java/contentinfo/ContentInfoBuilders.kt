package contentinfo

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** ContentInfoCompat's builder on API 31: the platform ContentInfo.Builder. */
object ContentInfoBuilders {
    @JvmStatic
    fun newBuilder(data: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(data, source)

    @JvmStatic
    fun applyLinkUri(builder: ContentInfo.Builder, uri: Uri) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun applyFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    @JvmStatic
    fun applyExtras(builder: ContentInfo.Builder, bundle: Bundle) {
        builder.setExtras(bundle)
    }
}
