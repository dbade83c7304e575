package app.bill.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.shimmer.ShimmerPlaceholderBinding;

/**
 * Holds views for one of three layouts. Each constructor maps its layout's views onto the same
 * fields, so a field's runtime type depends on the constructor used.
 */
public final class ViewHolderBinding {
  public final View cardView;
  /**
   * Object fields hold a CardView, ImageView, TextView, EditText, Button or FragmentRef depending
   * on the layout; callers must cast to match.
   */
  public final Object primaryButton;
  public final Object secondaryButton;
  public final View progressBar;
  public final TextView titleView;
  public final TextView subtitleView;
  public final Object firstInput;
  public final Object secondInput;
  public final View detailView;
  public final View firstRow;
  public final View secondRow;

  /**
   * The root CardView itself is kept as cardView; the assignments, not the parameter names, give
   * the mapping.
   */
  public ViewHolderBinding(CardView rootView, CardView contentLayout, ImageView footerView, ProgressBar headerView, TextView rootLayout, TextView loadingView, TextView contentView, TextView footerView2, TextView footerView3, TextView rootLayout2, TextView statusView) {
    this.cardView = rootView;
    this.primaryButton = contentLayout;
    this.secondaryButton = footerView;
    this.progressBar = headerView;
    this.titleView = rootLayout;
    this.subtitleView = loadingView;
    this.firstInput = contentView;
    this.secondInput = footerView2;
    this.detailView = footerView3;
    this.firstRow = rootLayout2;
    this.secondRow = statusView;
  }

  /**
   * The ConstraintLayout root is not stored; cardView receives the first Button instead.
   */
  public ViewHolderBinding(ConstraintLayout rootView, Button contentLayout, Button footerView, Spinner headerView, EditText loadingView, EditText contentView, LinearLayout footerView2, LinearLayout footerView3, LinearLayout rootLayout, Button loadingView2, TextView contentView2, TextView footerView4) {
    this.cardView = contentLayout;
    this.primaryButton = footerView;
    this.progressBar = headerView;
    this.firstInput = loadingView;
    this.secondInput = contentView;
    this.detailView = footerView2;
    this.firstRow = footerView3;
    this.secondRow = rootLayout;
    this.secondaryButton = loadingView2;
    this.titleView = contentView2;
    this.subtitleView = footerView4;
  }

  /**
   * The ScrollView root is not stored. cardView holds the RecyclerView, and the four FragmentRef
   * arguments fill the Object fields.
   */
  public ViewHolderBinding(ScrollView rootView, TextView contentLayout, TextView footerView, Spinner headerView, LinearLayout loadingView, RecyclerView contentView, ShimmerPlaceholderBinding footerView2, ShimmerPlaceholderBinding footerView3, ShimmerPlaceholderBinding rootLayout, ShimmerPlaceholderBinding loadingView2, TextView contentView2, TextView footerView4) {
    this.titleView = contentLayout;
    this.subtitleView = footerView;
    this.progressBar = headerView;
    this.detailView = loadingView;
    this.cardView = contentView;
    this.primaryButton = footerView2;
    this.secondaryButton = footerView3;
    this.firstInput = rootLayout;
    this.secondInput = loadingView2;
    this.firstRow = contentView2;
    this.secondRow = footerView4;
  }
}
