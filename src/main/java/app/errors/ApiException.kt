/*
 * Exceptions for API calls under one base class: one carries the non-2xx status, and one marks a
 * missing session.
 */
package app.errors

import io.ktor.http.HttpStatusCode

open class ApiException(message: String? = null) : Exception(message)

/** A response whose status is not 2xx. */
class HttpStatusException(val statusCode: HttpStatusCode) : ApiException("HTTP ${statusCode.value}")

/** No usable session (no stored token, or the refresh token was refused). */
class NullResponseException : ApiException("No session")
