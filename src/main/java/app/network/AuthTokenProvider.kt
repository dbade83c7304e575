/*
 * Adds an Authorization Bearer header carrying TokenHolder's current token; when no token is held,
 * the request is left unchanged.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth

/**
 * Puts the in-memory access token on an outgoing request.
 */
class AuthTokenProvider(val kind: Int) {
    fun applyToken(request: HttpRequestBuilder) {
        TokenHolder.accessToken?.let { request.bearerAuth(it) }
    }
}
