package com.main.rifaadmin.calculator.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** LiveData mapping in the older call form Transformations.map(source) { ... }. */
object Transformations {
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)
}
