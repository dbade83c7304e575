/*
 * Mutable holder for the bill status dialog's views. It is filled either by the full constructor,
 * or field by field after the int constructor, which leaves all of them null.
 */
package app.bill.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds dialog_bill_status (BillStatusDialog): the root card, the close button, the six status chips
 * (tv_pending ... tv_canceled), the loading layout with its result text and the retry button.
 */
public final class DialogBillStatusBinding {
  public CardView root;
  public ConstraintLayout statesLayout;
  public AppCompatImageButton btnClose;
  public LinearLayout loadingLayout;
  public Button btnRetry;
  public TextView tvCanceled;
  public TextView tvCompleted;
  public TextView tvCut;
  public TextView tvPending;
  public TextView tvStatus;
  public TextView tvSewn;
  public TextView tvWithTailor;

  /** Sets nothing; the dialog assigns the fields. */
  public DialogBillStatusBinding(int ignored) {}

  /**
   * The chip parameters come alphabetically, tvCanceled to tvWithTailor, with tvResult placed
   * between tvPending and tvSewn.
   */
  public DialogBillStatusBinding(CardView root, ConstraintLayout statesLayout, AppCompatImageButton btnClose, LinearLayout loadingLayout, Button btnRetry, TextView tvCanceled, TextView tvCompleted, TextView tvCut, TextView tvPending, TextView tvResult, TextView tvSewn, TextView tvWithTailor) {
    this.root = root;
    this.statesLayout = statesLayout;
    this.btnClose = btnClose;
    this.loadingLayout = loadingLayout;
    this.btnRetry = btnRetry;
    this.tvCanceled = tvCanceled;
    this.tvCompleted = tvCompleted;
    this.tvCut = tvCut;
    this.tvPending = tvPending;
    // The tvResult argument lands in tvStatus; no field is named tvResult, so code looking for the
    // result text uses tvStatus.
    this.tvStatus = tvResult;
    this.tvSewn = tvSewn;
    this.tvWithTailor = tvWithTailor;
  }
}
