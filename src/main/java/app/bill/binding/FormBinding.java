/*
 * Holds fourteen view references for a single form, filled once by the constructor and never
 * changed. Nothing here inflates the layout or looks views up, so the constructor stores whatever
 * views it is given.
 */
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

public final class FormBinding {
  /**
   * Unlike the other bindings in this package, each field's type matches its parameter's type
   * exactly, so reading a field needs no cast.
   */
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
   * The assignments, like the parameter names, give which view each field holds.
   */
  public FormBinding(NestedScrollView scrollView, Button button, Spinner spinner, ConstraintLayout rootLayout, AppCompatImageButton backButton, EditText firstField, EditText secondField, EditText thirdField, EditText fourthField, ImageView imageView, LinearLayout contentLayout, ProgressBar progressBar, Button actionButton, TextView messageView) {
    // Arguments are stored without null or type checks, so a binding built from a partial
    // hierarchy hands null fields to its callers.
    this.scrollView = scrollView;
    this.button = button;
    this.spinner = spinner;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.messageView = messageView;
  }
}
