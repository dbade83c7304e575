package app.textappearance;

import app.callback.FontCallback;

import android.graphics.Typeface;

import app.font.FontResultCallback;

/**
 * Stores an asynchronously loaded font in the appearance, then forwards it to the wrapped
 * callback.
 */
public final class StyledFontCallback extends FontResultCallback {
  public final TextAppearance appearance;
  public final FontCallback callback;

  public StyledFontCallback(TextAppearance appearance, FontCallback callback) {
    this.appearance = appearance;
    this.callback = callback;
  }


  @Override
  public void onFontRetrieved(Typeface typeface) {
    // The loaded font is restyled with textStyle before it is stored and forwarded.
    appearance.resolvedTypeface = Typeface.create(typeface, appearance.textStyle);
    appearance.fontResolved = true;
    callback.onFontRetrieved(appearance.resolvedTypeface, false);
  }

  @Override
  public void onFontRequestFailed(int reason) {
    // Marked resolved even on failure, so loadFont returns the stored typeface instead of loading
    // again.
    appearance.fontResolved = true;
    callback.onFontRequestFailed(reason);
  }
}
