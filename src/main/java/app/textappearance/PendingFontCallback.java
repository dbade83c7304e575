/*
 * Ends the refreshing state of a DrawerTarget when a font request finishes, unless the request is
 * marked cancelled.
 */
package app.textappearance;

import com.google.android.material.resources.TextAppearanceFontCallback;

import android.graphics.Typeface;

import app.drawer.DrawerTarget;
import app.wrap.DelegatingWrapper;

public final class PendingFontCallback extends TextAppearanceFontCallback {
  public final Typeface typeface;
  public final DelegatingWrapper wrapper;
  /**
   * While true, both callbacks return without touching the target.
   */
  public boolean cancelled;

  public PendingFontCallback(DelegatingWrapper wrapper, Typeface typeface) {
    super();
    this.typeface = typeface;
    this.wrapper = wrapper;
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    if (!cancelled) {
      // wrapper.target is cast on each call, so a target that is not a DrawerTarget throws
      // ClassCastException here.
      DrawerTarget frag = (DrawerTarget) wrapper.target;
      if (frag.matches(typeface)) frag.setRefreshing(false);
    }
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    if (!cancelled) {
      DrawerTarget frag = (DrawerTarget) wrapper.target;
      // With no typeface delivered, the match uses the one given at construction.
      if (frag.matches(this.typeface)) frag.setRefreshing(false);
    }
  }
}
