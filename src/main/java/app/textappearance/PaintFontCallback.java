package app.textappearance;

import app.callback.FontCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a retrieved typeface to the paint, then passes the result on to the wrapped callback.
 */
public final class PaintFontCallback extends FontCallback {
  public final Context context;
  public final TextAppearance appearance;
  public final TextPaint paint;
  public final FontCallback callback;

  public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, FontCallback callback) {
    super(0);
    this.appearance = appearance;
    this.context = context;
    this.paint = paint;
    this.callback = callback;
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    // The paint is updated first, so the callback already sees the new typeface applied.
    appearance.applyTypefaceToPaint(context, paint, typeface);

    callback.onFontRetrieved(typeface, fontResolvedSynchronously);
  }

  @Override
  public void onFontRequestFailed(int reason) {

    // The paint is left unchanged on failure.
    callback.onFontRequestFailed(reason);
  }

}
