/*
 * Holder for the bills list screen's views, filled only through its constructor; the root is
 * private and is read through getRoot. The from options run 0 to 4 and the to options 0 to 6. Both
 * groups arrive interleaved in the parameter list, so callers must follow that list, not the
 * numbering.
 */
package app.bill.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import views.ImagePreviewBinding;

/**
 * Binding of the bills list screen (layout record): period options, totals, header and list.
 */
public final class BillsBinding {
  private final ConstraintLayout rootView;
  public final TextView toOption0;
  public final TextView fromOption4;
  public final TextView toOption6;
  public final TextView toOption5;
  public final TextView toOption2;
  /**
   * A nested binding, not a view: the header's own views are reached through it.
   */
  public final ImagePreviewBinding header;
  public final TextView fromOption2;
  public final TextView fromOption1;
  public final TextView fromOption3;
  public final View loadingContainer;
  public final ProgressBar loadingBar;
  public final TextView toOption1;
  public final RecyclerView records;
  public final TextView toOption4;
  public final TextView fromOption0;
  public final TextView billCount;
  public final TextView totalAmount;
  public final TextView toOption3;

  /**
   * Fourteen parameters are TextViews, so a misplaced option or total still compiles and shows up
   * only as the wrong text changing.
   */
  public BillsBinding(ConstraintLayout rootView, TextView toOption0, TextView fromOption4, TextView toOption6,
      TextView toOption5, TextView toOption2, ImagePreviewBinding header, TextView fromOption2,
      TextView fromOption1, TextView fromOption3, View loadingContainer, ProgressBar loadingBar,
      TextView toOption1, RecyclerView records, TextView toOption4, TextView fromOption0,
      TextView billCount, TextView totalAmount, TextView toOption3) {
    this.rootView = rootView;
    this.toOption0 = toOption0;
    this.fromOption4 = fromOption4;
    this.toOption6 = toOption6;
    this.toOption5 = toOption5;
    this.toOption2 = toOption2;
    this.header = header;
    this.fromOption2 = fromOption2;
    this.fromOption1 = fromOption1;
    this.fromOption3 = fromOption3;
    this.loadingContainer = loadingContainer;
    this.loadingBar = loadingBar;
    this.toOption1 = toOption1;
    this.records = records;
    this.toOption4 = toOption4;
    this.fromOption0 = fromOption0;
    this.billCount = billCount;
    this.totalAmount = totalAmount;
    this.toOption3 = toOption3;
  }

  /**
   * The only way to reach the root, since rootView is private.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
