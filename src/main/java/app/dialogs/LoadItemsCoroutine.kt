package app.dialogs

/**
 * Replaces items with the list read from dataStore, suspending while it reads.
 */
suspend fun OptionDialog.loadItems() {
    items = dataStore.getStringList().toMutableList()
}
