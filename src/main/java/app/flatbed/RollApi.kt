/*
 * Wraps the roll endpoints in suspend calls. Each call sends one request through ApiClient, reads
 * the whole reply as text and parses it with ApiClient.gson into that endpoint's result type.
 * Adding or editing a roll sends a multipart form built by ProductVariantForm. Listing uses
 * postJson, while removal and quantity changes use ApiClient.post. Exceptions thrown inside each
 * try come back as NetworkResult.Failure, so callers branch on the result instead of catching.
 */
package app.flatbed

import android.graphics.Bitmap

import com.google.gson.reflect.TypeToken
import com.main.rifaadmin.data.NetworkResult

import app.network.ApiClient

import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.statement.bodyAsText

object RollApi {

    /**
     * A null codeToEdit is handed to ProductVariantForm unchanged, and that class decides how it
     * shapes the form.
     */
    suspend fun addOrEditRoll(
        codeToEdit: String?,
        productCode: String,
        quantity: Int,
        color: String,
        image: Bitmap?
    ): NetworkResult<AddOrEditRollResult> {
        // Form parts are built outside the try, so failures here are not turned into a Failure result
        val formParts = formData(ProductVariantForm(
            codeToEdit, productCode, quantity, color, image
        ))
        return try {
            val multipartData = MultiPartFormDataContent(
                formParts
            )
            val response = ApiClient.postMultipart("add-or-edit-roll", multipartData)
            val body = response.bodyAsText()
            // The anonymous TypeToken subclass gives Gson the exact target type. A malformed body
            // throws here and, like a network error, becomes a Failure.
            val resultType = object : TypeToken<AddOrEditRollResult>() {}.type
            val result = ApiClient.gson.fromJson<AddOrEditRollResult>(body, resultType)
            NetworkResult.Success<AddOrEditRollResult>(result)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun getRollsForProduct(
        productCode: String
    ): NetworkResult<RollsForProductResult> {
        return try {
            // Only the product code is sent, under the key "code".
            val params = mapOf(
                "code" to productCode
            )
            val response = ApiClient.postJson("rolls-for-product-get", params)
            val body = response.bodyAsText()
            val resultType = object : TypeToken<RollsForProductResult>() {}.type
            val result = ApiClient.gson.fromJson<RollsForProductResult>(body, resultType)
            NetworkResult.Success<RollsForProductResult>(result)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun removeRoll(
        codeToEdit: String?
    ): NetworkResult<RemoveRollResult> {
        return try {
            // codeToEdit is nullable, so the map may hold a null value for "code".
            val params = mapOf(
                "code" to codeToEdit
            )
            println("Flatbed postJsonTyped called")
            // Unlike getRollsForProduct, this goes through ApiClient.post with false as the third
            // argument, the same call shape updateRollQuantity uses.
            val response = ApiClient.post("remove-roll", params, false)
            val body = response.bodyAsText()
            val resultType = object : TypeToken<RemoveRollResult>() {}.type
            val result = ApiClient.gson.fromJson<RemoveRollResult>(body, resultType)
            NetworkResult.Success<RemoveRollResult>(result)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            NetworkResult.Failure(e)
        }
    }

    suspend fun updateRollQuantity(
        rollCode: String,
        quantityChange: Int,
        changeType: String
    ): NetworkResult<UpdateRollQuantityResult> {
        return try {
            // The map mixes value types: quantityChange is a number, and rollCode and changeType
            // are strings.
            val params = mapOf(
                "code" to rollCode,
                "quantity" to quantityChange,
                "action" to changeType
            )
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("update-roll-quantity", params, false)
            val body = response.bodyAsText()
            val resultType = object : TypeToken<UpdateRollQuantityResult>() {}.type
            val result = ApiClient.gson.fromJson<UpdateRollQuantityResult>(body, resultType)
            NetworkResult.Success<UpdateRollQuantityResult>(result)
        } catch (e: Exception) {
            // The exception is printed before it is wrapped, so a failure shows on the console as
            // well as in the returned result.
            println("Flatbed error postJsonTyped $e")
            NetworkResult.Failure(e)
        }
    }
}
