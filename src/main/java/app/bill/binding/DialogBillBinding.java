/*
 * Mutable holder for the payment dialog's views. The full constructor stores twelve views, while
 * the int constructor stores none and leaves every field null until the dialog assigns it.
 */
package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Binds dialog_bill (BillDialogFragment, the payment dialog); each field is named after its view's id.
 */
public final class DialogBillBinding {
  /**
   * Fields are public and non-final, so a reference taken early may be null, or may go stale if
   * the dialog reassigns the field.
   */
  public NestedScrollView root;
  public Button btnConfirm;
  public ConstraintLayout layoutButtons;
  public AppCompatImageButton btnClose;
  public EditText amountInput;
  public LinearLayout layoutProgress;
  public Button btnRetry;
  public TextView tvRemaining;
  public TextView tvTitle;
  public TextView tvTotal;
  public TextView tvPaid;
  public TextView tvStatus;

  /** Sets nothing; the dialog assigns the fields. */
  public DialogBillBinding(int ignored) {}

  /**
   * Five TextViews end the list, so swapping tvRemaining, tvTitle, tvTotal, tvPaid or tvStatus
   * compiles unnoticed.
   */
  public DialogBillBinding(NestedScrollView root, Button btnConfirm, ConstraintLayout layoutButtons, AppCompatImageButton btnClose, EditText amountInput, LinearLayout layoutProgress, Button btnRetry, TextView tvRemaining, TextView tvTitle, TextView tvTotal, TextView tvPaid, TextView tvStatus) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.layoutButtons = layoutButtons;
    this.btnClose = btnClose;
    this.amountInput = amountInput;
    this.layoutProgress = layoutProgress;
    this.btnRetry = btnRetry;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvPaid = tvPaid;
    this.tvStatus = tvStatus;
  }
}
