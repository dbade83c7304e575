/*
 * Turns an error caught in a coroutine into a user-facing outcome and returns control to the
 * caller in the suspend style. handleError wraps the caller's continuation and branches on the
 * throwable's type: network failures show a non-cancelable retry dialog and leave the coroutine
 * suspended, HTTP status errors are only printed, null responses show a session dialog, and
 * anything else is recorded in Crashlytics and rethrown. Nothing is shown when the context is not
 * a live Activity. The preferences field is filled once when the class loads.
 */
package errorhandling;

import kotlin.jvm.functions.Function1;

import app.preferences.PreferencesRepository;

import app.container.AppContainer;

import androidx.appcompat.app.AlertDialog;

import app.errors.HttpStatusException;
import app.errors.NullResponseException;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.main.rifaadmin.R;

import com.google.firebase.Firebase;
import com.google.firebase.crashlytics.FirebaseCrashlyticsKt;

import io.ktor.client.plugins.HttpRequestTimeoutException;
import io.ktor.http.HttpStatusCode;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.UnresolvedAddressException;

import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class ErrorHandler {
   /**
    * Taken from the app container at class load; it is final, so a later change to the container
    * is not seen here.
    */
   public static final PreferencesRepository dataStoreManager;

   static {
      PreferencesRepository repository = AppContainer.INSTANCE.getPreferences();
      // If the container has no preferences yet, the first use of this class fails with
      // ExceptionInInitializerError, and later uses of the class fail as well.
      if (repository != null) {
         dataStoreManager = repository;
      } else {
         throw new IllegalStateException("DataStoreManager not initialized. Call initialize() first.");
      }
   }

   /**
    * Returns COROUTINE_SUSPENDED when the continuation has not been resumed by the time this
    * method ends, and Unit when it already has.
    */
   public static Object handleError(Context context, LifecycleCoroutineScope scope, Throwable throwable, Function1 callback, Continuation continuation) {
      CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
      // Links the wrapper to the caller's Job, so cancelling the coroutine also ends a wait that
      // is still open.
      cancellableContinuation.initCancellability();
      // A non-Activity context or a finishing Activity cannot host a dialog, so the error is
      // dropped and the caller resumes at once.
      if (context instanceof Activity && !((Activity)context).isFinishing()) {
         if (!(throwable instanceof HttpRequestTimeoutException) && !(throwable instanceof SocketTimeoutException) && !(throwable instanceof UnknownHostException) && !(throwable instanceof UnresolvedAddressException) && !(throwable instanceof IOException)) {
            // HTTP status failures are only printed, and the caller resumes without any dialog.
            if (throwable instanceof HttpStatusException) {
               HttpStatusCode statusCode = ((HttpStatusException)throwable).getStatusCode();
               String message = throwable.getMessage();
               StringBuilder builder = new StringBuilder();
               builder.append("HttpStatusException: ");
               builder.append(statusCode);
               builder.append(" ");
               builder.append(message);
               String text = builder.toString();
               System.out.println(text);
               cancellableContinuation.resumeWith(Unit.INSTANCE);
            } else if (throwable instanceof NullResponseException) {
               AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
               String title = context.getString(R.string.session_expired_title);
               dialogBuilder.setTitle(title);
               dialogBuilder.setMessage(context.getString(R.string.dialog_session_message));
               // One listener class serves both buttons: it is built with 0 for the positive
               // button and 1 for the negative.
               dialogBuilder.setPositiveButton(context.getString(R.string.ok), new ContextClickListener(scope, context, 0));
               dialogBuilder.setNegativeButton(context.getString(R.string.later), new ContextClickListener(scope, context, 1));
               dialogBuilder.show();
               cancellableContinuation.resumeWith(Unit.INSTANCE);
            } else {
               // The continuation is resumed before the throw, so the throwable leaves this method
               // unchanged, even a checked one, and getResult is never reached on this path.
               FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(throwable);
               StringBuilder builder = new StringBuilder();
               builder.append("Global Exception ");
               builder.append(throwable);
               String text = builder.toString();
               System.out.println(text);
               cancellableContinuation.resumeWith(Unit.INSTANCE);
               throw sneakyThrow(throwable);
            }
         } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            String title = context.getString(R.string.network_error_title);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(context.getString(R.string.error_network_message));
            // The continuation is not resumed on this path; it goes to the retry button's listener
            // together with the callback, and the dialog cannot be dismissed with back, so the
            // coroutine stays suspended until the button is pressed or the coroutine is cancelled.
            dialogBuilder.setPositiveButton(context.getString(R.string.try_again), new ContinuationClickListener(cancellableContinuation, scope, callback));
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
         }
      } else {
         cancellableContinuation.resumeWith(Unit.INSTANCE);
      }

      // Example: after the network dialog nothing has resumed yet, so COROUTINE_SUSPENDED is
      // returned and the caller suspends.
      Object result = cancellableContinuation.getResult();
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }

      return Unit.INSTANCE;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      // The cast to T is erased and unchecked, so it never throws ClassCastException; the
      // RuntimeException return type lets a caller write throw sneakyThrow(e).
      throw (T)throwable;
   }
}
