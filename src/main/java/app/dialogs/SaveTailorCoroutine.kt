/*
 * Checks the tailor typed into TailorDialog, sends it with the bill's code through FlatbedClient
 * and shows the server's answer in tvResult. As an extension on the dialog, it reads the dialog's
 * binding and billViewModel. TailorDialogClickListener launches it after hiding saveButton, so
 * each early return restores both the form and saveButton. A server reply closes the dialog one
 * second after the result is shown. A network failure shows retryBtn.
 */
package app.dialogs

import android.view.View
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import kotlinx.coroutines.delay
import app.flatbed.FlatbedClient

suspend fun TailorDialog.saveTailorCoroutine() {
    // The loading state is shown before validation, and each early return below hides it again.
    binding!!.contentLayout.visibility = View.GONE
    binding!!.loadingLayout.visibility = View.VISIBLE

    // The entry is read before the bill checks, so an empty entry is reported even when no bill is
    // loaded.
    val tailor = binding!!.autoCompleteText.text.toString().trim()

    // Input is trimmed first, so whitespace-only input counts as empty.
    if (tailor.length <= 0) {
        binding!!.autoCompleteText.error = getString(R.string.bill_code_invalid)
        binding!!.loadingLayout.visibility = View.GONE
        binding!!.contentLayout.visibility = View.VISIBLE
        binding!!.saveButton.visibility = View.VISIBLE
        return
    }

    // With no bill loaded, or a bill without a code, this returns without any message.
    val oldBill = billViewModel.bill.value
    if (oldBill == null) {
        binding!!.loadingLayout.visibility = View.GONE
        binding!!.contentLayout.visibility = View.VISIBLE
        binding!!.saveButton.visibility = View.VISIBLE
        return
    }

    val currentCode = oldBill.billCode
    if (currentCode == null) {
        binding!!.loadingLayout.visibility = View.GONE
        binding!!.contentLayout.visibility = View.VISIBLE
        binding!!.saveButton.visibility = View.VISIBLE
        return
    }

    // Sends both the stored code and the entered one.
    val result = FlatbedClient.updateBillTailor(currentCode, tailor)
    when (result) {
        is NetworkResult.Success -> {
            val data = result.data
            if (data.result) {
                // The entered code goes into the view model only when the server reports a match.
                billViewModel.updateBill(TailorSetter(tailor, 0))
                val msg = getString(R.string.verification_bill_ok)
                binding!!.tvResult.text = msg
                binding!!.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_accept, 0, 0)
                binding!!.tvResult.visibility = View.VISIBLE
            } else {
                val errorMsg = getString(R.string.not_correct)
                binding!!.tvResult.text = errorMsg
                binding!!.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_cancel, 0, 0)
                binding!!.tvResult.visibility = View.VISIBLE
            }
            // The one-second pause keeps the result visible before dismiss; if the dialog's
            // lifecycle ends first, the coroutine is cancelled here.
            delay(1000)
            dismiss()
        }
        is NetworkResult.Failure -> {
            // The content stays hidden on this path; retryBtn runs this function again from the
            // start.
            binding!!.retryBtn.visibility = View.VISIBLE
        }
    }

    binding!!.loadingLayout.visibility = View.GONE
}
