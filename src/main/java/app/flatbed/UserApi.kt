/*
 * Runs the user management calls in the same pattern as the roll endpoints. Each suspend function
 * sends one request through ApiClient, reads the reply as text and parses it with Gson into its
 * result type. addOrEditUser builds a multipart form with UserFormBody so a photo can travel with
 * the fields. getUsers posts an empty map, and removeUser posts only the username. Errors thrown
 * inside each try become NetworkResult.Failure.
 */
package app.flatbed

import android.graphics.Bitmap

import com.google.gson.reflect.TypeToken
import com.main.rifaadmin.data.NetworkResult

import app.network.ApiClient

import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.statement.bodyAsText

object UserApi {

    /**
     * usernameToEdit and password are nullable, and UserFormBody leaves the matching form fields
     * out when they are null.
     */
    suspend fun addOrEditUser(
        usernameToEdit: String?,
        fullName: String,
        usernameChange: String,
        password: String?,
        level: Int,
        image: Bitmap?
    ): NetworkResult<AddOrEditUserResult> {
        // Form parts are built outside the try, so failures here are not turned into a Failure result
        val formParts = formData(UserFormBody(
            usernameToEdit, fullName, usernameChange, password, level, image
        ))
        return try {
            val multipartData = MultiPartFormDataContent(
                formParts
            )
            val response = ApiClient.postMultipart("add-or-edit-user", multipartData)
            val body = response.bodyAsText()
            val resultType = object : TypeToken<AddOrEditUserResult>() {}.type
            val result = ApiClient.gson.fromJson<AddOrEditUserResult>(body, resultType)
            NetworkResult.Success<AddOrEditUserResult>(result)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun getUsers(): NetworkResult<GetUsersResult> {
        return try {
            // The list endpoint takes no arguments, but postJson is still given an empty map as
            // the body.
            val params = emptyMap<String, String>()
            val response = ApiClient.postJson("users-list-get", params)
            val body = response.bodyAsText()
            val resultType = object : TypeToken<GetUsersResult>() {}.type
            val result = ApiClient.gson.fromJson<GetUsersResult>(body, resultType)
            NetworkResult.Success<GetUsersResult>(result)
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }

    suspend fun removeUser(
        usernameToRemove: String
    ): NetworkResult<RemoveUserResult> {
        return try {
            val params = mapOf(
                "usernameToRemove" to usernameToRemove
            )
            println("Flatbed postJsonTyped called")
            // This uses ApiClient.post with false as the third argument, matching removeRoll,
            // rather than postJson.
            val response = ApiClient.post("remove-user", params, false)
            val body = response.bodyAsText()
            val resultType = object : TypeToken<RemoveUserResult>() {}.type
            val result = ApiClient.gson.fromJson<RemoveUserResult>(body, resultType)
            NetworkResult.Success<RemoveUserResult>(result)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            NetworkResult.Failure(e)
        }
    }
}
