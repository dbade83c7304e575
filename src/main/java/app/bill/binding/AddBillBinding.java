/*
 * Finds the bill edit dialog's views by id once, when bound, so a layout missing any of them fails
 * at bind time with that id's resource name. inflate creates the layout and then binds it; bind
 * takes a root that is already inflated.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.rifaadmin.R;

/**
 * Binds dialog_add_bill, the bill edit form of AddBillDialogFragment.
 */
public final class AddBillBinding {
  public final View root;
  public final EditText etCustomerName;
  public final EditText etCustomerNumber;
  public final EditText etDueDate;
  public final EditText etPrice;
  public final EditText etPaid;
  public final EditText etRemaining;
  public final LinearLayout metreFabricList;
  public final LinearLayout countFabricList;
  public final LinearLayout contentLayout;
  public final LinearLayout progressLayout;
  public final TextView messageView;
  public final Button saveButton;
  public final Button cancelButton;
  public final ImageButton backButton;
  public final Button leftButton;
  public final Button rightButton;

  /**
   * Lookups use the package's shared BillDetailBinding.find, which searches below root but not
   * root itself, and they stop at the first missing id in field order.
   */
  private AddBillBinding(View root) {
    this.root = root;
    etCustomerName = BillDetailBinding.find(root, R.id.etCustomerName);
    etCustomerNumber = BillDetailBinding.find(root, R.id.etCustomerNumber);
    etDueDate = BillDetailBinding.find(root, R.id.etDueDate);
    etPrice = BillDetailBinding.find(root, R.id.etPrice);
    etPaid = BillDetailBinding.find(root, R.id.etPaid);
    etRemaining = BillDetailBinding.find(root, R.id.etRemaining);
    metreFabricList = BillDetailBinding.find(root, R.id.metreFabricList);
    countFabricList = BillDetailBinding.find(root, R.id.countFabricList);
    contentLayout = BillDetailBinding.find(root, R.id.contentLayout);
    progressLayout = BillDetailBinding.find(root, R.id.progressLayout);
    messageView = BillDetailBinding.find(root, R.id.messageView);
    saveButton = BillDetailBinding.find(root, R.id.saveButton);
    cancelButton = BillDetailBinding.find(root, R.id.cancelButton);
    backButton = BillDetailBinding.find(root, R.id.backButton);
    leftButton = BillDetailBinding.find(root, R.id.leftButton);
    rightButton = BillDetailBinding.find(root, R.id.rightButton);
  }

  /**
   * Inflates nothing; the constructor's lookups run right away.
   */
  public static AddBillBinding bind(View root) {
    return new AddBillBinding(root);
  }

  /**
   * With attachToParent true and a non-null parent, LayoutInflater returns the parent rather than
   * the new layout, so root is the parent and lookups search all of it.
   */
  public static AddBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.dialog_add_bill, parent, attachToParent));
  }
}
