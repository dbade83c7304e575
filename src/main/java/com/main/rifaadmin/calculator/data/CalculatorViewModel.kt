/*
 * Keeps a list of Part objects in LiveData and lets callers look up, add, replace and remove parts
 * by id. Every change edits the same list in place and then assigns it back to the LiveData, which
 * is what makes observers fire. Lookups are mapped LiveData that re-run on each such assignment.
 */
package com.main.rifaadmin.calculator.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

class CalculatorViewModel : ViewModel() {


    private val _partsList = MutableLiveData<MutableList<Part>>( mutableListOf())
    val partsList: LiveData<MutableList<Part>> get() = _partsList

    // Метод для поиска парта по уникальному идентификатору
    fun getPartById(id: Int): LiveData<Part> {
        // An unknown id yields a Part built with no arguments, so the result is never null.
        return partsList.map { list ->
            list.find { it.id == id } ?: Part()
        }
    }

    fun addToPartsList(part: Part) {
        val currentPartsList = _partsList.value
        if (currentPartsList != null) {
            currentPartsList.add(part)
            _partsList.value = currentPartsList
        }
    }
    fun updatePart(id: Int, update: (Part) -> Part) {
        val currentPartsList = _partsList.value
        val index = currentPartsList?.indexOfFirst { it.id == id } ?: -1
        if (index != -1) {
            // The lambda receives the current part, and its return value takes that part's slot;
            // an unknown id leaves the list untouched.
            currentPartsList?.set(index, update(currentPartsList[index]))
            _partsList.value = currentPartsList
        }
    }
    fun removeFromPartsList(id: Int) {
        val currentPartsList = _partsList.value
        val index = currentPartsList?.indexOfFirst { it.id == id } ?: -1
        if (index != -1) {
            currentPartsList?.remove(currentPartsList[index])
            _partsList.value = currentPartsList
        }
    }
}
