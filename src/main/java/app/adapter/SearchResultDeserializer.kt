/*
 * Turns a JSON object into one SearchResult by checking its keys. An object with productCode
 * becomes a product, even if it also has billCode. One with only billCode becomes a bill, and any
 * other object is rejected with JsonParseException.
 */
package app.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.SearchResult
import java.lang.reflect.Type

class SearchResultDeserializer : JsonDeserializer<SearchResult> {

    override fun deserialize(
        element: JsonElement?, type: Type?, context: JsonDeserializationContext?
    ): SearchResult {
        // A null element throws JsonParseException here. asJsonObject throws IllegalStateException
        // for a JSON element that is not an object.
        val jsonObject = element?.asJsonObject ?: throw JsonParseException("Invalid JSON")
        return when {
            jsonObject.has("productCode") -> {
                // A plain Gson without this deserializer maps the fields, so this method is not
                // called again for the inner object.
                val product = Gson().fromJson(jsonObject, Product::class.java)!!
                SearchResult.ProductItem(product)
            }
            jsonObject.has("billCode") -> {
                val bill = Gson().fromJson(jsonObject, Bill::class.java)!!
                SearchResult.BillItem(bill)
            }
            else -> throw JsonParseException("Unknown object structure: $jsonObject")
        }
    }

}
