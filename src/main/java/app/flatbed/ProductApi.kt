/*
 * Sends product requests to the backend through ApiClient and parses each response body with Gson.
 * Every function turns its outcome into a NetworkResult: Success carries the parsed value, and
 * Failure carries the exception caught while sending, reading or parsing. The add-or-edit call
 * sends a multipart form built by ProductFormData. The other calls send plain key-value maps. No
 * state is kept between calls.
 */
package app.flatbed

import android.graphics.Bitmap
import app.adapter.SearchResultDeserializer
import app.network.ApiClient
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.Result
import com.main.rifaadmin.data.SearchResult
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.statement.bodyAsText

object ProductApi {
    // Callers that still reach the object as ProductApi.instance.
    val instance: ProductApi get() = this

    /**
     * A null codeToEdit or description is left out of the form, and a null image adds no file
     * part.
     */
    suspend fun addOrEditProduct(
        codeToEdit: String?,
        name: String,
        categoryIndex: Int,
        cost: Int,
        price: Int,
        description: String?,
        image: Bitmap?
    ): NetworkResult<AddOrEditProductResult> {
        // formData calls ProductFormData with a FormBuilder and collects the appended parts. This
        // happens before the try, so an exception during image compression reaches the caller
        // instead of becoming a Failure.
        val product = formData(ProductFormData(codeToEdit, name, categoryIndex, cost, price, description, image))
        return try {
            val response = ApiClient.postMultipart("add-or-edit-product", MultiPartFormDataContent(product))
            // The anonymous TypeToken subclass keeps the full target type at runtime, which Gson
            // needs in order to parse into it.
            val data = ApiClient.gson.fromJson<AddOrEditProductResult>(response.bodyAsText(), object : TypeToken<AddOrEditProductResult?>() {}.type)
            NetworkResult.Success(data)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun getProductAndRoll(
        productCode: String
    ): NetworkResult<ProductAndRollOnResult?> {
        val params = mapOf(
            "code" to productCode
        )
        return try {
            val response = ApiClient.get("product-and-roll-get", params)
            // The result type is nullable because Gson returns null for an empty body or a literal
            // null. That value arrives here as Success(null), not as a Failure.
            val data = ApiClient.gson.fromJson<ProductAndRollOnResult?>(response.bodyAsText(), object : TypeToken<ProductAndRollOnResult?>() {}.type)
            NetworkResult.Success(data)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun getProductsList(
        date: Int, category: Int
    ): NetworkResult<List<SearchResult>> {
        val params = mapOf(
            "date" to date,
            "category" to category,
        )
        return try {
            val response = ApiClient.get("products-list-get", params)
            // A Gson instance with SearchResultDeserializer registered is built on every call.
            // Because the list type token names SearchResult as the element type, Gson routes each
            // array element through that deserializer.
            val gson = GsonBuilder().registerTypeAdapter(SearchResult::class.java, SearchResultDeserializer())
                .create()
            val data = gson.fromJson<List<SearchResult>>(response.bodyAsText(), object : TypeToken<List<SearchResult>>() {}.type)
            NetworkResult.Success(data)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun removeProduct(
        productCode: String
    ): NetworkResult<Result> {
        val params = mapOf(
            "code" to productCode
        )
        return try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("remove-product", params, false)
            val data = ApiClient.gson.fromJson<Result>(response.bodyAsText(), object : TypeToken<Result>() {}.type)
            NetworkResult.Success(data)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            // The exception is printed and then returned inside Failure, so callers still receive
            // it.
            NetworkResult.Failure(e)
        }
    }


}
