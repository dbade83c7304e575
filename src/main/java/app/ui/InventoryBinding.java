/*
 * Holds the inventory screen's views in public final fields that the constructor sets once. The
 * class inflates and looks up nothing itself, so whoever builds it must already have found every
 * view, including the nested header binding.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.toolbar.HeaderBarBinding;

/**
 * Binding of the inventory screen (R.layout.inventory): five date tabs (dateAll, dateToday, dateWeek,
 * dateMonth, dateYear), six category tabs (typeAll, then the five categories), the header,
 * the totals, the loading views and the list.
 */
public final class InventoryBinding {
  public final ConstraintLayout root;
  public final TextView dateAll;
  public final TextView dateToday;
  public final TextView dateWeek;
  public final TextView dateMonth;
  public final TextView dateYear;
  /**
   * A nested binding for the header bar, so its views are reached through this object's own fields
   * rather than directly.
   */
  public final HeaderBarBinding header;
  public final TextView typeAll;
  public final TextView typeCushion;
  public final TextView typeWindow;
  public final TextView typeCarpet;
  public final TextView typeDoor;
  public final TextView typeBorder;
  public final View loadingContainer;
  public final ProgressBar progressBar;
  public final RecyclerView rvInventory;
  public final TextView totalQuantityText;
  public final TextView totalCostText;

  /**
   * The parameter order differs from the field order: loadingContainer comes between typeDoor and
   * typeBorder, so a caller passing views by position must follow this list, not the field
   * declarations.
   */
  public InventoryBinding(ConstraintLayout root, TextView dateAll, TextView dateToday,
      TextView dateWeek, TextView dateMonth, TextView dateYear, HeaderBarBinding header,
      TextView typeAll, TextView typeCushion, TextView typeWindow, TextView typeCarpet, TextView typeDoor,
      View loadingContainer, TextView typeBorder, ProgressBar progressBar,
      RecyclerView rvInventory, TextView totalQuantityText, TextView totalCostText) {
    // Each argument is stored as given with no null check, so a missing view shows up only when
    // its field is first used.
    this.root = root;
    this.dateAll = dateAll;
    this.dateToday = dateToday;
    this.dateWeek = dateWeek;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
    this.header = header;
    this.typeAll = typeAll;
    this.typeCushion = typeCushion;
    this.typeWindow = typeWindow;
    this.typeCarpet = typeCarpet;
    this.typeDoor = typeDoor;
    this.typeBorder = typeBorder;
    this.loadingContainer = loadingContainer;
    this.progressBar = progressBar;
    this.rvInventory = rvInventory;
    this.totalQuantityText = totalQuantityText;
    this.totalCostText = totalCostText;
  }
}
