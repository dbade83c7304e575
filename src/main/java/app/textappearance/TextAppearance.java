/*
 * Reads a text appearance style once and applies it to a TextPaint, resolving the font either at
 * once or through a callback. The constructor copies size, color, style, font family, shadow and
 * letter-spacing attributes into fields. resolveTypeface picks a fallback from the family name or
 * index, loadFont does a blocking load, and fetchFont starts a callback-based load when the font
 * is not cached. applyTextAppearance and applyFont use these to set the paint at once, and the
 * paint is set again when a pending font arrives. resolvedTypeface and fontResolved are shared
 * state, written here and by StyledFontCallback when a load ends.
 */
package app.textappearance;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;

import com.google.android.material.resources.TextAppearanceFontCallback;

import com.google.android.material.resources.TypefaceUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

public final class TextAppearance {

  public float textSize;

  public final ColorStateList textColor;

  public final int textStyle;

  public final int fontFamilyIndex;

  public final int fontResId;

  public final String fontFamilyName;

  public final ColorStateList shadowColor;

  public final float shadowDx;

  public final float shadowDy;

  public final float shadowRadius;

  public final float letterSpacing;

  public final boolean hasLetterSpacing;

  /**
   * Null until resolveTypeface, loadFont or a font callback fills it; once set, resolveTypeface
   * leaves it alone.
   */
  public Typeface resolvedTypeface;

  /**
   * Once true, loadFont returns resolvedTypeface without loading again, and fetchFont reports it
   * synchronously.
   */
  public boolean fontResolved = false;

  public TextAppearance(Context context, int resId) {
    // Attributes are read by raw styleable index, and this array is recycled before the second
    // style lookup.
    TypedArray a = context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
    textSize = a.getDimension(0, 0);
    textColor = MaterialResources.getColorStateList(context, a, 3);
    MaterialResources.getColorStateList(context, a, 4);
    MaterialResources.getColorStateList(context, a, 5);
    textStyle = a.getInt(2, Typeface.NORMAL);
    // Defaults to 1 when absent, which resolveTypeface maps to sans serif.
    fontFamilyIndex = a.getInt(1, 1);
    // app:fontFamily wins over android:fontFamily when present; the chosen index supplies both the
    // font resource ID and the family name.
    int fontFamilyId = a.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
    fontResId = a.getResourceId(fontFamilyId, 0);
    fontFamilyName = a.getString(fontFamilyId);
    a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    shadowColor = MaterialResources.getColorStateList(context, a, 6);
    shadowDx = a.getFloat(7, 0);
    shadowDy = a.getFloat(8, 0);
    shadowRadius = a.getFloat(9, 0);
    a.recycle();

    TypedArray lsA = context.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
    hasLetterSpacing = lsA.hasValue(0);
    // hasLetterSpacing tells an explicit 0 apart from an absent attribute, so applyTypefaceToPaint
    // overrides the paint only when the style set a value.
    letterSpacing = lsA.getFloat(0, 0);
    lsA.recycle();
  }

  /**
   * Fills resolvedTypeface only if nothing has set it yet, first from the family name and then
   * from the index.
   */
  public void resolveTypeface() {
    if (resolvedTypeface == null && fontFamilyName != null) {
      resolvedTypeface = Typeface.create(fontFamilyName, textStyle);
    }
    if (resolvedTypeface == null) {
      // Example: index 3 with BOLD gives Typeface.create(MONOSPACE, BOLD); 0 or an unknown index
      // gives DEFAULT.
      switch (fontFamilyIndex) {
        case 1:
          resolvedTypeface = Typeface.SANS_SERIF;
          break;
        case 2:
          resolvedTypeface = Typeface.SERIF;
          break;
        case 3:
          resolvedTypeface = Typeface.MONOSPACE;
          break;
        case 0:
        default:
          resolvedTypeface = Typeface.DEFAULT;
          break;
      }
      resolvedTypeface = Typeface.create(resolvedTypeface, textStyle);
    }
  }

  public Typeface loadFont(Context context) {
    if (fontResolved) return resolvedTypeface;
    // A restricted context skips the resource load and goes straight to the fallback.
    if (!context.isRestricted()) {
      try {
        // getFont blocks until the font is ready, and the style is applied on top as in
        // resolveTypeface.
        resolvedTypeface = ResourcesCompat.getFont(context, fontResId);
        if (resolvedTypeface != null) resolvedTypeface = Typeface.create(resolvedTypeface, textStyle);
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Ignored; the fallback typeface is resolved below.
      } catch (Exception e) {
        Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
      }
    }
    // Runs after a failed or skipped load too, so such a load still ends with the fallback
    // typeface.
    resolveTypeface();
    fontResolved = true;
    return resolvedTypeface;
  }

  public void fetchFont(Context context, TextAppearanceFontCallback callback) {
    // A cached font is taken at once through loadFont, which marks it resolved; otherwise the
    // fallback is set so callers can draw with it while the load runs.
    if (isFontCached(context)) {
      loadFont(context);
    } else {
      resolveTypeface();
    }
    int resId = fontResId;
    if (resId == 0) {
      // If this is 0, there was no font to load anyway, so it is "resolved".
      fontResolved = true;
    }
    if (fontResolved) {
      // true tells the callback the typeface came without waiting, whether it was loaded, cached
      // or the fallback.
      callback.onFontRetrieved(resolvedTypeface, true /* resolvedSynchronously */);
      return;
    }

    try {
      // StyledFontCallback writes resolvedTypeface and fontResolved when the load ends, then
      // forwards to callback.
      ResourcesCompat.FontCallback c = new StyledFontCallback(this, callback);
      // In a restricted context getFont fails the request with -4 instead of loading.
      ResourcesCompat.getFont(context, resId, c, null);
    } catch (Resources.NotFoundException e) {
      // Both failure paths mark the font resolved, so the next fetchFont answers synchronously
      // with the fallback instead of retrying.
      fontResolved = true;
      callback.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
      fontResolved = true;
      callback.onFontRetrievalFailed(-3);
    }
  }

  public boolean isFontCached(Context context) {
    Typeface typeface = null;
    int resId = fontResId;
    if (resId != 0) {
      // A restricted context counts as not cached, matching loadFont, which skips loading there.
      if (context.isRestricted()) return false;
      typeface = ResourcesCompat.getCachedFont(context, resId);
    }
    // Also false when fontResId is 0, so a style without a font resource always goes through
    // resolveTypeface.
    return typeface != null;
  }

  public void applyTextAppearance(Context context, final TextPaint paint, TextAppearanceFontCallback callback) {
    applyFont(context, paint, callback);

    // Colors follow the paint's drawableState; with no text color the paint is black, and with no
    // shadow color the shadow color is 0.
    paint.setColor(textColor != null ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : Color.BLACK);

    int shadowColorInt = shadowColor != null ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor()) : 0;
    paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);
  }

  /**
   * The fallback is applied at once so text can be drawn, and PaintFontCallback applies the real
   * font when fetchFont delivers it; when fetchFont answers synchronously the paint is set twice.
   */
  public void applyFont(Context context, TextPaint paint, final TextAppearanceFontCallback callback) {
    if (isFontCached(context)) {
      applyTypefaceToPaint(context, paint, loadFont(context));
    } else {
      resolveTypeface();
      applyTypefaceToPaint(context, paint, resolvedTypeface);

      fetchFont(context, new PaintFontCallback(this, context, paint, callback));
    }
  }

  public void applyTypefaceToPaint(Context context, TextPaint paint, Typeface tf) {
    // maybeCopyWithFontWeightAdjustment may return an adjusted copy for the current configuration;
    // null keeps tf unchanged.
    Typeface adjusted = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), tf);
    if (adjusted != null) tf = adjusted;

    paint.setTypeface(tf);
    // Artificially style the typeface if needed.
    int fake = textStyle & ~tf.getStyle();
    paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
    paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
    paint.setTextSize(textSize);

    if (hasLetterSpacing) {
      paint.setLetterSpacing(letterSpacing);
    }
  }
}
