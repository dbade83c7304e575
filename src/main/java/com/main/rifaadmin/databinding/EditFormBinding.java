/*
 * Holds the add-product screen's views in public final fields that the constructor fills from
 * views the caller supplies; it neither inflates nor checks for null.
 */
package com.main.rifaadmin.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of edit_form, the add-product screen: the form (llProduct) with its name, cost, price
 * (etAmount) and description fields, the loading panel (llLoading), the retry button, and the result
 * panel (llSuccess) with the new code and name and its new (btnPrint) and add-roll buttons.
 */
public final class EditFormBinding {
  public final ConstraintLayout root;
  public final Button btnAddProduct;
  public final Button btnPrint;
  public final Button btnAddRoll;
  public final Spinner categorySpinner;
  public final EditText etCost;
  public final EditText etAmount;
  public final EditText etName;
  public final EditText etProductDescription;
  public final ImageView ivImage;
  /**
   * The three panels are separate fields; this class never changes their visibility, it only
   * stores them.
   */
  public final LinearLayout llLoading;
  public final LinearLayout llProduct;
  public final LinearLayout llSuccess;
  public final Button retry;
  public final TextView tvCode;
  public final TextView tvName;

  /**
   * Each parameter has the same name and position as its field, so the argument list follows the
   * field list one for one.
   */
  public EditFormBinding(ConstraintLayout root, Button btnAddProduct, Button btnPrint, Button btnAddRoll, Spinner categorySpinner, EditText etCost, EditText etAmount, EditText etName, EditText etProductDescription, ImageView ivImage, LinearLayout llLoading, LinearLayout llProduct, LinearLayout llSuccess, Button retry, TextView tvCode, TextView tvName) {
    this.root = root;
    this.btnAddProduct = btnAddProduct;
    this.btnPrint = btnPrint;
    this.btnAddRoll = btnAddRoll;
    this.categorySpinner = categorySpinner;
    this.etCost = etCost;
    this.etAmount = etAmount;
    this.etName = etName;
    this.etProductDescription = etProductDescription;
    this.ivImage = ivImage;
    this.llLoading = llLoading;
    this.llProduct = llProduct;
    this.llSuccess = llSuccess;
    this.retry = retry;
    this.tvCode = tvCode;
    this.tvName = tvName;
  }
}
