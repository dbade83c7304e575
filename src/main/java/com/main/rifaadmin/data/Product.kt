/*
 * Holds one product with mutable properties, so ProductViewModel.updateProduct can edit a copy in
 * place and compare it to the old value.
 */
package com.main.rifaadmin.data

data class Product(var productCode: String,
                      var name : String,
                      var categoryIndex : Int?,
                      var quantityInCm : Int,
                      var costPerMetre : Int?,
                      var pricePerMetre : Int?,
                      var description : String?,
                      var imageUrl : String?,
                      var rollsList : List<Roll>?)
