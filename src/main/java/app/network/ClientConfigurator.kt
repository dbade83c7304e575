/*
 * Serves as the configuration block for a CIO-engine HttpClient. It applies the engine settings
 * and HttpTimeout through ConfigLambdaDispatcher blocks cast to the needed receiver types. Only
 * when enableAuth is true does it also install a client plugin named AuthPlugin, built around an
 * AuthTokenProvider.
 */
package app.network

import app.ui.CallbackFunction
import app.ui.ConfigLambdaDispatcher
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin

class ClientConfigurator(val enableAuth: Boolean) : (HttpClientConfig<CIOEngineConfig>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(config: HttpClientConfig<CIOEngineConfig>) {
        config.engine(ConfigLambdaDispatcher(2) as CIOEngineConfig.() -> Unit)
        config.install(HttpTimeout, ConfigLambdaDispatcher(3) as HttpTimeoutConfig.() -> Unit)
        if (enableAuth) {
            val tokenProvider = AuthTokenProvider(1)
            config.install(
                createClientPlugin("AuthPlugin", CallbackFunction(tokenProvider, 12) as ClientPluginBuilder<Unit>.() -> Unit)
            )
        }
    }
}
