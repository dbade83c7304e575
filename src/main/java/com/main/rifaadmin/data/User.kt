/*
 * Holds a user's names, numeric level and optional image URL, all mutable.
 */
package com.main.rifaadmin.data

data class User(var username : String,
                      var fullName : String,
                      var level : Int,
                      var imageUrl : String?)
