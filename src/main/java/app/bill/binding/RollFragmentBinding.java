/*
 * Holds the views of the roll dialog layout in final fields so NewRollDialog and its handlers can
 * reach them without repeated lookups. The constructor stores sixteen views that the caller has
 * already found. It then looks up the last two under the given root itself, so every field is set
 * once and never changes afterwards.
 */
package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.main.rifaadmin.R;

/**
 * Binds dialog_add_product (NewRollDialog: add a roll to the product, then print its tag): ivProduct
 * is the roll picture, etQuantity its quantity, actionBtn the retry button and tvName the product
 * name.
 */
public final class RollFragmentBinding {
  /**
   * The scrolling root of the layout; the two findViewById lookups in the constructor search only
   * below it.
   */
  public final NestedScrollView root;
  public final Button addBtn;
  public final ConstraintLayout contentLayout;
  public final AppCompatImageButton closeBtn;
  public final EditText etQuantity;
  public final ImageView ivProduct;
  public final LinearLayout loaderLayout;
  public final LinearLayout progressLayout;
  public final ProgressBar progressBar;
  public final ImageButton imageButton;
  public final Button actionBtn;
  public final TextView tvTitle;
  public final TextView tvColor;
  public final TextView tvName;
  public final TextView productName;
  public final TextView text2;
  public final TextView errorMessage;
  public final Button printBtn;

  /**
   * Fields are filled by argument position only, so whichever view the caller passes in a slot
   * lands in that field, whatever its name there.
   */
  public RollFragmentBinding(NestedScrollView root, Button addBtn, ConstraintLayout contentLayout, AppCompatImageButton closeBtn, EditText etQuantity, ImageView ivProduct, LinearLayout loaderLayout, LinearLayout progressLayout, ProgressBar progressBar, ImageButton imageButton, Button actionBtn, TextView tvTitle, TextView tvColor, TextView tvName, TextView productName, TextView text2) {
    this.root = root;
    this.addBtn = addBtn;
    this.contentLayout = contentLayout;
    this.closeBtn = closeBtn;
    this.etQuantity = etQuantity;
    this.ivProduct = ivProduct;
    this.loaderLayout = loaderLayout;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.imageButton = imageButton;
    this.actionBtn = actionBtn;
    this.tvTitle = tvTitle;
    this.tvColor = tvColor;
    this.tvName = tvName;
    this.productName = productName;
    this.text2 = text2;
    // Checked present by the dialog but not passed in.
    this.errorMessage = root.findViewById(R.id.tvErrorMessage);
    // findViewById returns null when no view under root has this id, so printBtn can hold null,
    // unlike the fields passed in, which NewRollDialog checks for null first.
    this.printBtn = root.findViewById(R.id.btnPrint);
  }
}
