package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewConfiguration;

/**
 * Each method calls the platform API directly with no SDK version check. Callers must only reach
 * these methods where the API exists.
 */
public abstract class CompatHelper {
   public static Icon createAdaptiveIcon(Bitmap bitmap) {
      return Icon.createWithAdaptiveBitmap(bitmap);
   }

   public static float getHorizontalScrollFactor(ViewConfiguration configuration) {
      return configuration.getScaledHorizontalScrollFactor();
   }

   public static float getVerticalScrollFactor(ViewConfiguration configuration) {
      return configuration.getScaledVerticalScrollFactor();
   }

   public static Intent registerReceiverSafe(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
      // If bit 4 is set and no permission is given, a permission obtained from PermissionChecker
      // is used with the four-argument overload, which passes no flags. Otherwise only bit 1 of
      // the flags is passed on. For example, flags 5 with a permission forwards 1, and flags 6
      // with null takes the first path.
      return (flags & 4) != 0 && permission == null ? context.registerReceiver(receiver, filter, PermissionChecker.obtainAndCheckReceiverPermission(context), handler) : context.registerReceiver(receiver, filter, permission, handler, flags & 1);
   }

   public static Intent registerReceiverRaw(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
      // Flags are forwarded unmasked, unlike registerReceiverSafe.
      return context.registerReceiver(receiver, filter, permission, handler, flags);
   }

   public static void setMenuItemAlphabeticShortcut(MenuItem item, char alphaChar, int modifiers) {
      item.setAlphabeticShortcut(alphaChar, modifiers);
   }

   public static void setMenuItemContentDescription(MenuItem item, CharSequence description) {
      item.setContentDescription(description);
   }

   public static void setMenuItemIconTintList(MenuItem item, ColorStateList tint) {
      item.setIconTintList(tint);
   }

   public static void setMenuItemIconTintMode(MenuItem item, PorterDuff.Mode mode) {
      item.setIconTintMode(mode);
   }

   public static void setMenuItemNumericShortcut(MenuItem item, char numericChar, int modifiers) {
      item.setNumericShortcut(numericChar, modifiers);
   }

   public static void setMenuItemTooltipText(MenuItem item, CharSequence tooltipText) {
      item.setTooltipText(tooltipText);
   }

   public static void startForegroundServiceCompat(Context context, Intent intent) {
      context.startForegroundService(intent);
   }
}
