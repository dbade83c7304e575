/*
 * Inflates one of two card-row layouts and gathers its close button and three text views into one
 * holder with final fields. Each factory inflates without attaching to the parent. It then looks
 * up every required child by resource ID and throws NullPointerException naming the first one
 * missing. A returned binding therefore has no null field. Callers add the root cardView to a
 * parent themselves and read the same five fields whichever factory built the binding.
 */
package app.bill.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding {
  public final MaterialCardView cardView;
  public final AppCompatImageButton closeButton;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView valueView;

  /**
   * Copies references only, and the fields are final, so a binding stays tied to the views of the
   * one row it was built from.
   */
  public CardItemBinding(MaterialCardView cardView, AppCompatImageButton closeButton, TextView titleView, TextView subtitleView, TextView valueView) {
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  public static CardItemBinding inflateFabricRow(LayoutInflater inflater, ViewGroup parent) {
      // attachToRoot is false, so the parent only supplies layout parameters and the caller must
      // add the returned view to it.
      View view = inflater.inflate(2131558496, parent, false);
      LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362231);
      // Checks run in lookup order and stop at the first absent view; getResourceName turns the
      // numeric ID into its resource name for the message.
      if (ll1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362231));
      AppCompatImageButton cb = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131362296);
      if (cb == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362296));
      TextView tv1 = (TextView) ViewBindings.findChildViewById(view, 2131362611);
      if (tv1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362611));
      TextView tv2 = (TextView) ViewBindings.findChildViewById(view, 2131362613);
      if (tv2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362613));
      TextView tv3 = (TextView) ViewBindings.findChildViewById(view, 2131362614);
      if (tv3 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362614));
      // The root itself is cast to MaterialCardView, so a layout whose root is another type fails
      // here with ClassCastException.
      return new CardItemBinding((MaterialCardView) view, cb, tv1, tv2, tv3);
  }

  /**
   * Same checks as inflateFabricRow, on a second layout. Only the close button shares its ID with
   * inflateFabricRow.
   */
  public static CardItemBinding inflatePartRow(LayoutInflater inflater, ViewGroup parent) {
      // Also inflated detached from the parent; a binding does not record which layout produced
      // it, since both factories fill titleView, subtitleView and valueView in the same lookup
      // order.
      View view = inflater.inflate(2131558497, parent, false);
      LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362234);
      if (ll1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362234));
      AppCompatImageButton cb = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131362296);
      if (cb == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362296));
      TextView tv1 = (TextView) ViewBindings.findChildViewById(view, 2131362637);
      if (tv1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362637));
      TextView tv2 = (TextView) ViewBindings.findChildViewById(view, 2131362646);
      if (tv2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362646));
      TextView tv3 = (TextView) ViewBindings.findChildViewById(view, 2131362649);
      if (tv3 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362649));
      // The root cast to MaterialCardView applies here too, so this layout's root must also be a
      // MaterialCardView.
      return new CardItemBinding((MaterialCardView) view, cb, tv1, tv2, tv3);
  }
}
