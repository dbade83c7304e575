/*
 * Sends JSON, multipart and GET requests to the main server, building each URL by joining the
 * configured server address and a relative path with "/". Authorized requests go through
 * AuthRepository.retryOnUnauthorized, which receives the whole block, so URL building, sending and
 * the status check run together on each attempt. In every method, a non-2xx status becomes an
 * HttpStatusException. Only post with withoutAuth set to true uses the plain client and sends
 * once.
 */
package app.network

import app.common.SharedHolder
import app.errors.ApiException
import app.errors.HttpStatusException
import com.google.gson.Gson
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Sends requests to the configured main server.
 */
object ApiClient {

    /**
     * The one Gson instance turns params maps into JSON text, and internal visibility shares it
     * across the module.
     */
    internal val gson = Gson()
    /**
     * The config object is captured on first use, so SharedHolder.instance must be set before
     * the first request is sent.
     */
    private val config by lazy { SharedHolder.instance!! }

    @Throws(ApiException::class)
    suspend fun postJson(path: String, params: Map<String, Any?>?): HttpResponse {
        // The client is picked once, before the retry block, so every attempt reuses the same
        // authorized client.
        val client = HttpClients.authorized
        return AuthRepository.retryOnUnauthorized {
            // For a server address S and path "orders", the URL is S + "/orders"; a path that
            // already starts with "/" gives a double slash.
            val url = config.getMainServer() + "/" + path

            println("Flatbed: called postJson")
            val response = client.post(url) {
                contentType(ContentType.Application.Json)

                // With null params, no body is set and only the JSON content type is sent; an
                // empty map is sent as "{}".
                if (params != null) {
                    val jsonBody = gson.toJson(params)
                    setBody(jsonBody)
                }
            }
            // Throwing means no caller gets a non-2xx response back, and the exception leaves
            // through retryOnUnauthorized's block.
            if (!response.status.isSuccess()) {
                throw HttpStatusException(response.status)
            }
            response
        }
    }

    @Throws(ApiException::class)
    suspend fun post(path: String, params: Map<String, Any?>?, withoutAuth: Boolean): HttpResponse {
        // The flag picks both the client and the path below: plain means no retry wrapper.
        val client = if (withoutAuth) HttpClients.plain else HttpClients.authorized

        if (withoutAuth) {
            // Sent once, without retry; a non-2xx status is raised as HttpStatusException
            val url = config.getMainServer() + "/" + path
            val response = client.post(url) {
                contentType(ContentType.Application.Json)

                if (params != null) {
                    val jsonBody = gson.toJson(params)
                    setBody(jsonBody)
                }
            }
            if (!response.status.isSuccess()) {
                throw HttpStatusException(response.status)
            }
            return response
        }else{
           // This branch matches postJson step for step.
           return AuthRepository.retryOnUnauthorized {
                val url = config.getMainServer() + "/" + path

                println("Flatbed: called postJson")
                val response = client.post(url) {
                    contentType(ContentType.Application.Json)

                    if (params != null) {
                        val jsonBody = gson.toJson(params)
                        setBody(jsonBody)
                    }
                }
                if (!response.status.isSuccess()) {
                    throw HttpStatusException(response.status)
                }
                response
            }
        }

    }

    @Throws(ApiException::class)
    suspend fun postMultipart(path: String, content: MultiPartFormDataContent): HttpResponse {
        val client = HttpClients.authorized
        return AuthRepository.retryOnUnauthorized {
            val url = config.getMainServer() + "/" + path

            val response = client.post(url) {
                // The same content object is set again on each attempt.
                setBody(content)
            }
            if (!response.status.isSuccess()) {
                throw HttpStatusException(response.status)
            }
            response
        }
    }

    /**
     * This passes an HttpGetRequest object instead of a block, so a different retryOnUnauthorized
     * overload handles it.
     */
    @Throws(ApiException::class)
    suspend fun get(path: String, params: Map<String, Any>): HttpResponse =
        AuthRepository.retryOnUnauthorized(HttpGetRequest(HttpClients.authorized, path, params))
}
