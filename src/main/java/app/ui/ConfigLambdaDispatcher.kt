/*
 * Holds configuration lambdas chosen by an integer type. Each invoke casts its argument to the
 * builder that type expects, sets fixed values on it and returns Unit, so an argument of the wrong
 * class throws ClassCastException. Type 2 builds a type-4 dispatcher and installs it as the CIO
 * endpoint block, so those two cases work as a pair.
 */
package app.ui

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.main.rifaadmin.RifaAdminApplication
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.engine.cio.EndpointConfig
import io.ktor.client.engine.cio.endpoint
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.network.sockets.SocketOptions

class ConfigLambdaDispatcher(private val type: Int) : kotlin.jvm.functions.Function1<Any, Any> {
    override fun invoke(obj: Any): Any {
        when (type) {
            0 -> {
                val settings = obj as FirebaseRemoteConfigSettings.Builder
                // 12 * 60 * 60 seconds is 43200, so remote config waits at least 12 hours between
                // fetches.
                settings.setMinimumFetchIntervalInSeconds(12 * 60 * 60L)
                return Unit
            }
            // Only casts, so a non-String argument throws; nothing is configured.
            1 -> { obj as String; return Unit }
            2 -> {
                val config = obj as CIOEngineConfig
                @Suppress("UNCHECKED_CAST")
                config.endpoint(ConfigLambdaDispatcher(4) as EndpointConfig.() -> Unit)
                return Unit
            }
            3 -> {
                val config = obj as HttpTimeoutConfig
                // All three timeouts are 30000 ms, which is 30 seconds.
                config.requestTimeoutMillis = 30000
                config.connectTimeoutMillis = 30000
                config.socketTimeoutMillis = 30000
                return Unit
            }
            4 -> {
                val config = obj as EndpointConfig
                // Connect timeout is 30 s and keep-alive is 15 s, with up to 5 connection
                // attempts.
                config.connectTimeout = 30000
                config.keepAliveTime = 15000
                config.connectAttempts = 5
                return Unit
            }
            5 -> { obj as String; return Unit }
            // Any other type, including a negative one, does nothing.
            else -> { return Unit }
        }
    }
}
