/*
 * Holder for the add-bill screen's views. The constructor only stores what it is given and finds
 * or checks nothing, so the caller looks up every view and passes it in parameter order. Every
 * field is public and final and stays fixed for the binding's life.
 */
package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of activity_add_bill (AddBillActivity): the form, the loading panel (llLoading), the
 * fabric and item row lists, the result panel (llSuccess) with its code, name and result texts,
 * and the retry button. The two small image buttons add an item row and a part row; btnNew
 * starts a new bill.
 */
public final class AddBillActivityBinding {
  public final LinearLayout root;
  public final Button btnAddBill;
  /**
   * Shares its type with btnAddPart, so passing the two in swapped order still compiles and only
   * shows up as the wrong button acting.
   */
  public final AppCompatImageButton btnAddItem;
  public final Button btnPrint;
  public final AppCompatImageButton btnAddPart;
  public final ConstraintLayout clBill;
  public final EditText etCustomerNumber;
  public final EditText etCustomerName;
  public final EditText etDueDate;
  public final EditText etPaid;
  public final EditText etPrice;
  public final EditText etRemaining;
  public final LinearLayout llLoading;
  public final LinearLayout llFabrics;
  public final LinearLayout llItems;
  public final LinearLayout llSuccess;
  public final ImageButton btnNew;
  public final Button retry;
  public final TextView tvBillCode;
  public final TextView tvCustomerName;
  public final TextView tvResult;

  /**
   * Twenty-one views come in a fixed order. The three Buttons, the six EditTexts and the four
   * LinearLayouts after etRemaining are interchangeable to the compiler, so argument order is
   * checked only at runtime.
   */
  public AddBillActivityBinding(LinearLayout root, Button btnAddBill, AppCompatImageButton btnAddItem, Button btnPrint, AppCompatImageButton btnAddPart, ConstraintLayout clBill, EditText etCustomerNumber, EditText etCustomerName, EditText etDueDate, EditText etPaid, EditText etPrice, EditText etRemaining, LinearLayout llLoading, LinearLayout llFabrics, LinearLayout llItems, LinearLayout llSuccess, ImageButton btnNew, Button retry, TextView tvBillCode, TextView tvCustomerName, TextView tvResult) {
    // A null argument is stored as is; it fails only when a caller uses that field.
    this.root = root;
    this.btnAddBill = btnAddBill;
    this.btnAddItem = btnAddItem;
    this.btnPrint = btnPrint;
    this.btnAddPart = btnAddPart;
    this.clBill = clBill;
    this.etCustomerNumber = etCustomerNumber;
    this.etCustomerName = etCustomerName;
    this.etDueDate = etDueDate;
    this.etPaid = etPaid;
    this.etPrice = etPrice;
    this.etRemaining = etRemaining;
    this.llLoading = llLoading;
    this.llFabrics = llFabrics;
    this.llItems = llItems;
    this.llSuccess = llSuccess;
    this.btnNew = btnNew;
    this.retry = retry;
    this.tvBillCode = tvBillCode;
    this.tvCustomerName = tvCustomerName;
    this.tvResult = tvResult;
  }
}
