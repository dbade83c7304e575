package app.bill.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds dialog_bill_status (BillStatusDialog). The status chips keep the names the dialog reads:
 * bottomEdge = tv_pending, rightEdge = tv_cut, topRightCornerSize = tv_with_tailor,
 * bottomRightCorner = tv_sewn, topEdge = tv_completed, bottomLeftCornerSize = tv_canceled;
 * topLeftCorner is the root and topLeftCornerSize the close button.
 */
public final class DialogBillStatusBinding {
  public CardView topLeftCorner;
  public ConstraintLayout statesLayout;
  public AppCompatImageButton topLeftCornerSize;
  public LinearLayout loadingLayout;
  public Button btnRetryGeneric;
  public TextView bottomLeftCornerSize;
  public TextView topEdge;
  public TextView rightEdge;
  public TextView bottomEdge;
  public TextView tvStatus;
  public TextView bottomRightCorner;
  public TextView topRightCornerSize;

  /** Sets nothing; the dialog assigns the fields. */
  public DialogBillStatusBinding(int ignored) {}

  public DialogBillStatusBinding(CardView root, ConstraintLayout statesLayout, AppCompatImageButton btnClose, LinearLayout loadingLayout, Button btnRetry, TextView tvCanceled, TextView tvCompleted, TextView tvCut, TextView tvPending, TextView tvResult, TextView tvSewn, TextView tvWithTailor) {
    this.topLeftCorner = root;
    this.statesLayout = statesLayout;
    this.topLeftCornerSize = btnClose;
    this.loadingLayout = loadingLayout;
    this.btnRetryGeneric = btnRetry;
    this.bottomLeftCornerSize = tvCanceled;
    this.topEdge = tvCompleted;
    this.rightEdge = tvCut;
    this.bottomEdge = tvPending;
    this.tvStatus = tvResult;
    this.bottomRightCorner = tvSewn;
    this.topRightCornerSize = tvWithTailor;
  }
}
