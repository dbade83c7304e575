/*
 * Binds the quantity dialog's views by id. bind casts the root, finds each view through a private
 * copy of the missing-view check the other bindings use, and hands them to a private constructor,
 * so bind with a root is the only way to build one.
 */
package app.bill.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of quantity_dialog: addButton saves, btnSave retries, layout holds the form and
 * layout1 the progress row.
 */
public final class QuantityDialogBinding {
  public final LinearLayout root;
  public final Button addButton;
  public final Button btnSave;
  public final ImageButton closeButton;
  public final EditText etQuantity;
  public final ImageButton hintButton;
  public final LinearLayout layout;
  public final LinearLayout layout1;
  public final LinearLayout llQuantityRow;
  public final TextView quantityLabel;
  public final TextView tvResult;
  public final TextView tvStatus;

  /**
   * Private: every view must come through bind's lookups.
   */
  private QuantityDialogBinding(LinearLayout root, Button addButton, Button btnSave, ImageButton closeButton, EditText etQuantity, ImageButton hintButton, LinearLayout layout, LinearLayout layout1, LinearLayout llQuantityRow, TextView quantityLabel, TextView tvResult, TextView tvStatus) {
    this.root = root;
    this.addButton = addButton;
    this.btnSave = btnSave;
    this.closeButton = closeButton;
    this.etQuantity = etQuantity;
    this.hintButton = hintButton;
    this.layout = layout;
    this.layout1 = layout1;
    this.llQuantityRow = llQuantityRow;
    this.quantityLabel = quantityLabel;
    this.tvResult = tvResult;
    this.tvStatus = tvStatus;
  }

  /**
   * Unlike BillDetailBinding.find, this copy is private and serves only this class; it searches
   * below root, never root itself.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  public static QuantityDialogBinding bind(View root) {
    // Arguments evaluate left to right, so the first missing view in this order is the one named
    // in the error. A root that is not a LinearLayout throws ClassCastException before any lookup
    // runs.
    return new QuantityDialogBinding((LinearLayout) root,
        find(root, com.main.rifaadmin.R.id.addButton), find(root, com.main.rifaadmin.R.id.btnSave),
        find(root, com.main.rifaadmin.R.id.closeButton), find(root, com.main.rifaadmin.R.id.etQuantity),
        find(root, com.main.rifaadmin.R.id.hintButton), find(root, com.main.rifaadmin.R.id.layout),
        find(root, com.main.rifaadmin.R.id.layout1), find(root, com.main.rifaadmin.R.id.llQuantityRow),
        find(root, com.main.rifaadmin.R.id.quantityLabel),
        find(root, com.main.rifaadmin.R.id.tvResult), find(root, com.main.rifaadmin.R.id.tvStatus));
  }
}
