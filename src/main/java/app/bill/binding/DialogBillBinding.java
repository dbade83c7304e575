package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Binds dialog_bill (BillDialogFragment, the payment dialog). The field names are the ones the
 * dialog's helpers read: topRightCorner = btnConfirm, bottomLeftCorner = layoutButtons,
 * topLeftCornerSize = btnClose, topRightCornerSize = amountInput, bottomRightCornerSize =
 * layoutProgress, bottomRightCorner = btnRetry, bottomLeftCornerSize = tvRemaining, topEdge =
 * tvTitle, rightEdge = tvTotal, bottomEdge = tvPaid, leftEdge = tvStatus.
 */
public final class DialogBillBinding {
  public NestedScrollView topLeftCorner;
  public Button topRightCorner;
  public ConstraintLayout bottomLeftCorner;
  public AppCompatImageButton topLeftCornerSize;
  public EditText topRightCornerSize;
  public LinearLayout bottomRightCornerSize;
  public Button bottomRightCorner;
  public TextView bottomLeftCornerSize;
  public TextView topEdge;
  public TextView rightEdge;
  public TextView bottomEdge;
  public TextView leftEdge;

  /** Sets nothing; the dialog assigns the fields. */
  public DialogBillBinding(int ignored) {}

  public DialogBillBinding(NestedScrollView root, Button btnConfirm, ConstraintLayout layoutButtons, AppCompatImageButton btnClose, EditText amountInput, LinearLayout layoutProgress, Button btnRetry, TextView tvRemaining, TextView tvTitle, TextView tvTotal, TextView tvPaid, TextView tvStatus) {
    this.topLeftCorner = root;
    this.topRightCorner = btnConfirm;
    this.bottomLeftCorner = layoutButtons;
    this.topLeftCornerSize = btnClose;
    this.topRightCornerSize = amountInput;
    this.bottomRightCornerSize = layoutProgress;
    this.bottomRightCorner = btnRetry;
    this.bottomLeftCornerSize = tvRemaining;
    this.topEdge = tvTitle;
    this.rightEdge = tvTotal;
    this.bottomEdge = tvPaid;
    this.leftEdge = tvStatus;
  }
}
