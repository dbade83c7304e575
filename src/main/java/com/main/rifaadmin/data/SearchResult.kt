/*
 * A search hit is either a Bill or a Product, so when-checks can be exhaustive.
 */
package com.main.rifaadmin.data

sealed class SearchResult {
    data class BillItem(val bill: Bill) : SearchResult()
    data class ProductItem(val product: Product) : SearchResult()
}
