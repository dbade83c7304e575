/*
 * Holds the window item and cushion item currently being edited, each seeded with fixed defaults.
 * Callers either replace an item outright or pass a lambda that mutates a copy. That copy is
 * published only when it differs from the current value.
 */
package com.main.rifaadmin.calculator.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ItemViewModel : ViewModel() {

    private val _windowItem = MutableLiveData(
        WindowItem(
            product = null,
            modelType = "ring",
            width = 1.0,
            fullness = 3.0,
            sewingPrice = 100,
            quantity = 1,
            centiMetres = 0,
            sewingTotal = 0,
            fabricPrice = 0,
            total = 0
        )
    )
    val windowItem: LiveData<WindowItem> = _windowItem

    /**
     * No id is passed here, so creating this ViewModel draws one from CushionItem's counter.
     */
    private val _cushionItem = MutableLiveData(
        CushionItem(
            product = null,
            modelType = "doshak",
            length = 200,
            width = 80,
            sejaf = false,
            hasDesign = false,
            wallHeight = null,
            fabricHeight = 280,
            sewingPrice = 120,
            wallFabricPrice = 500,
            quantity = 1,
            centiMetres = 0,
            sewingTotal = 0,
            fabricPrice = 0,
            total = 0
        )
    )
    val cushionItem: LiveData<CushionItem> = _cushionItem

    fun setWindowItem(item: WindowItem) {
        _windowItem.value = item
    }

    fun setCushionItem(item: CushionItem) {
        _cushionItem.value = item
    }

    fun updateWindowItem(update: (WindowItem) -> Unit) {
        val currentItem = _windowItem.value ?: return
        // copy() is shallow, so the product reference is shared with the item already published.
        val newItem = currentItem.copy()
        update(newItem)

        // Data-class equality compares every constructor field. For example, setting quantity from
        // 1 to 1 emits nothing, while changing it from 1 to 2 notifies observers.
        if (newItem != currentItem) {
            _windowItem.value = newItem
        }
    }

    fun updateCushionItem(update: (CushionItem) -> Unit) {
        val currentItem = _cushionItem.value ?: return
        val newItem = currentItem.copy()
        update(newItem)

        if (newItem != currentItem) {
            _cushionItem.value = newItem
        }
    }
}
