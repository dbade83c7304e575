/*
 * Inflates one bill row and keeps its five views, so an adapter can fill a row without repeated
 * lookups. The private constructor means inflate is the only way to get a binding.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.main.rifaadmin.R;

/**
 * Binding of item_bill, the bill row of the bills list and of the search results.
 */
public final class ItemBillBinding {
  public final CardView root;
  public final TextView billCodeView;
  public final TextView customerNameView;
  public final TextView customerNumberView;
  public final TextView dueDateView;
  public final ImageView statusIcon;

  private ItemBillBinding(CardView root, TextView code, TextView name, TextView number, TextView dueDate, ImageView statusIcon) {
    this.root = root;
    this.billCodeView = code;
    this.customerNameView = name;
    this.customerNumberView = number;
    this.dueDateView = dueDate;
    this.statusIcon = statusIcon;
  }

  /**
   * parent supplies layout parameters only. The row is not attached, which suits a RecyclerView
   * adapter, since the list attaches rows itself.
   */
  public static ItemBillBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_bill, parent, false);
    TextView code = ViewBindings.findChildViewById(view, R.id.bill_code);
    TextView name = ViewBindings.findChildViewById(view, R.id.bill_customer_name);
    TextView number = ViewBindings.findChildViewById(view, R.id.bill_customer_number);
    TextView due = ViewBindings.findChildViewById(view, R.id.bill_due_date);
    ImageView status = ViewBindings.findChildViewById(view, R.id.bill_status_icon);
    // All five views must exist. If any id is absent from the layout, the binding fails at once
    // instead of leaving a null field.
    if (code == null || name == null || number == null || due == null || status == null) {
      throw new NullPointerException("Missing required view in item_bill");
    }
    // The layout's root must be a CardView, or this cast throws ClassCastException.
    return new ItemBillBinding((CardView) view, code, name, number, due, status);
  }
}
