/*
 * One roll linked to its product by productCode; its var properties let updateRoll edit copies.
 */
package com.main.rifaadmin.data

data class Roll(var productCode : String,
                      var rollCode : String,
                      var quantityInCm : Int,
                      var colorLetter : String?,
                      var imageUrl : String?)
