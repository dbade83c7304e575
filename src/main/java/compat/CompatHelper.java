/*
 * Thin static wrappers that each forward one call to a platform object, Icon, ViewConfiguration,
 * Context or MenuItem, and return its result unchanged. The class holds no state and is abstract
 * with only static members, so it is never instantiated and its methods can be called in any
 * order.
 */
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

   /**
    * Context.registerReceiver returns the current sticky broadcast that matches the filter, or
    * null when there is none, so callers may read an initial value from the return.
    */
   public static Intent registerReceiverRaw(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
      // Flags are forwarded unmasked.
      return context.registerReceiver(receiver, filter, permission, handler, flags);
   }

   /**
    * The modifiers argument is a KeyEvent meta-state mask such as META_CTRL_ON, which the shortcut
    * needs alongside the character.
    */
   public static void setMenuItemAlphabeticShortcut(MenuItem item, char alphaChar, int modifiers) {
      item.setAlphabeticShortcut(alphaChar, modifiers);
   }

   public static void setMenuItemContentDescription(MenuItem item, CharSequence description) {
      item.setContentDescription(description);
   }

   /**
    * The tint applies to the item's icon drawable and works together with the PorterDuff mode set
    * through setMenuItemIconTintMode.
    */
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

   /**
    * A service started this way must call startForeground soon after starting, or the platform
    * stops it and reports an error.
    */
   public static void startForegroundServiceCompat(Context context, Intent intent) {
      context.startForegroundService(intent);
   }
}
