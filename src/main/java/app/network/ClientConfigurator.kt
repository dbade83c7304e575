package app.network

import app.ui.ConfigLambdaDispatcher
import app.ui.UiBindingDispatcher
import auth.AuthTokenProvider
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin

/**
 * Builds the HTTP client setup. The auth plugin is installed only when enableAuth is true.
 */
class ClientConfigurator(val enableAuth: Boolean) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.engine(ConfigLambdaDispatcher(2))
        // The timeout plugin is always installed, with or without auth.
        config.install(HttpTimeout, ConfigLambdaDispatcher(3))
        if (enableAuth) {
            val tokenProvider = AuthTokenProvider(1)
            config.install(
                createClientPlugin("AuthPlugin", UiBindingDispatcher(tokenProvider, 12))
            )
        }
    }
}
