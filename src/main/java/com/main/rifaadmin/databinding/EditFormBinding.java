package com.main.rifaadmin.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of edit_form, the add-product screen. AddProductActivity, AddProductClickListener and
 * addProductSubmit read the same views under different names, so each view has a field for each:
 * the form (llProduct), the loading panel (buttonRow = loaderLayout), the retry button
 * (headerView = actionButton = firstOptionButton), the result panel (footerLayout = llSuccess) with
 * the new code (updatedAtView) and name (statusDescription), and its new and add-roll buttons.
 */
public final class EditFormBinding {
  public final ConstraintLayout root;
  public final Button addBtn;
  public final Button saveButton;
  public final Button optionView;
  public final Button btnNew;
  public final Button secondOptionButton;
  public final Button btnAddRoll;
  public final Spinner countrySpinner;
  public final Spinner categorySpinner;
  public final EditText nameInput;
  public final EditText etCost;
  public final EditText emailInput;
  public final EditText etPrice;
  public final EditText phoneInput;
  public final EditText etName;
  public final EditText addressInput;
  public final EditText etDescription;
  public final ImageView ivImage;
  public final LinearLayout buttonRow;
  public final LinearLayout loaderLayout;
  public final LinearLayout llLoading;
  public final LinearLayout contentLayout;
  public final LinearLayout llProduct;
  public final LinearLayout footerLayout;
  public final LinearLayout llSuccess;
  public final Button headerView;
  public final Button actionButton;
  public final Button firstOptionButton;
  public final Button btnRetry;
  public final TextView updatedAtView;
  public final TextView tvCode;
  public final TextView statusDescription;
  public final TextView tvName;

  public EditFormBinding(ConstraintLayout rootView, Button contentLayout, Button footerView, Button headerView, Spinner loadingView, EditText contentView, EditText footerView2, EditText rootLayout, EditText loadingView2, ImageView contentView2, LinearLayout footerView3, LinearLayout rootLayout2, LinearLayout loadingView3, Button contentView3, TextView footerView4, TextView headerView2) {
    this.root = rootView;
    this.addBtn = contentLayout;
    this.saveButton = contentLayout;
    this.optionView = footerView;
    this.btnNew = footerView;
    this.secondOptionButton = headerView;
    this.btnAddRoll = headerView;
    this.countrySpinner = loadingView;
    this.categorySpinner = loadingView;
    this.nameInput = contentView;
    this.etCost = contentView;
    this.emailInput = footerView2;
    this.etPrice = footerView2;
    this.phoneInput = rootLayout;
    this.etName = rootLayout;
    this.addressInput = loadingView2;
    this.etDescription = loadingView2;
    this.ivImage = contentView2;
    this.buttonRow = footerView3;
    this.loaderLayout = footerView3;
    this.llLoading = footerView3;
    this.contentLayout = rootLayout2;
    this.llProduct = rootLayout2;
    this.footerLayout = loadingView3;
    this.llSuccess = loadingView3;
    this.headerView = contentView3;
    this.actionButton = contentView3;
    this.firstOptionButton = contentView3;
    this.btnRetry = contentView3;
    this.updatedAtView = footerView4;
    this.tvCode = footerView4;
    this.statusDescription = headerView2;
    this.tvName = headerView2;
  }
}
