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
 * and the retry button. The two small image buttons add an item row and a part row; btnParties
 * starts a new bill.
 */
public final class AddBillActivityBinding {
  public final LinearLayout root;
  public final Button btnAddBill;
  public final AppCompatImageButton btnVoiceInput1;
  public final Button btnPrint;
  public final AppCompatImageButton btnVoiceInput2;
  public final ConstraintLayout clBill;
  public final EditText etBillName;
  public final EditText etCustomerName;
  public final EditText etDueDate;
  public final EditText etPaid;
  public final EditText etPrice;
  public final EditText etRemaining;
  public final LinearLayout llLoading;
  public final LinearLayout llFabrics;
  public final LinearLayout llItems;
  public final LinearLayout llSuccess;
  public final ImageButton btnParties;
  public final Button btnRetry;
  public final TextView tvBillCode;
  public final TextView tvName;
  public final TextView tvResult;

  public AddBillActivityBinding(LinearLayout rootLayout, Button addBillButton, AppCompatImageButton firstVoiceButton, Button printButton, AppCompatImageButton secondVoiceButton, ConstraintLayout formLayout, EditText billNameInput, EditText customerNameInput, EditText dueDateInput, EditText paidInput, EditText priceInput, EditText remainingInput, LinearLayout actionRow, LinearLayout priceRow, LinearLayout paidRow, LinearLayout buttonRow, ImageButton partiesButton, Button paymentButton, TextView tvPriceLabel, TextView tvPaidLabel, TextView tvRemainingLabel) {
    this.root = rootLayout;
    this.btnAddBill = addBillButton;
    this.btnVoiceInput1 = firstVoiceButton;
    this.btnPrint = printButton;
    this.btnVoiceInput2 = secondVoiceButton;
    this.clBill = formLayout;
    this.etBillName = billNameInput;
    this.etCustomerName = customerNameInput;
    this.etDueDate = dueDateInput;
    this.etPaid = paidInput;
    this.etPrice = priceInput;
    this.etRemaining = remainingInput;
    this.llLoading = actionRow;
    this.llFabrics = priceRow;
    this.llItems = paidRow;
    this.llSuccess = buttonRow;
    this.btnParties = partiesButton;
    this.btnRetry = paymentButton;
    this.tvBillCode = tvPriceLabel;
    this.tvName = tvPaidLabel;
    this.tvResult = tvRemainingLabel;
  }
}
