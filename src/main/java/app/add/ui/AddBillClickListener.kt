/*
 * Handles the buttons of the bill-adding screen, with an action number given at construction
 * choosing what a click does. A submit click reads the form fields of AddBillActivity and converts
 * the dates from dd/MM/yyyy to yyyy-MM-dd. It gathers the fabric and part rows as JSON through
 * AppContainer and sends everything with FlatbedClient.addOrEditBill inside the activity's
 * lifecycleScope. A successful reply is stored as a Bill in billViewModel, and the print action
 * later reads the bill from there. The row actions add views to the same containers that the
 * submit collects from.
 */
package app.add.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.ClickListener
import app.bill.binding.CardItemBinding
import app.common.FabricClickListener
import app.common.FabricUtils
import app.flatbed.FlatbedClient
import app.container.AppContainer
import com.main.rifaadmin.R
import com.main.rifaadmin.add.AddBillActivity
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.NetworkResult
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Action 0 closes the screen, 1 and 2 submit the bill, 3 prints, 4 resets the form, 5 adds a
 * fabric row, and any other value adds a part row.
 */
class AddBillClickListener(val activity: AddBillActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()

            1 -> {
                with(activity) {
                    // The loading panel is shown before the coroutine starts, so it appears at
                    // once on click. The previous retry button is hidden at the same time.
                    binding.llLoading.visibility = View.VISIBLE
                    binding.retry.visibility = View.GONE
                    // The coroutine runs in lifecycleScope, so the suspending request is cancelled
                    // if the activity is destroyed.
                    lifecycleScope.launch {
                        val customerName = etCustomerName.text.toString().trim()
                        val customerNumber = etCustomerNumber.text.toString().trim()
                        // The bill date is always the current date; it is never taken from the
                        // form.
                        val cal = Calendar.getInstance()

                        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                        // The date is first formatted in display form, for example 5 March 2025
                        // gives "05/03/2025". This string is kept for the stored Bill.
                        val dateInput = outputFormat.format(cal.time)

                        // Parse and convert date
                        val date = if (dateInput.isNotEmpty())
                            outputFormat.parse(dateInput)
                        else
                            null
                        // Parsing the display string back and reformatting it gives the request
                        // form, for example "05/03/2025" becomes "2025-03-05".
                        val billDate = date?.let { inputFormat.format(it) }

                        val dueInput = etDueDate.text.toString().trim()

                        // An empty due date sends null. Text not matching dd/MM/yyyy gets an error
                        // on the field, and no request is sent.
                        // Parsing is lenient, so a day of 32 rolls into the next month.
                        val dueDate = if (dueInput.isNotEmpty())
                            // The two-argument parse returns null on failure instead of throwing
                            // ParseException, and the check below relies on that.
                            outputFormat.parse(dueInput, ParsePosition(0))
                        else
                            null
                        // This return happens before the button and spinner are changed below, so
                        // only the loading panel and the form need restoring.
                        if (dueInput.isNotEmpty() && dueDate == null) {
                            etDueDate.error = "Enter due date"
                            binding.llLoading.visibility = View.GONE
                            binding.clBill.visibility = View.VISIBLE
                            return@launch
                        }
                        // For example, "31/12/2025" is sent as "2025-12-31". An empty field stays
                        // null.
                        val billDuedate = dueDate?.let { inputFormat.format(it) }

                        // Fabric rows live in llItems and part rows in llFabrics, which matches
                        // where action 5 and the else branch add them.
                        val fabricsJson = AppContainer.collectFabrics(binding.llItems)
                        val partsJson = AppContainer.collectParts(binding.llFabrics)

                        // A blank field or text that is not a whole number, such as "12.5",
                        // becomes null and is sent as null.
                        val price = etPrice.text.toString().trim().toIntOrNull()
                        val paid = etPaid.text.toString().trim().toIntOrNull()
                        val remaining = etRemaining.text.toString().trim().toIntOrNull()

                        println("Flatbed fabrics $fabricsJson")
                        // The form is hidden and the button is disabled for as long as the request
                        // runs.
                        binding.clBill.visibility = View.GONE
                        addBillBtn.isEnabled = false
                        pbWait.visibility = View.VISIBLE
                        // The request sends "pending" as the status and the stored username. The
                        // reply is a NetworkResult, either Success or Failure.
                        when (val response = FlatbedClient.addOrEditBill(
                            null,
                            billDate,
                            billDuedate,
                            customerName,
                            customerNumber,
                            price,
                            paid,
                            remaining,
                            fabricsJson,
                            partsJson,
                            "pending",
                            username,
                            null
                        )) {
                            is NetworkResult.Success -> {
                                val data = response.data
                                // A Success reply with result false shows the failure text and
                                // icon, and hides the print button.
                                if (data.result) {
                                    binding.tvBillCode.text = data.code
                                    // Unlike the request, the stored Bill keeps the dates in
                                    // dd/MM/yyyy display form. A null code becomes "", and action
                                    // 3 then treats that as no bill to print.
                                    billViewModel.value.setBill(
                                        Bill(
                                            data.code ?: "",
                                            dateInput,
                                            dueInput,
                                            customerName,
                                            customerNumber,
                                            price,
                                            paid,
                                            remaining,
                                            fabricsJson,
                                            partsJson,
                                            "pending",
                                            username,
                                            null,
                                            null,
                                            null
                                        )
                                    )
                                    // The customer name shown comes from the reply, not from the
                                    // form field.
                                    binding.tvCustomerName.text = data.name
                                    binding.tvResult.text = getString(R.string.add_success)
                                    binding.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_add_success,
                                        0,
                                        0
                                    )
                                    // The print button appears only for a successful save, and it
                                    // triggers action 3 on the bill just stored.
                                    binding.btnPrint.visibility = View.VISIBLE
                                    binding.llSuccess.visibility = View.VISIBLE
                                } else {
                                    binding.tvResult.text = getString(R.string.add_failure)
                                    binding.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_add_failure,
                                        0,
                                        0
                                    )
                                    binding.btnPrint.visibility = View.GONE
                                    binding.llSuccess.visibility = View.VISIBLE
                                }
                            }

                            is NetworkResult.Failure -> {
                                // On Failure only the retry button is shown. The form stays hidden
                                // and the success panel is unchanged.
                                binding.retry.visibility = View.VISIBLE
                            }
                        }
                        // This point is reached after both Success and Failure, and it restores
                        // the button and spinner. The early return for a bad due date skips it.
                        binding.llLoading.visibility = View.GONE
                        addBillBtn.isEnabled = true
                        pbWait.visibility = View.GONE
                    }
                }
            }

            // Action 2 repeats action 1 step for step: it validates the same fields, makes the
            // same request and updates the screen the same way.
            2 -> {
                with(activity) {
                    binding.llLoading.visibility = View.VISIBLE
                    binding.retry.visibility = View.GONE
                    lifecycleScope.launch {
                        val customerName = etCustomerName.text.toString().trim()
                        val customerNumber = etCustomerNumber.text.toString().trim()
                        val cal = Calendar.getInstance()

                        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                        val dateInput = outputFormat.format(cal.time)

                        // Parse and convert date
                        val date = if (dateInput.isNotEmpty())
                            outputFormat.parse(dateInput)
                        else
                            null
                        val billDate = date?.let { inputFormat.format(it) }

                        val dueInput = etDueDate.text.toString().trim()

                        val dueDate = if (dueInput.isNotEmpty())
                            // As in action 1, a null result means the due date text could not be
                            // parsed.
                            outputFormat.parse(dueInput, ParsePosition(0))
                        else
                            null
                        if (dueInput.isNotEmpty() && dueDate == null) {
                            etDueDate.error = "Enter due date"
                            binding.llLoading.visibility = View.GONE
                            binding.clBill.visibility = View.VISIBLE
                            return@launch
                        }
                        val billDuedate = dueDate?.let { inputFormat.format(it) }

                        // These are the same containers that actions 5 and the else branch fill.
                        val fabricsJson = AppContainer.collectFabrics(binding.llItems)
                        val partsJson = AppContainer.collectParts(binding.llFabrics)

                        val price = etPrice.text.toString().trim().toIntOrNull()
                        val paid = etPaid.text.toString().trim().toIntOrNull()
                        val remaining = etRemaining.text.toString().trim().toIntOrNull()

                        println("Flatbed fabrics $fabricsJson")
                        binding.clBill.visibility = View.GONE
                        addBillBtn.isEnabled = false
                        pbWait.visibility = View.VISIBLE
                        when (val response = FlatbedClient.addOrEditBill(
                            null,
                            billDate,
                            billDuedate,
                            customerName,
                            customerNumber,
                            price,
                            paid,
                            remaining,
                            fabricsJson,
                            partsJson,
                            "pending",
                            username,
                            null
                        )) {
                            is NetworkResult.Success -> {
                                val data = response.data
                                if (data.result) {
                                    // This saves the bill into billViewModel exactly as action 1
                                    // does, so print works after either action.
                                    binding.tvBillCode.text = data.code
                                    billViewModel.value.setBill(
                                        Bill(
                                            data.code ?: "",
                                            dateInput,
                                            dueInput,
                                            customerName,
                                            customerNumber,
                                            price,
                                            paid,
                                            remaining,
                                            fabricsJson,
                                            partsJson,
                                            "pending",
                                            username,
                                            null,
                                            null,
                                            null
                                        )
                                    )
                                    binding.tvCustomerName.text = data.name
                                    binding.tvResult.text = getString(R.string.add_success)
                                    binding.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_add_success,
                                        0,
                                        0
                                    )
                                    binding.btnPrint.visibility = View.VISIBLE
                                    binding.llSuccess.visibility = View.VISIBLE
                                } else {
                                    binding.tvResult.text = getString(R.string.add_failure)
                                    binding.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_add_failure,
                                        0,
                                        0
                                    )
                                    binding.btnPrint.visibility = View.GONE
                                    binding.llSuccess.visibility = View.VISIBLE
                                }
                            }

                            is NetworkResult.Failure -> {
                                // As in action 1, a network failure leaves only the retry button
                                // visible.
                                binding.retry.visibility = View.VISIBLE
                            }
                        }
                        binding.llLoading.visibility = View.GONE
                        addBillBtn.isEnabled = true
                        pbWait.visibility = View.GONE
                    }
                }
            }

            // To print, the current bill is taken from billViewModel. The click is ignored if
            // there is no bill or its code is empty.
            3 -> {
                val context = activity
                val vm = context.billViewModel.value
                val bill = vm.bill.value
                if (bill == null || bill.billCode.isEmpty()) return
                // The bill is drawn to a bitmap first. It is then sent to print in landscape with
                // a job name such as "Invoice " followed by the code.
                val bitmap = context.billPrinter.renderBill(context, bill)
                context.billPrinter.printBitmapLandscape(
                    context,
                    bitmap,
                    "Invoice ${bill.billCode}"
                )
            }

            // The reset action does not clear billViewModel, so printing still reads the last
            // saved bill until a new one is set.
            4 -> {
                with(activity) {
                    // Clear EditText fields
                    etCustomerName.text.clear()
                    etCustomerNumber.text.clear()
                    etDueDate.text.clear()
                    etPrice.text.clear()
                    etPaid.text.clear()
                    etRemaining.text.clear()

                    // Clear dynamic rows
                    binding.llItems.removeAllViews()
                    binding.llFabrics.removeAllViews()
                    // Hiding the success panel and showing the form returns the screen to entry
                    // mode.
                    binding.llSuccess.visibility = View.GONE
                    binding.clBill.visibility = View.VISIBLE
                }
            }

            // Each new fabric row is inflated into llItems, which is the container that submit
            // reads fabrics from.
            5 -> {
                with(activity) {
                    val lv = binding.llItems
                    val row = CardItemBinding.inflateFabricRow(LayoutInflater.from(this), lv)

                    // The close button gets the container and the row, so its listener knows which
                    // row belongs to which container.
                    row.closeButton.setOnClickListener(
                        ClickListener(
                            10,
                            lv,
                            row
                        )
                    )
                    // The subtitle, title and value views each get a FabricClickListener for the
                    // same row, each with its own mode number: 0, 1 or 2.
                    row.subtitleView.setOnClickListener(
                        FabricClickListener(
                            this,
                            row,
                            0
                        )
                    )
                    row.titleView.setOnClickListener(
                        FabricClickListener(
                            this,
                            row,
                            1
                        )
                    )
                    row.valueView.setOnClickListener(
                        FabricClickListener(
                            this,
                            row,
                            2
                        )
                    )

                    // Add the row to the container
                    lv.addView(row.cardView)
                }
            }

            else -> {
                // This branch covers every action other than 0 to 5, including negative values.
                with(activity) {
                    // Part rows are built by FabricUtils, unlike fabric rows, which are built
                    // inline.
                    FabricUtils.addPartRow(this, binding.llFabrics)
                }
            }
        }
    }
}
