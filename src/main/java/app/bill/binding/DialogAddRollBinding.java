package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds dialog_add_roll (AddRollDialogFragment). Field names are the ones the dialog's helpers
 * read: topRightCorner = save button, bottomLeftCorner = form, topLeftCornerSize = close button,
 * topRightCornerSize = quantity, bottomEdge = picture, bottomRightCornerSize = loading layout,
 * bottomRightCorner = retry button, bottomLeftCornerSize = colour, infoText = title/info,
 * rightEdge = result text.
 */
public final class DialogAddRollBinding {
  public ScrollView root;
  public Button topRightCorner;
  public ConstraintLayout bottomLeftCorner;
  public AppCompatImageButton topLeftCornerSize;
  public EditText topRightCornerSize;
  public ImageView bottomEdge;
  public LinearLayout bottomRightCornerSize;
  public ProgressBar progressBar;
  public Button bottomRightCorner;
  public TextView bottomLeftCornerSize;
  public TextView infoText;
  public TextView rightEdge;

  /** Sets nothing; the dialog assigns the fields. */
  public DialogAddRollBinding(int ignored) {}

  public DialogAddRollBinding(ScrollView root, Button saveButton, ConstraintLayout formLayout, AppCompatImageButton closeButton, EditText quantityText, ImageView pictureView, LinearLayout loadingLayout, ProgressBar loadingBar, Button retryButton, TextView colorView, TextView infoView, TextView resultView) {
    this.root = root;
    this.topRightCorner = saveButton;
    this.bottomLeftCorner = formLayout;
    this.topLeftCornerSize = closeButton;
    this.topRightCornerSize = quantityText;
    this.bottomEdge = pictureView;
    this.bottomRightCornerSize = loadingLayout;
    this.progressBar = loadingBar;
    this.bottomRightCorner = retryButton;
    this.bottomLeftCornerSize = colorView;
    this.infoText = infoView;
    this.rightEdge = resultView;
  }
}
