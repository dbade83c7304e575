/*
 * Login outcome: access and refresh tokens, full name, an integer level and an optional image URL.
 */
package com.main.rifaadmin.data

data class LoginResult(
    val accessToken: String,
    val refreshToken: String,
    val fullName: String,
    val level: Int,
    val imageUrl: String?
)
