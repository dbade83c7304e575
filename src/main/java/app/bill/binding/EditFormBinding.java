/*
 * Holds references to the views of a form in one object with final fields, and offers two
 * constructors for two different view hierarchies. Fields are typed View, ViewGroup or a common
 * widget class so that each constructor can store its own concrete classes in them. A caller must
 * know which constructor built an instance before casting a field to a narrower type.
 */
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

public final class EditFormBinding {
  /**
   * A LinearLayout from the first constructor, an AppCompatImageButton from the second.
   */
  public final View closeButton;
  /**
   * A Button from the first constructor, an AppCompatImageButton from the second.
   */
  public final View changePasswordBtn;
  public final Button retryBtn;
  public final Button saveBtn;
  public final Spinner levelSpinner;
  public final EditText etFullName;
  public final EditText etPassword;
  public final EditText etPasswordConfirm;
  public final EditText etUsername;
  public final ImageView ivUserPhoto;
  public final LinearLayout loadingLayout;
  /**
   * Typed ViewGroup so it can take the first constructor's LinearLayout or the second's
   * ConstraintLayout.
   */
  public final ViewGroup contentLayout;
  public final TextView tvStatus;
  /**
   * A Button from the first constructor but the ScrollView root from the second, so it is the
   * layout root only when the second constructor built the binding.
   */
  public final View rootView;
  /**
   * A TextView from the first constructor, a ProgressBar from the second; either is reachable only
   * through View methods until cast.
   */
  public final View progressBar;

  /**
   * The ConstraintLayout root is not stored; rootView receives the third Button. Parameter names
   * match the names of fields they fill.
   */
  public EditFormBinding(ConstraintLayout root, Button retryBtn, Button saveBtn, Button rootView, Spinner levelSpinner, EditText etFullName, EditText etPassword, EditText etPasswordConfirm, EditText etUsername, ImageView ivUserPhoto, LinearLayout loadingLayout, LinearLayout contentLayout, LinearLayout closeButton, Button changePasswordBtn, TextView tvStatus, TextView progressBar) {
    // No argument is checked for null, so a null view is stored as is.
    this.retryBtn = retryBtn;
    this.saveBtn = saveBtn;
    this.rootView = rootView;
    this.levelSpinner = levelSpinner;
    this.etFullName = etFullName;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etUsername = etUsername;
    this.ivUserPhoto = ivUserPhoto;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.changePasswordBtn = changePasswordBtn;
    this.tvStatus = tvStatus;
    this.progressBar = progressBar;
  }

  /**
   * Here the ScrollView root is kept as rootView, contentLayout holds the ConstraintLayout and
   * progressBar holds the ProgressBar.
   */
  public EditFormBinding(ScrollView rootView, AppCompatImageButton changePasswordBtn, ConstraintLayout contentLayout, AppCompatImageButton closeButton, EditText etFullName, EditText etPassword, EditText etPasswordConfirm, EditText etUsername, ImageView ivUserPhoto, Spinner levelSpinner, LinearLayout loadingLayout, ProgressBar progressBar, Button retryBtn, Button saveBtn, TextView tvStatus) {
    this.rootView = rootView;
    // Both image buttons of this hierarchy land in fields typed View, so button-specific calls
    // need a cast back to AppCompatImageButton.
    this.changePasswordBtn = changePasswordBtn;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.etFullName = etFullName;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etUsername = etUsername;
    this.ivUserPhoto = ivUserPhoto;
    this.levelSpinner = levelSpinner;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.saveBtn = saveBtn;
    this.tvStatus = tvStatus;
  }
}
