/*
 * Binds an already inflated roll-detail card by finding each child by id through one helper that
 * throws when a view is missing. bind is the only entry point, and the constructor looks every
 * view up at once, so a binding is either complete or never created.
 */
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
 * Binds the views of custom_dialog_fragment, the roll detail dialog: the roll picture (ivRoll) with
 * its progress bar, the product name, roll code, colour and stock in metres, and the edit, remove,
 * print-tag, subtract, add and close buttons.
 */
public final class CustomDialogFragmentBinding {
  public final CardView root;
  public final ImageView ivRoll;
  public final ImageButton btnRemove;
  public final ImageButton btnEdit;
  public final ImageButton btnPrint;
  public final ImageButton btnSubtract;
  public final ImageButton btnAdd;
  public final ImageButton btnClose;
  public final TextView tvProductName;
  public final TextView tvRollCode;
  public final TextView tvColor;
  public final TextView tvRollQuantity;
  public final ProgressBar pbRollImage;

  private CustomDialogFragmentBinding(View root) {
    // The root must be a CardView, or this cast throws ClassCastException.
    this.root = (CardView) root;
    this.ivRoll = find(root, R.id.ivRoll);
    this.btnRemove = find(root, R.id.btnRemove);
    this.btnEdit = find(root, R.id.btnEdit);
    this.btnPrint = find(root, R.id.btnPrint);
    this.btnSubtract = find(root, R.id.btnSubtract);
    this.btnAdd = find(root, R.id.btnAdd);
    this.btnClose = find(root, R.id.btnClose);
    this.tvProductName = find(root, R.id.tvProductName);
    this.tvRollCode = find(root, R.id.tvRollCode);
    this.tvColor = find(root, R.id.tvColor);
    this.tvRollQuantity = find(root, R.id.tvRollQuantity);
    this.pbRollImage = find(root, R.id.pbRollImage);
  }

  /**
   * T is taken from the field being assigned, so a view whose real class does not match that field
   * throws ClassCastException at the assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the full package:type/entry name, so the message tells which view
      // the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  public static CustomDialogFragmentBinding bind(View root) {
    return new CustomDialogFragmentBinding(root);
  }
}
