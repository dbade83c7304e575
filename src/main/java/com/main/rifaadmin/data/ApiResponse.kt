/*
 * status selects which of data and error to read, yet the constructor accepts any combination,
 * including all three null.
 */
package com.main.rifaadmin.data

/**
 * A request state as NewRollDialog's response handlers read it: status, the data on SUCCESS
 * and the error on ERROR. Nothing produces one yet.
 */
data class ApiResponse(val status: Status?, val data: Any?, val error: Throwable?)

/** States of an [ApiResponse]. */
enum class Status {
    SUCCESS, ERROR, PROGRESSING, UNKNOWN;

    /** A status always names a state. */
    fun isEmpty() = false
}
