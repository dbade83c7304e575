/*
 * Stateless static adapters that each hand one call to a platform object, Handler, PackageInfo,
 * Context, Icon, DisplayCutout, ViewConfiguration or TextView, and return its value as is. Several
 * accessors take the icon as a plain Object and cast it to Icon, so a caller holding an untyped
 * reference gets a ClassCastException if it passes anything else. No method keeps or shares state.
 */
package compat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.concurrent.Executor;

public abstract class PlatformCompat {
   /**
    * An async Handler posts its messages without waiting on synchronous barriers such as those
    * used for frame layout.
    */
   public static Handler createAsyncHandler(Looper looper) {
      return Handler.createAsync(looper);
   }

   /**
    * Makes the same Handler.createAsync call as createAsyncHandler.
    */
   public static Handler createAsyncHandlerCompat(Looper looper) {
      return Handler.createAsync(looper);
   }

   public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
      return symbols.getDigitStrings();
   }

   /**
    * The long version code combines the major version in its high 32 bits with versionCode in its
    * low 32 bits.
    */
   public static long getLongVersionCode(PackageInfo info) {
      return info.getLongVersionCode();
   }

   public static Executor getMainExecutor(Context context) {
      return context.getMainExecutor();
   }

   /**
    * Icon.getResId is valid only for resource-type icons; callers can check getIconType first.
    */
   public static int getIconResId(Object icon) {
      return ((Icon)icon).getResId();
   }

   public static String getIconResPackage(Object icon) {
      return ((Icon)icon).getResPackage();
   }

   /**
    * Each safe-inset getter returns pixels measured from that edge of the display that content
    * should keep clear of the cutout.
    */
   public static int getSafeInsetBottom(DisplayCutout cutout) {
      return cutout.getSafeInsetBottom();
   }

   public static int getSafeInsetLeft(DisplayCutout cutout) {
      return cutout.getSafeInsetLeft();
   }

   public static int getSafeInsetRight(DisplayCutout cutout) {
      return cutout.getSafeInsetRight();
   }

   public static int getSafeInsetTop(DisplayCutout cutout) {
      return cutout.getSafeInsetTop();
   }

   public static int getScaledHoverSlop(ViewConfiguration configuration) {
      return configuration.getScaledHoverSlop();
   }

   public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
      return textView.getTextMetricsParams();
   }

   public static int getIconType(Object icon) {
      return ((Icon)icon).getType();
   }

   /**
    * Icon.getUri applies only to URI-backed icons, so the type from getIconType should match
    * before calling it.
    */
   public static Uri getIconUri(Object icon) {
      return ((Icon)icon).getUri();
   }

   /**
    * Every post made here carries the same literal token, so one
    * Handler.removeCallbacksAndMessages call with that string cancels all pending retries on the
    * handler at once.
    */
   public static boolean postDelayedWithToken(Handler handler, Runnable runnable, long delayMillis) {
      return handler.postDelayed(runnable, "retry_token", delayMillis);
   }

   /**
    * The height is in pixels, from the top of the view to the first line's baseline, and the
    * platform adjusts top padding to reach it.
    */
   public static void setFirstBaselineToTopHeight(TextView view, int height) {
      view.setFirstBaselineToTopHeight(height);
   }

   public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration configuration) {
      return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
   }
}
