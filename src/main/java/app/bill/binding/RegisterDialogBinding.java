/*
 * Holder for the register dialog's views, filled only through its constructor and fixed after it,
 * since every field is public and final. It looks up and checks nothing, so callers pass each view
 * themselves.
 */
package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds the views of register_dialog that RegisterDialogFragment keeps.
 */
public final class RegisterDialogBinding {
  public final ScrollView root;
  public final Button addBtn;
  public final ConstraintLayout contentLayout;
  public final AppCompatImageButton dialogCloseBtn;
  public final EditText etFullName;
  public final EditText etPassword;
  public final EditText etPasswordConfirm;
  public final EditText etUsername;
  public final ImageView imgUser;
  /**
   * A Spinner, so the level choices come from an adapter the dialog provides; the binding holds
   * none.
   */
  public final Spinner levelSpinner;
  public final LinearLayout loadingLayout;
  public final Button retryBtn;
  public final TextView tvResult;

  /**
   * The four EditTexts come in a row (full name, password, password confirm and username), so
   * swapping them compiles and only shows at runtime.
   */
  public RegisterDialogBinding(ScrollView root, Button addBtn, ConstraintLayout contentLayout, AppCompatImageButton dialogCloseBtn, EditText etFullName, EditText etPassword, EditText etPasswordConfirm, EditText etUsername, ImageView imgUser, Spinner levelSpinner, LinearLayout loadingLayout, Button retryBtn, TextView tvResult) {
    this.root = root;
    this.addBtn = addBtn;
    this.contentLayout = contentLayout;
    this.dialogCloseBtn = dialogCloseBtn;
    this.etFullName = etFullName;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etUsername = etUsername;
    this.imgUser = imgUser;
    this.levelSpinner = levelSpinner;
    this.loadingLayout = loadingLayout;
    this.retryBtn = retryBtn;
    this.tvResult = tvResult;
  }
}
