/*
 * Holds the views of three different view hierarchies in one type, with one constructor per
 * hierarchy. The same field receives unrelated widget classes depending on the constructor. Fields
 * are therefore typed View, TextView or Object, and a reader must know which constructor built an
 * instance before casting. The constructors only store references and check nothing.
 */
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

public final class ViewHolderBinding {
  /**
   * A CardView, Button or RecyclerView depending on the constructor.
   */
  public final View cardView;
  /**
   * Object fields hold a CardView, ImageView, TextView, EditText, Button or ShimmerPlaceholderBinding depending
   * on the layout; callers must cast to match.
   */
  public final Object primaryButton;
  public final Object secondaryButton;
  /**
   * A ProgressBar from the first constructor and a Spinner from the other two.
   */
  public final View progressBar;
  public final TextView titleView;
  public final TextView subtitleView;
  /**
   * Holds an EditText only when the second constructor built the binding; the first stores
   * TextViews and the third stores ShimmerPlaceholderBinding objects.
   */
  public final Object firstInput;
  public final Object secondInput;
  /**
   * A TextView from the first constructor and a LinearLayout from the other two; firstRow and
   * secondRow are LinearLayouts only from the second and TextViews otherwise.
   */
  public final View detailView;
  public final View firstRow;
  public final View secondRow;

  /**
   * The root CardView itself is kept as cardView; the assignments, like the parameter names, give
   * the mapping.
   */
  public ViewHolderBinding(CardView cardView, CardView primaryButton, ImageView secondaryButton, ProgressBar progressBar, TextView titleView, TextView subtitleView, TextView firstInput, TextView secondInput, TextView detailView, TextView firstRow, TextView secondRow) {
    this.cardView = cardView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.detailView = detailView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
  }

  /**
   * The ConstraintLayout root is not stored; here cardView and secondaryButton both hold Buttons,
   * so a CardView or ImageView cast of them fails for bindings built this way.
   */
  public ViewHolderBinding(ConstraintLayout root, Button cardView, Button primaryButton, Spinner progressBar, EditText firstInput, EditText secondInput, LinearLayout detailView, LinearLayout firstRow, LinearLayout secondRow, Button secondaryButton, TextView titleView, TextView subtitleView) {
    this.cardView = cardView;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.detailView = detailView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * The ScrollView root is not stored. cardView holds the RecyclerView, and the four ShimmerPlaceholderBinding
   * arguments fill the Object fields.
   */
  public ViewHolderBinding(ScrollView root, TextView titleView, TextView subtitleView, Spinner progressBar, LinearLayout detailView, RecyclerView cardView, ShimmerPlaceholderBinding primaryButton, ShimmerPlaceholderBinding secondaryButton, ShimmerPlaceholderBinding firstInput, ShimmerPlaceholderBinding secondInput, TextView firstRow, TextView secondRow) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.progressBar = progressBar;
    this.detailView = detailView;
    // cardView is a RecyclerView here, a third class for the same field.
    this.cardView = cardView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
  }
}
