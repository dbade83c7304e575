/*
 * Log record whose fields are all mutable and default to null, so it can be built empty and filled
 * in later.
 */
package com.main.rifaadmin.data

data class Log (

    var id: Int? = null,
    var date: String? = null,
    var prefix: String? = null,
    var message : String? =null
)
