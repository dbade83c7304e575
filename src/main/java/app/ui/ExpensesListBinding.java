/*
 * Finds every view the expenses screen uses inside an inflated expenses layout and keeps them as
 * final fields, so ExpensesFragment and loadExpenses reach the views through one object. bind is
 * the only entry point. It looks up each id in a fixed order, fails on the first missing one with
 * that id's resource name, and builds the binding only after all lookups succeed. The header's two
 * views are found inside the header include; everything else is found directly under the root.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.main.rifaadmin.R;

/**
 * Binding of the expenses list (R.layout.expenses): the header (back button, title),
 * five date chips (*Total: all, today, 7 days, month, year), nine category chips (*Count: all, then
 * the eight expense categories in order), the list, the loading views and the count and total.
 */
public final class ExpensesListBinding {
  /** The header include: back button and title. */
  public static final class Header {
    /**
     * Found inside the header include, not the whole screen; ExpensesFragment uses it as the back
     * button.
     */
    public final AppCompatImageButton button;
    public final TextView title;

    Header(AppCompatImageButton button, TextView title) {
      this.button = button;
      this.title = title;
    }
  }

  /**
   * The cast in bind requires the layout's root to be a LinearLayout.
   */
  public final LinearLayout root;
  public final Header header;
  /**
   * Found by the id rvExpenses; the fragment sets its adapter and its layout manager.
   */
  public final RecyclerView recyclerView;
  /**
   * The five date chips, in the order ExpensesFragment maps them to codes 0 through 4.
   */
  public final TextView allTotal;
  public final TextView todayTotal;
  public final TextView weekTotal;
  public final TextView monthTotal;
  public final TextView yearTotal;
  /**
   * The nine category chips; ExpensesFragment maps them to codes 0 through 8 in field order.
   */
  public final TextView allCount;
  public final TextView todayCount;
  public final TextView weekCount;
  public final TextView monthCount;
  public final TextView yearCount;
  public final TextView pendingCount;
  public final TextView paidCount;
  public final TextView overdueCount;
  public final TextView dueCount;
  /**
   * progressBar and loadingOverlay are shown together while an expenses request runs and hidden
   * together after it.
   */
  public final ProgressBar progressBar;
  public final View loadingOverlay;
  /**
   * Filled after each successful load with the item count and the formatted sum of the amounts.
   */
  public final TextView tvExpenseCount;
  public final TextView tvTotalAmount;

  /**
   * Private, so bind is the only way to build a binding and every field is non-null.
   */
  private ExpensesListBinding(LinearLayout root, Header header, RecyclerView recyclerView, TextView allTotal, TextView todayTotal, TextView weekTotal, TextView monthTotal, TextView yearTotal, TextView allCount, TextView todayCount, TextView weekCount, TextView monthCount, TextView yearCount, TextView pendingCount, TextView paidCount, TextView overdueCount, TextView dueCount, ProgressBar progressBar, View loadingOverlay, TextView tvExpenseCount, TextView tvTotalAmount) {
    this.root = root;
    this.header = header;
    this.recyclerView = recyclerView;
    this.allTotal = allTotal;
    this.todayTotal = todayTotal;
    this.weekTotal = weekTotal;
    this.monthTotal = monthTotal;
    this.yearTotal = yearTotal;
    this.allCount = allCount;
    this.todayCount = todayCount;
    this.weekCount = weekCount;
    this.monthCount = monthCount;
    this.yearCount = yearCount;
    this.pendingCount = pendingCount;
    this.paidCount = paidCount;
    this.overdueCount = overdueCount;
    this.dueCount = dueCount;
    this.progressBar = progressBar;
    this.loadingOverlay = loadingOverlay;
    this.tvExpenseCount = tvExpenseCount;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * Always throws. Its binding return type lets callers write return missing(...), so each failed
   * lookup ends bind in one line.
   */
  private static ExpensesListBinding missing(View root, int id) {
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view readably; root supplies the Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  /**
   * Expects root to be the root of the inflated expenses layout. For example, if only
   * tvTotalAmount were absent, every earlier lookup would pass and the exception would name
   * tvTotalAmount.
   */
  public static ExpensesListBinding bind(View root) {
    // id always holds the id being looked up, so the failure message reports the one that failed.
    int id = R.id.header;
    View header = ViewBindings.findChildViewById(root, id);
    if (header == null) return missing(root, id);
    id = R.id.btnBack;
    // Searched under header rather than root, so a btnBack elsewhere on the screen is not picked
    // up.
    AppCompatImageButton button = ViewBindings.findChildViewById(header, id);
    if (button == null) return missing(root, id);
    id = R.id.tvWelcomeMessage;
    TextView title = ViewBindings.findChildViewById(header, id);
    if (title == null) return missing(root, id);
    id = R.id.rvExpenses;
    // From here on, lookups search the whole root again.
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
    if (recyclerView == null) return missing(root, id);
    id = R.id.allTotal;
    TextView allTotal = ViewBindings.findChildViewById(root, id);
    if (allTotal == null) return missing(root, id);
    id = R.id.todayTotal;
    TextView todayTotal = ViewBindings.findChildViewById(root, id);
    if (todayTotal == null) return missing(root, id);
    id = R.id.weekTotal;
    TextView weekTotal = ViewBindings.findChildViewById(root, id);
    if (weekTotal == null) return missing(root, id);
    id = R.id.monthTotal;
    TextView monthTotal = ViewBindings.findChildViewById(root, id);
    if (monthTotal == null) return missing(root, id);
    id = R.id.yearTotal;
    TextView yearTotal = ViewBindings.findChildViewById(root, id);
    if (yearTotal == null) return missing(root, id);
    id = R.id.allCount;
    TextView allCount = ViewBindings.findChildViewById(root, id);
    if (allCount == null) return missing(root, id);
    id = R.id.todayCount;
    TextView todayCount = ViewBindings.findChildViewById(root, id);
    if (todayCount == null) return missing(root, id);
    id = R.id.weekCount;
    TextView weekCount = ViewBindings.findChildViewById(root, id);
    if (weekCount == null) return missing(root, id);
    id = R.id.monthCount;
    TextView monthCount = ViewBindings.findChildViewById(root, id);
    if (monthCount == null) return missing(root, id);
    id = R.id.yearCount;
    TextView yearCount = ViewBindings.findChildViewById(root, id);
    if (yearCount == null) return missing(root, id);
    id = R.id.pendingCount;
    TextView pendingCount = ViewBindings.findChildViewById(root, id);
    if (pendingCount == null) return missing(root, id);
    id = R.id.paidCount;
    TextView paidCount = ViewBindings.findChildViewById(root, id);
    if (paidCount == null) return missing(root, id);
    id = R.id.overdueCount;
    TextView overdueCount = ViewBindings.findChildViewById(root, id);
    if (overdueCount == null) return missing(root, id);
    id = R.id.dueCount;
    TextView dueCount = ViewBindings.findChildViewById(root, id);
    if (dueCount == null) return missing(root, id);
    // The progressBar field is found under the id expensesProgress.
    id = R.id.expensesProgress;
    ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
    if (progressBar == null) return missing(root, id);
    id = R.id.loadingOverlay;
    View loadingOverlay = ViewBindings.findChildViewById(root, id);
    if (loadingOverlay == null) return missing(root, id);
    id = R.id.tvExpenseCount;
    TextView tvExpenseCount = ViewBindings.findChildViewById(root, id);
    if (tvExpenseCount == null) return missing(root, id);
    id = R.id.tvTotalAmount;
    TextView tvTotalAmount = ViewBindings.findChildViewById(root, id);
    if (tvTotalAmount == null) return missing(root, id);
    // Reached only when every lookup has succeeded; the header's two views are wrapped into a
    // Header first.
    return new ExpensesListBinding((LinearLayout) root, new Header(button, title), recyclerView, allTotal, todayTotal, weekTotal, monthTotal, yearTotal, allCount, todayCount, weekCount, monthCount, yearCount, pendingCount, paidCount, overdueCount, dueCount, progressBar, loadingOverlay, tvExpenseCount, tvTotalAmount);
  }
}
