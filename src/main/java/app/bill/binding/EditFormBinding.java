package app.bill.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds the views of two form layouts. Both constructors fill every field, but from differently
 * typed and ordered arguments.
 */
public final class EditFormBinding {
  public final View footerView;
  public final View headerView;
  public final Button saveButton;
  public final Button cancelButton;
  public final Spinner countrySpinner;
  public final EditText nameInput;
  public final EditText emailInput;
  public final EditText phoneInput;
  public final EditText addressInput;
  public final ImageView photoView;
  public final LinearLayout buttonRow;
  public final ViewGroup contentLayout;
  public final TextView loadingView;
  /**
   * View-typed so that both layouts' differing view kinds fit.
   */
  public final View rootView;
  public final View contentView;

  /**
   * The ConstraintLayout root is not stored; rootView receives the third Button. Parameter names
   * match the names of fields they fill.
   */
  public EditFormBinding(ConstraintLayout root, Button saveButton, Button cancelButton, Button rootView, Spinner countrySpinner, EditText nameInput, EditText emailInput, EditText phoneInput, EditText addressInput, ImageView photoView, LinearLayout buttonRow, LinearLayout contentLayout, LinearLayout footerView, Button headerView, TextView loadingView, TextView contentView) {
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.photoView = photoView;
    this.buttonRow = buttonRow;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.headerView = headerView;
    this.loadingView = loadingView;
    this.contentView = contentView;
  }

  /**
   * Here the ScrollView root is kept as rootView, contentLayout holds the ConstraintLayout and
   * contentView holds the ProgressBar.
   */
  public EditFormBinding(ScrollView rootView, AppCompatImageButton headerView, ConstraintLayout contentLayout, AppCompatImageButton footerView, EditText nameInput, EditText emailInput, EditText phoneInput, EditText addressInput, ImageView photoView, Spinner countrySpinner, LinearLayout buttonRow, ProgressBar contentView, Button saveButton, Button cancelButton, TextView loadingView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.photoView = photoView;
    this.countrySpinner = countrySpinner;
    this.buttonRow = buttonRow;
    this.contentView = contentView;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.loadingView = loadingView;
  }
}
