package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The R8-merged ActivityResultContracts class the decompiled code calls V_2(kind): 5 TakePicture
 * (Uri in, Boolean out), 3 RequestPermission (permission in, Boolean out), any other kind GetContent
 * (MIME type in, Uri? out). Input and output are untyped, as the callers' callbacks are.
 */
class V_2(private val kind: Int) : ActivityResultContract<Any?, Any?>() {

    override fun createIntent(context: Context, input: Any?): Intent = when (kind) {
        5 -> ActivityResultContracts.TakePicture().createIntent(context, input as Uri)
        3 -> ActivityResultContracts.RequestPermission().createIntent(context, input as String)
        else -> ActivityResultContracts.GetContent().createIntent(context, input as String)
    }

    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? = when (kind) {
        5 -> ActivityResultContracts.TakePicture().getSynchronousResult(context, input as Uri)
        3 -> ActivityResultContracts.RequestPermission().getSynchronousResult(context, input as String)
        else -> ActivityResultContracts.GetContent().getSynchronousResult(context, input as String)
    }?.let { SynchronousResult(it.value) }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = when (kind) {
        5 -> ActivityResultContracts.TakePicture().parseResult(resultCode, intent)
        3 -> ActivityResultContracts.RequestPermission().parseResult(resultCode, intent)
        else -> ActivityResultContracts.GetContent().parseResult(resultCode, intent)
    }
}
