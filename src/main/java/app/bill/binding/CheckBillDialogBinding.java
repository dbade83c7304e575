/*
 * Finds the assign-tailor dialog's views by id when bound, through the package's shared find, so a
 * layout missing any of them fails at bind time and names the missing id.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.rifaadmin.R;

/**
 * Binds check_bill_dialog, the assign-tailor dialog (TailorDialog).
 */
public final class CheckBillDialogBinding {
  public final View root;
  public final LinearLayout contentLayout;
  public final LinearLayout loadingLayout;
  public final TextView infoText;
  public final AutoCompleteTextView autoCompleteText;
  public final TextView tvResult;
  public final Button saveButton;
  public final Button cancelButton;
  public final Button retryBtn;
  public final ImageButton closeButton;

  /**
   * Lookups run in field order and stop at the first missing view.
   */
  private CheckBillDialogBinding(View root) {
    this.root = root;
    contentLayout = BillDetailBinding.find(root, R.id.contentLayout);
    loadingLayout = BillDetailBinding.find(root, R.id.loadingLayout);
    infoText = BillDetailBinding.find(root, R.id.infoText);
    // An AutoCompleteTextView, so its suggestions come from whatever adapter the dialog sets on
    // it; the binding sets none.
    autoCompleteText = BillDetailBinding.find(root, R.id.autoCompleteText);
    tvResult = BillDetailBinding.find(root, R.id.tvResult);
    saveButton = BillDetailBinding.find(root, R.id.saveButton);
    cancelButton = BillDetailBinding.find(root, R.id.cancelButton);
    retryBtn = BillDetailBinding.find(root, R.id.retryBtn);
    closeButton = BillDetailBinding.find(root, R.id.closeButton);
  }

  /**
   * bind only looks views up; root must already hold the dialog's layout.
   */
  public static CheckBillDialogBinding bind(View root) {
    return new CheckBillDialogBinding(root);
  }

  /**
   * With attachToParent true and a parent, root becomes that parent, because LayoutInflater
   * returns it.
   */
  public static CheckBillDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.check_bill_dialog, parent, attachToParent));
  }
}
