/*
 * Holds the add-expense screen's views in public final fields that the constructor sets once, from
 * views the caller has already found. Nothing is inflated or null-checked here.
 */
package com.main.rifaadmin.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of activity_add_expense: the expense form (llExpense), the loading panel (llLoading), the
 * retry button, and the result panel (llSuccess) with the description and amount sent;
 * btnPrint starts a new expense.
 */
public final class ActivityAddExpenseBinding {
  public final ConstraintLayout root;
  public final Button btnAddExpense;
  public final Button btnPrint;
  public final Spinner categorySpinner;
  public final EditText etDescription;
  public final EditText etAmount;
  public final LinearLayout llLoading;
  public final LinearLayout llExpense;
  public final LinearLayout llSuccess;
  public final Button retry;
  public final TextView tvAmount;
  public final TextView tvDescription;

  /**
   * Five parameter names differ from their fields: rootLayout sets root, addExpenseButton sets
   * btnAddExpense, printButton sets btnPrint, descriptionInput sets etDescription and amountInput
   * sets etAmount.
   */
  public ActivityAddExpenseBinding(ConstraintLayout rootLayout, Button addExpenseButton, Button printButton, Spinner categorySpinner, EditText descriptionInput, EditText amountInput, LinearLayout llLoading, LinearLayout llExpense, LinearLayout llSuccess, Button retry, TextView tvAmount, TextView tvDescription) {
    this.root = rootLayout;
    this.btnAddExpense = addExpenseButton;
    this.btnPrint = printButton;
    this.categorySpinner = categorySpinner;
    this.etDescription = descriptionInput;
    this.etAmount = amountInput;
    this.llLoading = llLoading;
    this.llExpense = llExpense;
    this.llSuccess = llSuccess;
    this.retry = retry;
    // tvAmount comes before tvDescription in the parameter list, the reverse of the form inputs
    // etDescription then etAmount.
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
  }
}
