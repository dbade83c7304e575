/*
 * Holds the eleven views of one product row as typed final fields. The row can be built from its
 * views directly, or from a ViewHolderBinding whose untyped fields are cast one by one. In both
 * cases nothing is looked up or null-checked, so each field keeps exactly what the caller passed.
 */
package com.main.rifaadmin.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

/**
 * Binding of item_product, the product row of the search and inventory lists: the picture, the
 * product's texts and the roll chip (cardRoll) with the roll code and quantity.
 */
public final class ItemProductBinding {
  public final CardView root;
  public final CardView cardRoll;
  public final ImageView ivImage;
  public final ProgressBar pbImage;
  public final TextView rollCode;
  public final TextView rollQuantity;
  public final TextView tvCategory;
  public final TextView tvName;
  public final TextView tvPrice;
  public final TextView tvProductCode;
  public final TextView tvQuantity;

  /** The typed view of the same row's ViewHolderBinding, whose fields are untyped. */
  public ItemProductBinding(app.bill.binding.ViewHolderBinding b) {
    // Fields map by position. cardView goes to root, primaryButton to cardRoll, secondaryButton to
    // ivImage, progressBar to pbImage, and titleView and subtitleView to the two roll texts.
    // firstInput, secondInput, detailView, firstRow and secondRow go to category, name, price,
    // product code and quantity. A field holding another view type throws ClassCastException here.
    this((CardView) b.cardView, (CardView) b.primaryButton, (ImageView) b.secondaryButton, (ProgressBar) b.progressBar, b.titleView, b.subtitleView, (TextView) b.firstInput, (TextView) b.secondInput, (TextView) b.detailView, (TextView) b.firstRow, (TextView) b.secondRow);
  }

  public ItemProductBinding(CardView root, CardView cardRoll, ImageView ivImage, ProgressBar pbImage, TextView rollCode, TextView rollQuantity, TextView tvCategory, TextView tvName, TextView tvPrice, TextView tvProductCode, TextView tvQuantity) {
    this.root = root;
    this.cardRoll = cardRoll;
    this.ivImage = ivImage;
    this.pbImage = pbImage;
    this.rollCode = rollCode;
    this.rollQuantity = rollQuantity;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvProductCode = tvProductCode;
    this.tvQuantity = tvQuantity;
  }
}
