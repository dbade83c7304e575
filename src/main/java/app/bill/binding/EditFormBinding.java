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
   * do not match the fields they fill.
   */
  public EditFormBinding(ConstraintLayout rootView, Button contentLayout, Button footerView, Button headerView, Spinner loadingView, EditText contentView, EditText footerView2, EditText rootLayout, EditText loadingView2, ImageView contentView2, LinearLayout footerView3, LinearLayout rootLayout2, LinearLayout loadingView3, Button contentView3, TextView footerView4, TextView headerView2) {
    this.saveButton = contentLayout;
    this.cancelButton = footerView;
    this.rootView = headerView;
    this.countrySpinner = loadingView;
    this.nameInput = contentView;
    this.emailInput = footerView2;
    this.phoneInput = rootLayout;
    this.addressInput = loadingView2;
    this.photoView = contentView2;
    this.buttonRow = footerView3;
    this.contentLayout = rootLayout2;
    this.footerView = loadingView3;
    this.headerView = contentView3;
    this.loadingView = footerView4;
    this.contentView = headerView2;
  }

  /**
   * Here the ScrollView root is kept as rootView, contentLayout holds the ConstraintLayout and
   * contentView holds the ProgressBar.
   */
  public EditFormBinding(ScrollView rootView, AppCompatImageButton contentLayout, ConstraintLayout footerView, AppCompatImageButton headerView, EditText loadingView, EditText contentView, EditText footerView2, EditText rootLayout, ImageView loadingView2, Spinner contentView2, LinearLayout footerView3, ProgressBar headerView2, Button statusView, Button titleView, TextView subtitleView) {
    this.rootView = rootView;
    this.headerView = contentLayout;
    this.contentLayout = footerView;
    this.footerView = headerView;
    this.nameInput = loadingView;
    this.emailInput = contentView;
    this.phoneInput = footerView2;
    this.addressInput = rootLayout;
    this.photoView = loadingView2;
    this.countrySpinner = contentView2;
    this.buttonRow = footerView3;
    this.contentView = headerView2;
    this.saveButton = statusView;
    this.cancelButton = titleView;
    this.loadingView = subtitleView;
  }
}
