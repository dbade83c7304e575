/*
 * Wraps a caller's font callback so that a font arriving later is applied to a TextPaint before
 * the caller is told about it.
 */
package app.textappearance;

import com.google.android.material.resources.TextAppearanceFontCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends TextAppearanceFontCallback {
  public final Context context;
  public final TextAppearance appearance;
  public final TextPaint paint;
  public final TextAppearanceFontCallback callback;

  public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, TextAppearanceFontCallback callback) {
    super();
    this.appearance = appearance;
    this.context = context;
    this.paint = paint;
    this.callback = callback;
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    // Because the paint is updated first, the wrapped callback can redraw and already see the new
    // typeface, size and fake styling.
    appearance.applyTypefaceToPaint(context, paint, typeface);

    callback.onFontRetrieved(typeface, fontResolvedSynchronously);
  }

  @Override
  public void onFontRetrievalFailed(int reason) {

    // On failure the paint keeps whatever typeface was set earlier, such as the fallback applyFont
    // sets before fetching.
    callback.onFontRetrievalFailed(reason);
  }

}
