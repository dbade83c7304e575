package app.callback;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Material's TextAppearanceFontCallback as the text-appearance copies name it: a failed request is
 * reported to onFontRequestFailed. The int is the merged-class kind and is not used.
 */
public abstract class FontCallback extends TextAppearanceFontCallback {
  public FontCallback(int kind) {
    super();
  }

  public abstract void onFontRequestFailed(int reason);

  @Override
  public void onFontRetrievalFailed(int reason) {
    onFontRequestFailed(reason);
  }
}
