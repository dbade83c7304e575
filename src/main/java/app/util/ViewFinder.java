package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Child view lookup by id, as generated view bindings do it (CardItemBinding's name for it). */
public final class ViewFinder {
  private ViewFinder() {}

  public static <T extends View> T findView(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }

  // The same lookup under the other names the screens call it by.
  public static <T extends View> T findChild(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }

  public static View findChildView(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }

  public static View findChildById(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }

  public static View findChildViewById(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}
