/*
 * Holds the currently selected Product and Roll in LiveData and exposes them read-only to
 * observers. Callers can set or clear them directly. The update functions change a copy and do
 * nothing while no value is set.
 */
package com.main.rifaadmin.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProductViewModel : ViewModel() {

    private val _product = MutableLiveData<Product>()
    val product: LiveData<Product> = _product

    private val _roll = MutableLiveData<Roll>()
    val roll: LiveData<Roll> = _roll

    fun setProduct(product: Product?) {
        _product.value = product
    }

    fun setRoll(roll: Roll?) {
        _roll.value = roll
    }

    fun updateProduct(block: Product.() -> Unit) {
        _product.value?.let { currentProduct ->
            val updatedProduct = currentProduct.copy()
            block.invoke(updatedProduct)
            // copy() is shallow, so rollsList is still shared with the old value. Data-class
            // equality compares all fields, so a block that changes nothing does not notify
            // observers.
            if (updatedProduct != currentProduct) {
                _product.value = updatedProduct
            }
        }
    }

    fun updateRoll(block: Roll.() -> Unit) {
        _roll.value?.let { currentRoll ->
            val updatedRoll = currentRoll.copy()
            block.invoke(updatedRoll)
            if (updatedRoll != currentRoll) {
                _roll.value = updatedRoll
            }
        }
    }
}
