/*
 * Mutable holder for the add-roll dialog's views. Either every view comes through the full
 * constructor, or the int constructor leaves all fields null for the dialog to assign one by one.
 */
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
 * Binds dialog_add_roll (AddRollDialogFragment); each field is named after its view's id, except
 * infoText (the title/info text), btnClose (closeButton), progressBar (pbWait) and btnRetry (retry).
 */
public final class DialogAddRollBinding {
  /**
   * Fields are neither final nor checked, so any of them can be null or replaced while the dialog
   * runs.
   */
  public ScrollView root;
  public Button btnSave;
  public ConstraintLayout clBody;
  public AppCompatImageButton btnClose;
  public EditText etQuantity;
  public ImageView ivImage;
  public LinearLayout llLoading;
  public ProgressBar progressBar;
  public Button btnRetry;
  public TextView tvColor;
  public TextView infoText;
  public TextView tvResult;

  /** Sets nothing; the dialog assigns the fields. */
  public DialogAddRollBinding(int ignored) {}

  /**
   * Parameter names differ from the fields they fill, such as formLayout into clBody and
   * pictureView into ivImage, so follow the assignments, not the names.
   */
  public DialogAddRollBinding(ScrollView root, Button saveButton, ConstraintLayout formLayout, AppCompatImageButton closeButton, EditText quantityText, ImageView pictureView, LinearLayout loadingLayout, ProgressBar loadingBar, Button retryButton, TextView colorView, TextView infoView, TextView resultView) {
    this.root = root;
    this.btnSave = saveButton;
    this.clBody = formLayout;
    this.btnClose = closeButton;
    this.etQuantity = quantityText;
    this.ivImage = pictureView;
    this.llLoading = loadingLayout;
    this.progressBar = loadingBar;
    this.btnRetry = retryButton;
    this.tvColor = colorView;
    this.infoText = infoView;
    this.tvResult = resultView;
  }
}
