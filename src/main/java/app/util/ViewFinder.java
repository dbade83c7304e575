package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Child view lookup by id, as generated view bindings do it (CardItemBinding's name for it). */
public final class ViewFinder {
  private ViewFinder() {}

  public static <T extends View> T findView(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}
