package com.main.rifaadmin.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.main.rifaadmin.R;

/**
 * Binds the views of custom_dialog_fragment, the roll detail dialog. The field names are the ones
 * RollDetailFragment and RollBindingAction read; each maps to the view named beside it.
 */
public final class CustomDialogFragmentBinding {
  public final CardView root;
  /** ivRoll: the roll picture. */
  public final ImageView bottomRightCorner;
  /** btnRemove. */
  public final ImageButton leftEdge;
  /** btnEdit. */
  public final ImageButton topRightCorner;
  /** btnPrint: prints the roll tag. */
  public final ImageButton bottomRightCornerSize;
  /** btnSubtract: takes stock off the roll. */
  public final ImageButton bottomLeftCorner;
  /** btnAdd: adds stock to the roll. */
  public final ImageButton topLeftCorner;
  /** btnClose. */
  public final ImageButton topLeftCornerSize;
  /** tvProductName (also read as name). */
  public final TextView rightEdge;
  public final TextView name;
  /** tvRollCode: product code and roll code. */
  public final TextView bottomLeftCornerSize;
  /** tvColor: colour swatch and name. */
  public final TextView topEdge;
  /** tvRollQuantity: stock in metres. */
  public final TextView bottomEdge;
  /** pbRollImage: shown while the picture loads. */
  public final ProgressBar topRightCornerSize;

  private CustomDialogFragmentBinding(View root) {
    this.root = (CardView) root;
    this.bottomRightCorner = find(root, R.id.ivRoll);
    this.leftEdge = find(root, R.id.btnRemove);
    this.topRightCorner = find(root, R.id.btnEdit);
    this.bottomRightCornerSize = find(root, R.id.btnPrint);
    this.bottomLeftCorner = find(root, R.id.btnSubtract);
    this.topLeftCorner = find(root, R.id.btnAdd);
    this.topLeftCornerSize = find(root, R.id.btnClose);
    this.rightEdge = find(root, R.id.tvProductName);
    this.name = rightEdge;
    this.bottomLeftCornerSize = find(root, R.id.tvRollCode);
    this.topEdge = find(root, R.id.tvColor);
    this.bottomEdge = find(root, R.id.tvRollQuantity);
    this.topRightCornerSize = find(root, R.id.pbRollImage);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  public static CustomDialogFragmentBinding bind(View root) {
    return new CustomDialogFragmentBinding(root);
  }
}
