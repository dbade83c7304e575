package app.dialogs

/** The status dialog's update as ConfirmClickListener starts it: runStatusUpdate on the dialog. */
class BillStatusUpdateCoroutine(private val dialog: BillStatusDialog) {
    suspend fun update() = dialog.runStatusUpdate()
}
