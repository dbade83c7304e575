/*
 * Holds the FAB overlay frame and its three buttons in final fields, set once by the constructor;
 * getRoot returns the frame the caller passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Binding of the FAB overlay (layout 2131558566): the overlay frame and its three quick-add
 * buttons (left AddBill 2131361867, right AddExpense 2131361869, top AddProduct 2131361874).
 */
public final class FabMenuBinding {
  public final FrameLayout root;
  public final ImageButton leftButton;
  public final ImageButton rightButton;
  public final ImageButton topButton;

  public FabMenuBinding(FrameLayout root, ImageButton leftButton, ImageButton rightButton, ImageButton topButton) {
    this.root = root;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.topButton = topButton;
  }

  public FrameLayout getRoot() {
    return root;
  }
}
