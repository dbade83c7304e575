package app.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.toolbar.ImagePreviewBinding;

/**
 * Binding of the inventory screen (layout 2131558476): five date tabs (filterTab0-4: all, today,
 * 7 days, month, year), six category tabs (tabSort0-5: all, then the five categories), the header,
 * the totals, the loading views and the list.
 */
public final class InventoryBinding {
  public final ConstraintLayout root;
  public final TextView filterTab0;
  public final TextView filterTab1;
  public final TextView filterTab2;
  public final TextView filterTab3;
  public final TextView filterTab4;
  public final ImagePreviewBinding imagePreview;
  public final TextView tabSort0;
  public final TextView tabSort1;
  public final TextView tabSort2;
  public final TextView tabSort3;
  public final TextView tabSort4;
  public final TextView tabSort5;
  public final View loadingContainer;
  public final ProgressBar progressBar;
  public final RecyclerView rvInventory;
  public final TextView totalQuantityText;
  public final TextView totalCostText;

  public InventoryBinding(ConstraintLayout root, TextView filterTab0, TextView filterTab1,
      TextView filterTab2, TextView filterTab3, TextView filterTab4, ImagePreviewBinding imagePreview,
      TextView tabSort0, TextView tabSort1, TextView tabSort2, TextView tabSort3, TextView tabSort4,
      View loadingContainer, TextView tabSort5, ProgressBar progressBar,
      RecyclerView rvInventory, TextView totalQuantityText, TextView totalCostText) {
    this.root = root;
    this.filterTab0 = filterTab0;
    this.filterTab1 = filterTab1;
    this.filterTab2 = filterTab2;
    this.filterTab3 = filterTab3;
    this.filterTab4 = filterTab4;
    this.imagePreview = imagePreview;
    this.tabSort0 = tabSort0;
    this.tabSort1 = tabSort1;
    this.tabSort2 = tabSort2;
    this.tabSort3 = tabSort3;
    this.tabSort4 = tabSort4;
    this.tabSort5 = tabSort5;
    this.loadingContainer = loadingContainer;
    this.progressBar = progressBar;
    this.rvInventory = rvInventory;
    this.totalQuantityText = totalQuantityText;
    this.totalCostText = totalCostText;
  }
}
