/*
 * Finds every view of the bill detail layout by id when bound and keeps them in public final
 * fields, so later code can use them without null checks. Its find helper is package-private and
 * shared by the other id-searching bindings of this package, which gives them all the same failure
 * for a missing view.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.main.rifaadmin.R;

/**
 * Binds bill_detail, the layout of BillDetailDialog.
 */
public final class BillDetailBinding {
  public final View root;
  public final TextView billCode;
  public final TextView status;
  public final TextView salesman;
  public final TextView tailor;
  public final TextView customerName;
  public final TextView customerNumber;
  public final TextView billDate;
  public final TextView dueDate;
  public final TextView price;
  public final TextView paid;
  public final TextView remaining;
  public final LinearLayout fabricSection;
  public final LinearLayout fabricContainer;
  public final LinearLayout llFabricTypes;
  public final ImageView fabricToggleIcon;
  /**
   * Typed as plain View, so a view of any kind with this id passes the lookup; the same holds for
   * partsToggleButton.
   */
  public final View fabricToggleButton;
  public final LinearLayout partSection;
  public final LinearLayout partContainer;
  public final LinearLayout llPartsQuantity;
  public final ImageView partsToggleIcon;
  public final View partsToggleButton;
  public final ImageButton itemPickerButton;
  public final ImageButton confirmButton;
  public final ImageButton editButton;
  public final ImageButton removeButton;
  public final ImageButton printButton;
  public final ImageButton previewButton;
  public final ImageButton shareButton;

  /**
   * Lookups run in field order, and the first missing view stops the bind.
   */
  private BillDetailBinding(View root) {
    this.root = root;
    billCode = find(root, R.id.billCode);
    status = find(root, R.id.status);
    salesman = find(root, R.id.salesman);
    tailor = find(root, R.id.tailor);
    customerName = find(root, R.id.customerName);
    customerNumber = find(root, R.id.customerNumber);
    billDate = find(root, R.id.billDate);
    dueDate = find(root, R.id.dueDate);
    price = find(root, R.id.price);
    paid = find(root, R.id.paid);
    remaining = find(root, R.id.remaining);
    fabricSection = find(root, R.id.fabricSection);
    fabricContainer = find(root, R.id.fabricContainer);
    llFabricTypes = find(root, R.id.llFabricTypes);
    fabricToggleIcon = find(root, R.id.fabricToggleIcon);
    fabricToggleButton = find(root, R.id.fabricToggleButton);
    partSection = find(root, R.id.partSection);
    partContainer = find(root, R.id.partContainer);
    llPartsQuantity = find(root, R.id.llPartsQuantity);
    partsToggleIcon = find(root, R.id.partsToggleIcon);
    partsToggleButton = find(root, R.id.partsToggleButton);
    itemPickerButton = find(root, R.id.itemPickerButton);
    confirmButton = find(root, R.id.confirmButton);
    editButton = find(root, R.id.editButton);
    removeButton = find(root, R.id.removeButton);
    printButton = find(root, R.id.printButton);
    previewButton = find(root, R.id.previewButton);
    shareButton = find(root, R.id.shareButton);
  }

  /** A missing view fails with its resource name. */
  static <T extends View> T find(View root, int id) {
    // T comes from the caller's assignment and the cast is unchecked: a view of the wrong type
    // returns normally and then throws ClassCastException at the field assignment.
    T view = ViewBindings.findChildViewById(root, id);
    // Null means no descendant of root carries the id; root's own id is never matched.
    if (view == null) {
      // getResourceName throws Resources.NotFoundException instead when the id is unknown to the
      // resources.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  public static BillDetailBinding bind(View root) {
    return new BillDetailBinding(root);
  }

  /**
   * The same parent-return rule as the other inflate methods applies: with attachToParent true and
   * a parent, root becomes that parent.
   */
  public static BillDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.bill_detail, parent, attachToParent));
  }
}
