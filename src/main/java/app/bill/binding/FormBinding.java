package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Binds one form layout. Unlike the other bindings, the root NestedScrollView is kept, and each
 * argument fills the field in the same position.
 */
public final class FormBinding {
  public final NestedScrollView scrollView;
  public final Button button;
  public final Spinner spinner;
  public final ConstraintLayout rootLayout;
  public final AppCompatImageButton backButton;
  public final EditText firstField;
  public final EditText secondField;
  public final EditText thirdField;
  public final EditText fourthField;
  public final ImageView imageView;
  public final LinearLayout contentLayout;
  public final ProgressBar progressBar;
  public final Button actionButton;
  public final TextView messageView;

  /**
   * The assignments, not the parameter names, give which view each field holds.
   */
  public FormBinding(NestedScrollView rootView, Button contentLayout, Spinner footerView, ConstraintLayout headerView, AppCompatImageButton loadingView, EditText contentView, EditText footerView2, EditText rootLayout, EditText loadingView2, ImageView contentView2, LinearLayout footerView3, ProgressBar headerView2, Button statusView, TextView titleView) {
    this.scrollView = rootView;
    this.button = contentLayout;
    this.spinner = footerView;
    this.rootLayout = headerView;
    this.backButton = loadingView;
    this.firstField = contentView;
    this.secondField = footerView2;
    this.thirdField = rootLayout;
    this.fourthField = loadingView2;
    this.imageView = contentView2;
    this.contentLayout = footerView3;
    this.progressBar = headerView2;
    this.actionButton = statusView;
    this.messageView = titleView;
  }
}
