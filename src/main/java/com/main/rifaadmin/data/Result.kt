/*
 * Wraps a single success flag as a data class.
 */
package com.main.rifaadmin.data

data class Result(val result : Boolean)
