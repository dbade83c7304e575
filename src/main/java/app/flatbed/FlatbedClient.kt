/*
 * Wraps each server endpoint the app calls in a suspend function that returns a NetworkResult
 * instead of throwing. Each function builds a request body (a key-value map, no body, or multipart
 * form data) and sends it through one of ApiClient's post variants under a fixed endpoint name. It
 * then reads the whole response as text and parses it with Gson into the matching response type,
 * using the Type returned by that type's getType(). Any Exception raised inside the try while
 * sending, reading or parsing is returned as NetworkResult.Failure, so callers branch on the
 * result rather than catching. The object keeps no state; every parse except search uses the
 * shared ApiClient.gson.
 */
package app.flatbed

import app.adapter.SearchResultDeserializer
import app.network.ApiClient
import com.google.gson.GsonBuilder
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.SearchResult
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.bodyAsText

object FlatbedClient {

    /**
     * Sends the three values as a map under the keys categoryIndex, description and amount. The
     * false flag is passed to ApiClient.post unchanged, as in every post call here except login
     * and refreshToken.
     */
    suspend fun addExpense(categoryIndex: Int, description: String, amount: Int): NetworkResult<AddExpenseResponseType> {
        val parameters = mapOf("categoryIndex" to categoryIndex, "description" to description, "amount" to amount)
        try {
            // Log lines go to standard output; the error line prints the caught exception's
            // toString, the only trace of the failure apart from the returned Failure.
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("add-expense",
                parameters, false)
            val responseText = response.bodyAsText()
            // Gson builds the result from the Type of a fresh AddExpenseResponseType instance; a
            // body that doesn't fit that shape throws inside the try and ends as Failure.
            val results = ApiClient.gson.fromJson<AddExpenseResponseType>(responseText, AddExpenseResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Thirteen nullable values are passed positionally to BillFormBody, so their order here must
     * match its constructor; swapping two String arguments would still compile but fill the wrong
     * fields.
     */
    suspend fun addOrEditBill(codeToEdit: String?, billDate: String?, dueDate: String?, customerName: String?, customerNumber: String?, price: Int?, paid: Int?, remaining: Int?, fabrics: String?, parts: String?, status: String?, salesman: String?, installation: String?): NetworkResult<AddOrEditBillResponseType> {
        // The form data is built before the try block, so an exception thrown while building it
        // reaches the caller instead of becoming a Failure.
        val parameters = formData(BillFormBody(codeToEdit, billDate, dueDate, customerName, customerNumber, price, paid, remaining, fabrics, parts, status, salesman, installation))
        try {
            // Unlike the map-based calls, this one goes through postMultipart, with the form data
            // wrapped in MultiPartFormDataContent.
            val response = ApiClient.postMultipart("add-or-edit-bill", MultiPartFormDataContent(parameters))
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<AddOrEditBillResponseType>(responseText, AddOrEditBillResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            return NetworkResult.Failure(e)
        }
    }

    /**
     * The bill code and amount are sent as given; nothing here rejects an empty code or a zero or
     * negative amount.
     */
    suspend fun addPaymentBill(code: String, amount: Int): NetworkResult<AddPaymentBillResponseType> {
        val parameters = mapOf("code" to code, "amount" to amount)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("add-payment-bill",
                parameters, false)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<AddPaymentBillResponseType>(responseText, AddPaymentBillResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Both passwords are put into the map unchanged; this method neither compares them nor checks
     * that they differ.
     */
    suspend fun changePassword(oldPassword: String, newPassword: String): NetworkResult<ChangePasswordResponseType> {
        val parameters = mapOf("oldPassword" to oldPassword, "newPassword" to newPassword)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("change-password",
                parameters, false)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<ChangePasswordResponseType>(responseText, ChangePasswordResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Uses postJson rather than post, like getBillsList, getExpensesList, getRecentActivities and
     * searchResults; none of these print log lines.
     */
    suspend fun getBill(code: String): NetworkResult<GetBillResponseType> {
        val parameters = mapOf("code" to code)
        try {
            val response = ApiClient.postJson("bill-get", parameters)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<GetBillResponseType>(responseText, GetBillResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            return NetworkResult.Failure(e)
        }
    }

    /**
     * date and state are Int values sent unchanged; this method does not validate or translate
     * them.
     */
    suspend fun getBillsList(date: Int, state: Int): NetworkResult<BillsListResponseType> {
        val parameters = mapOf("date" to date, "state" to state)
        try {
            val response = ApiClient.postJson("bills-list-get", parameters)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<BillsListResponseType>(responseText, BillsListResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            return NetworkResult.Failure(e)
        }
    }

    suspend fun getDashboardData(): NetworkResult<DashboardDataResponseType> {
        try {
            println("Flatbed postJsonTyped called")
            // The only call here with no parameters: null is passed as the body argument.
            val response = ApiClient.post("get-dashboard-data",
                null, false)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<DashboardDataResponseType>(responseText, DashboardDataResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    suspend fun getExpensesList(date: Int, category: Int): NetworkResult<ExpensesListResponseType> {
        val parameters = mapOf("date" to date, "category" to category)
        try {
            val response = ApiClient.postJson("expenses-list-get", parameters)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<ExpensesListResponseType>(responseText, ExpensesListResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            return NetworkResult.Failure(e)
        }
    }

    suspend fun getRecentActivities(date: Int): NetworkResult<RecentActivitiesResponseType> {
        // The key is _date with a leading underscore, unlike the plain date key of the bill and
        // expense list calls; renaming it to match them would change what the server receives.
        val parameters = mapOf("_date" to date)
        try {
            val response = ApiClient.postJson("recent-activities-list-get", parameters)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<RecentActivitiesResponseType>(responseText, RecentActivitiesResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            return NetworkResult.Failure(e)
        }
    }

    /**
     * The query is sent as given under searchQuery, an empty string included.
     */
    suspend fun searchResults(query: String): NetworkResult<SearchResultsResponseType> {
        val parameters = mapOf("searchQuery" to query)
        try {
            val response = ApiClient.postJson("search-results-list-get", parameters)
            // Search results need a custom deserializer for SearchResult entries
            val gson = GsonBuilder()
                .registerTypeAdapter(SearchResult::class.java, SearchResultDeserializer())
                .create()
            val responseText =  response.bodyAsText()
            // The Gson built above is local to this call and is the one used here, not
            // ApiClient.gson, so SearchResult entries go through SearchResultDeserializer; it is
            // created again on each search.
            val results = gson.fromJson<SearchResultsResponseType>(responseText, SearchResultsResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            return NetworkResult.Failure(e)
        }
    }

    /**
     * The credentials go out with true as the third argument, which only login and refreshToken
     * pass; nothing in this method stores any part of the response.
     */
    suspend fun login(username: String, password: String, tenant: String): NetworkResult<LoginResponseType> {
        // The argument names come from the wire keys: tenant is sent as "tenant" and username as
        // "username".
        val parameters = mapOf("tenant" to tenant, "username" to username, "password" to password)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("login",
                parameters, true)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<LoginResponseType>(responseText, LoginResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Passes true like login; the parsed RefreshTokenResponseType is returned without being stored
     * here.
     */
    suspend fun refreshToken(refreshToken: String): NetworkResult<RefreshTokenResponseType> {
        // On the wire the key is "refreshToken".
        val parameters = mapOf("refreshToken" to refreshToken)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("refresh-token",
                parameters, true)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<RefreshTokenResponseType>(responseText, RefreshTokenResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Success here only means the body parsed as RemoveBillResponseType; any outcome the body
     * itself reports is for the caller to read.
     */
    suspend fun removeBill(code: String): NetworkResult<RemoveBillResponseType> {
        val parameters = mapOf("code" to code)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("remove-bill",
                parameters, false)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<RemoveBillResponseType>(responseText, RemoveBillResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Same map shape as updateBillStatus, with the key tailor in place of status.
     */
    suspend fun updateBillTailor(code: String, tailor: String): NetworkResult<UpdateBillTailorResponseType> {
        val parameters = mapOf("code" to code, "tailor" to tailor)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("update-bill-tailor",
                parameters, false)
            val responseText = response.bodyAsText()
            val results = ApiClient.gson.fromJson<UpdateBillTailorResponseType>(responseText, UpdateBillTailorResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }

    /**
     * The status string is sent as given; no set of allowed values is checked before the call.
     */
    suspend fun updateBillStatus(code: String, status: String): NetworkResult<UpdateBillStatusResponseType> {
        val parameters = mapOf("code" to code, "status" to status)
        try {
            println("Flatbed postJsonTyped called")
            val response = ApiClient.post("update-bill-status",
                parameters, false)
            val responseText = response.bodyAsText()
            val results =
                ApiClient.gson.fromJson<UpdateBillStatusResponseType>(responseText, UpdateBillStatusResponseType().getType())
            return NetworkResult.Success(results)
        } catch (e: Exception) {
            println("Flatbed error postJsonTyped $e")
            return NetworkResult.Failure(e)
        }
    }
}
