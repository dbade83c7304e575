package com.main.rifaadmin.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

/**
 * Binding of item_product (layout 2131558494), the product row of the search and inventory lists.
 */
public final class ItemProductBinding {
  public final CardView cardView;
  /** The roll chip. */
  public final CardView primaryButton;
  /** The product picture. */
  public final ImageView secondaryButton;
  public final ProgressBar progressBar;
  /** Roll code and roll quantity inside the chip. */
  public final TextView titleView;
  public final TextView subtitleView;
  /** Category, name, price, "#code" and quantity. */
  public final TextView firstInput;
  public final TextView secondInput;
  public final TextView detailView;
  public final TextView firstRow;
  public final TextView secondRow;

  /** The typed view of the same row's ViewHolderBinding, whose fields are untyped. */
  public ItemProductBinding(app.bill.binding.ViewHolderBinding b) {
    this((CardView) b.cardView, (CardView) b.primaryButton, (ImageView) b.secondaryButton, (ProgressBar) b.progressBar, b.titleView, b.subtitleView, (TextView) b.firstInput, (TextView) b.secondInput, (TextView) b.detailView, (TextView) b.firstRow, (TextView) b.secondRow);
  }

  public ItemProductBinding(CardView rootView, CardView rollCard, ImageView image, ProgressBar progressBar, TextView rollCode, TextView rollQuantity, TextView category, TextView name, TextView price, TextView code, TextView quantity) {
    this.cardView = rootView;
    this.primaryButton = rollCard;
    this.secondaryButton = image;
    this.progressBar = progressBar;
    this.titleView = rollCode;
    this.subtitleView = rollQuantity;
    this.firstInput = category;
    this.secondInput = name;
    this.detailView = price;
    this.firstRow = code;
    this.secondRow = quantity;
  }
}
