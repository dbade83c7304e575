package com.main.rifaadmin.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of activity_add_expense (layout 2131558429). AddExpenseActivity, AddExpenseClickListener
 * and AddExpenseSubmitter read some views under different names, so those have a field for each:
 * the loading panel (detailView), the expense form (llExpense), the result panel (llSuccess) and
 * the retry button (btnPayment = secondaryButton = btnBind); btnPrint starts a new expense.
 */
public final class ActivityAddExpenseBinding {
  public final ConstraintLayout root;
  public final Button btnAddExpense;
  public final Button btnPrint;
  public final Spinner spinnerCategory;
  public final EditText etDescription;
  public final EditText etAmount;
  public final LinearLayout detailView;
  public final LinearLayout llLoading;
  public final LinearLayout llExpense;
  public final LinearLayout llSuccess;
  public final Button btnPayment;
  public final Button secondaryButton;
  public final Button btnBind;
  public final TextView tvAmount;
  public final TextView tvDescription;

  public ActivityAddExpenseBinding(ConstraintLayout rootLayout, Button addExpenseButton, Button printButton, Spinner categorySpinner, EditText descriptionInput, EditText amountInput, LinearLayout actionRow, LinearLayout categoryRow, LinearLayout buttonRow, Button paymentButton, TextView tvAmountLabel, TextView tvCategoryLabel) {
    this.root = rootLayout;
    this.btnAddExpense = addExpenseButton;
    this.btnPrint = printButton;
    this.spinnerCategory = categorySpinner;
    this.etDescription = descriptionInput;
    this.etAmount = amountInput;
    this.detailView = actionRow;
    this.llLoading = actionRow;
    this.llExpense = categoryRow;
    this.llSuccess = buttonRow;
    this.btnPayment = paymentButton;
    this.secondaryButton = paymentButton;
    this.btnBind = paymentButton;
    this.tvAmount = tvAmountLabel;
    this.tvDescription = tvCategoryLabel;
  }
}
