/*
 * Outcome of a network call, either Success with data or Failure with its error.
 */
package com.main.rifaadmin.data

sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Failure(val exception: Throwable) : NetworkResult<Nothing>()
}
