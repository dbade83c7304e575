/*
 * Performs a GET against the main server and sends each map entry as a query parameter. A status
 * outside 2xx throws an HttpStatusException that carries the status.
 */
package app.network

import app.common.SharedHolder
import app.errors.HttpStatusException
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class HttpGetRequest(
    private val client: HttpClient,
    private val path: String,
    private val params: Map<String, Any>
) : suspend () -> HttpResponse {

    override suspend fun invoke(): HttpResponse {
        // SharedHolder.instance must be set before this runs, and the path is joined to the server
        // with a single slash.
        val url = SharedHolder.instance!!.getMainServer() + "/" + path

        val response = client.get(url) {
            params.forEach { parameter(it.key, it.value) }
        }

        if (!response.status.isSuccess()) {
            throw HttpStatusException(response.status)
        }

        return response
    }
}
