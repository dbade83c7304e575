package app.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import androidx.camera.view.PreviewView
import callbacks.ResultHandler
import callbacks.ValueCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import consumers.ConsumerCallback
import dispatch.ResultProducer
import dispatch.ResultSink
import dispatch.ResultValue
import executors.CameraExecutors
import futures.FutureListener
import surface.SurfaceProvider
import surface.SurfaceRequest

// One shared implementation of many callbacks; kind selects which behaviour an instance performs.
class DispatchListener(@JvmField val kind: Int) : SurfaceProvider, ResultProducer, OnFailureListener,
    LibraryVersionComponent.VersionExtractor<Context>, ResultHandler, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, FutureListener, ValueCallback, ConsumerCallback {

    /**
     * The preview argument is not kept; this constructor always builds a kind-2 instance.
     */
    constructor(preview: PreviewView) : this(2)

    /**
     * Kinds 3 to 6 each pick one sink callback, and any other kind resumes. Only kinds 3 to 5 pass
     * the value on.
     */
    override fun dispatch(sink: ResultSink, value: ResultValue) {
        when (kind) {
            3 -> sink.onStart(value)
            4 -> sink.onEnd(value)
            5 -> sink.onCancel(value)
            6 -> sink.onPause()
            else -> sink.onResume()
        }
    }

    /**
     * Kinds 15 and 18 convert the object. Every other kind only casts it to List, which throws if
     * it is null or not a List, and returns null.
     */
    override fun call(obj: Any?): Any? {
        when (kind) {
            15 -> return DataTransportCrashlyticsReportSender.a(obj as CrashlyticsReport)
            18 -> return (obj as MessagingClientEventExtension).toByteArray()
            else -> {
                obj as List<*>
                return null
            }
        }
    }

    // Errors reported here are ignored.
    override fun onException(e: Exception) {}

    /**
     * Kinds 10 to 12 pick their own extractor, and every other kind uses a.
     */
    override fun extract(context: Context): String {
        when (kind) {
            10 -> return FirebaseCommonRegistrar.c(context)
            11 -> return FirebaseCommonRegistrar.b(context)
            12 -> return FirebaseCommonRegistrar.d(context)
            else -> return FirebaseCommonRegistrar.a(context)
        }
    }

    /**
     * The texture is created with name 0, detached from its GL context, and sized to the requested
     * resolution.
     */
    override fun getSettings(surfaceTexture: SurfaceRequest) {
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(surfaceTexture.resolution.width, surfaceTexture.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // SurfaceCallback receives both the surface and its texture, so both stay reachable after
        // this method returns.
        surfaceTexture.provideSurface(surface, CameraExecutors.defaultExecutor(), SurfaceCallback(0, surface, texture))
    }

    /**
     * Kinds 8 and 9 only log under the BarcodeScanner tag. Every other kind reports the exception
     * through FirebaseCrashlytics.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            8 -> Log.e("BarcodeScanner", "Barcode scanning failed", e)
            9 -> Log.e("BarcodeScanner", "QR code detection failed", e)
            else -> FirebaseCrashlytics.a(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        // Kind 19 and the default branch both expect a FetchResponse, and only kind 20 expects a
        // ConfigContainer. Any other input type throws ClassCastException.
        when (kind) {
            19 -> return FirebaseRemoteConfig.g(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
            20 -> return FirebaseRemoteConfig.d(result as ConfigContainer) as Task<Any?>
            else -> return FirebaseRemoteConfig.f(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 16 uses d, and every other kind uses c.
        when (kind) {
            16 -> return FcmBroadcastProcessor.d(task)
            else -> return FcmBroadcastProcessor.c(task)
        }
    }
}
