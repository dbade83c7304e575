/*
 * Bridges a ResourcesCompat font load back into a TextAppearance. It stores the styled result on
 * the appearance, then forwards to a Material callback.
 */
package app.textappearance;

import com.google.android.material.resources.TextAppearanceFontCallback;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class StyledFontCallback extends ResourcesCompat.FontCallback {
  public final TextAppearance appearance;
  public final TextAppearanceFontCallback callback;

  public StyledFontCallback(TextAppearance appearance, TextAppearanceFontCallback callback) {
    this.appearance = appearance;
    this.callback = callback;
  }


  @Override
  public void onFontRetrieved(Typeface typeface) {
    // Applies the appearance's style; for example a BOLD textStyle gives a bold variant of the
    // loaded font.
    appearance.resolvedTypeface = Typeface.create(typeface, appearance.textStyle);
    appearance.fontResolved = true;
    // false marks the result as asynchronous, unlike the synchronous path in fetchFont.
    callback.onFontRetrieved(appearance.resolvedTypeface, false);
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    // Marking the font resolved on failure stops later loadFont calls from retrying; they return
    // the fallback already held in resolvedTypeface.
    appearance.fontResolved = true;
    callback.onFontRetrievalFailed(reason);
  }
}
