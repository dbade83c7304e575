/*
 * Removes the roll held in the dialog's shared view model through RollApi and reports the outcome.
 * The roll code comes from dialog.viewModel. Any server reply shows a toast and closes the dialog,
 * whether or not the removal succeeded. A network failure leaves the dialog open and starts
 * TryAgainActivity.
 */
package app.dialogs

import android.content.Intent
import android.widget.Toast
import app.flatbed.RollApi
import com.main.rifaadmin.R
import com.main.rifaadmin.TryAgainActivity
import com.main.rifaadmin.data.NetworkResult

class RemoveRollCoroutine(private val dialog:RollDetailFragment){

    suspend fun run(){
        // Disabled while the request runs so the same roll is not removed twice. It is re-enabled
        // at the end of run.
        dialog.removeBtn.isEnabled = false
        // With no roll loaded this throws out of the launching coroutine.
        val rollCode = dialog.viewModel.roll.value?.rollCode?:throw IllegalStateException("RollCode missing")

        when(val result = RollApi.removeRoll(rollCode)){
            is NetworkResult.Success->{
                if (result.data.result){
                    Toast.makeText(dialog.requireContext(), dialog.getString(R.string.toast_product_removed), Toast.LENGTH_SHORT).show()
                } else{
                    Toast.makeText(dialog.requireContext(),dialog.getString(R.string.toast_product_fail),Toast.LENGTH_SHORT).show()
                }
                // The dialog is dismissed after either toast, so a rejected removal also closes
                // it.
                dialog.dismiss()
            }
            is NetworkResult.Failure->{
                // On a network failure the dialog stays open and TryAgainActivity shows the
                // general error.
                val intent = Intent(dialog.requireContext(), TryAgainActivity::class.java)
                intent.putExtra("error_message", dialog.getString(R.string.toast_general_error))
                dialog.requireContext().startActivity(intent)
            }
        }
        // Reached after both outcomes, including after dismiss; an exception thrown earlier in run
        // skips this line and leaves the button disabled.
        dialog.removeBtn.isEnabled = true
    }
}
