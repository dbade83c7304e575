/*
 * Runs network calls with a usable access token and refreshes the stored session when that token
 * has expired. runSynchronized checks the stored access token. Only if it has expired does it take
 * the shared mutex and call withAuth, which exchanges the refresh token, saves the new login data
 * and then runs the call.
 */
package app.network

import app.flatbed.FlatbedClient
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository
import app.container.AppContainer
import app.errors.HttpStatusException
import app.errors.NullResponseException
import com.main.rifaadmin.data.NetworkResult
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.sync.Mutex
import security.isTokenExpired

object AuthRepository {

    /**
     * This is evaluated when the object is first used. If AppContainer.preferences is null at that
     * moment, that first use throws IllegalStateException.
     */
    private val sessionStore: PreferencesRepository =
        AppContainer.preferences
            ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")

    private val mutex = Mutex()

    // Refreshes the session with the given refresh token, stores the new login data and then runs the block.
    suspend fun <T> withAuth(
        refreshToken: String,
        block: suspend () -> T
    ): T {

        // An expired refresh token is never sent to the server. The stored session is cleared and
        // the call ends with NullResponseException.
        if (refreshToken.isTokenExpired()) {
            sessionStore.clearAll()
            throw NullResponseException()
        }

        val result = FlatbedClient.refreshToken(refreshToken)

        return when (result) {
            is NetworkResult.Success -> {
                val loginData = result.data

                // The in-memory copy is updated first. Both tokens are then saved with the same
                // true flag that runSynchronized uses when it reads them back.
                TokenHolder.accessToken = loginData.accessToken

                sessionStore.putValue(
                    PreferenceKeys.accessTokenKey,
                    loginData.accessToken,
                    true
                )

                sessionStore.putValue(
                    PreferenceKeys.refreshTokenKey,
                    loginData.refreshToken,
                    true
                )

                sessionStore.setFullName(loginData.fullName)
                sessionStore.setLevel(loginData.level)

                val imageUrl = loginData.imageUrl
                // Without an image URL the image is cleared rather than keeping an old value.
                if (imageUrl != null) {
                    sessionStore.setProfileImage(imageUrl)
                } else {
                    sessionStore.clearProfileImage()
                }

                block()
            }

            is NetworkResult.Failure -> {
                // Only HTTP 401 ends the session. Any other HTTP status still runs the block with
                // the tokens already stored, and other failures are rethrown unchanged.
                when (val ex = result.exception) {
                    is HttpStatusException -> {
                        if (ex.statusCode == HttpStatusCode.Unauthorized) {
                            sessionStore.clearAll()
                            throw NullResponseException()
                        } else {
                            block()
                        }
                    }

                    else -> throw ex
                }
            }
        }
    }

    /**
     * Runs the block under runSynchronized and, after an HTTP 401, runs it exactly once more. A
     * second failure or any other exception reaches the caller.
     */
    suspend fun <T> retryOnUnauthorized(
        block: suspend () -> T
    ): T {
        return try {
            runSynchronized(SuspendCallLambda(block))
        } catch (e: Exception) {
            when {
                e is HttpStatusException &&
                        e.statusCode == HttpStatusCode.Unauthorized -> {

                    runSynchronized(SuspendInvokeLambda(block))
                }

                else -> throw e
            }
        }
    }

    /**
     * A null access token throws NullResponseException, and so does a null refresh token once the
     * access token has expired. An unexpired access token runs the block without taking the lock.
     */
    suspend fun <T> runSynchronized(
        block: suspend () -> T
    ): T {

        val token = sessionStore.getString(
            PreferenceKeys.accessTokenKey,
            true
        ) ?: throw NullResponseException()

        if (!token.isTokenExpired()) {
            return block()
        }

        val refresh = sessionStore.getString(
            PreferenceKeys.refreshTokenKey,
            true
        ) ?: throw NullResponseException()

        // The block runs while the lock is held. The finally clause releases the lock even when
        // the refresh or the block throws, so later callers are not left waiting.
        mutex.lock()
        try {
            // Another caller may have refreshed the token while this one waited for the lock.
            val latestToken = sessionStore.getString(
                PreferenceKeys.accessTokenKey,
                true
            )

            if (latestToken != null &&
                !latestToken.isTokenExpired()
            ) {
                return block()
            }

            return withAuth(refresh, block)

        } finally {
            mutex.unlock()
        }
    }
}
