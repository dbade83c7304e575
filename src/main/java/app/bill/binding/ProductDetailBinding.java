/*
 * Holder for the product detail card's views. The constructor stores nineteen views it is given
 * and looks up one more, llDescription, from the root itself, so llDescription alone can end up
 * null when the layout has no llActions view.
 */
package app.bill.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import com.main.rifaadmin.R;

/**
 * Binds the product detail layout (fragment_item_detail) for ProductDetailFragment: productImage
 * with its spinner pbLoading, expandIcon (the details toggle), tvCost and pricePerMetre.
 * closeButton is the add-roll button and duplicateButton the close button, as the fragment wires
 * them.
 */
public final class ProductDetailBinding {
  public final CardView root;
  public final AppCompatImageButton closeButton;
  public final AppCompatImageButton duplicateButton;
  public final ImageButton editButton;
  public final HorizontalScrollView scrollView;
  public final ImageView productImage;
  public final LinearLayout detailsLayout;
  public final LinearLayout llDescription;
  public final LinearLayout rollsContainer;
  public final ProgressBar pbLoading;
  /**
   * loadingLayout holds a ProgressBar, separate from pbLoading, and loadingIndicator holds a
   * TextView.
   */
  public final ProgressBar loadingLayout;
  public final ImageButton removeButton;
  public final ImageButton expandIcon;
  public final TextView category;
  public final TextView productCode;
  public final TextView tvCost;
  public final TextView description;
  public final TextView name;
  public final TextView pricePerMetre;
  public final TextView quantity;
  public final TextView loadingIndicator;

  /**
   * Twenty parameters fill twenty-one fields, since llDescription has no parameter. closeButton
   * and duplicateButton share a type and sit side by side, so passing them swapped still compiles.
   */
  public ProductDetailBinding(CardView root, AppCompatImageButton closeButton, AppCompatImageButton duplicateButton, ImageButton editButton, HorizontalScrollView scrollView, ImageView productImage, LinearLayout detailsLayout, LinearLayout rollsContainer, ProgressBar pbLoading, ProgressBar loadingLayout, ImageButton removeButton, ImageButton expandIcon, TextView category, TextView productCode, TextView tvCost, TextView description, TextView name, TextView pricePerMetre, TextView quantity, TextView loadingIndicator) {
    this.root = root;
    this.closeButton = closeButton;
    this.duplicateButton = duplicateButton;
    this.editButton = editButton;
    this.scrollView = scrollView;
    this.productImage = productImage;
    this.detailsLayout = detailsLayout;
    // Looked up by the llActions id, not llDescription. findViewById also checks the root itself
    // and returns null when no view has the id; its unchecked cast throws ClassCastException here
    // if that view is not a LinearLayout.
    this.llDescription = root.findViewById(R.id.llActions);
    this.rollsContainer = rollsContainer;
    this.pbLoading = pbLoading;
    this.loadingLayout = loadingLayout;
    this.removeButton = removeButton;
    this.expandIcon = expandIcon;
    this.category = category;
    this.productCode = productCode;
    this.tvCost = tvCost;
    this.description = description;
    this.name = name;
    this.pricePerMetre = pricePerMetre;
    this.quantity = quantity;
    this.loadingIndicator = loadingIndicator;
  }
}
