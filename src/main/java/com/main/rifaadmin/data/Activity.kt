/*
 * Data class for one activity entry; all four fields are nullable and default to null.
 */
package com.main.rifaadmin.data

data class Activity(
    var id: Int? = null,
    var date: String? = null,
    var username: String? = null,
    var action: String? = null
)
