/*
 * Replaces the dialog's items with a mutable list of tailors from dataStore.
 */
package app.dialogs

suspend fun TailorDialog.loadItems() {
    items = dataStore.getTailors().toMutableList()
}
