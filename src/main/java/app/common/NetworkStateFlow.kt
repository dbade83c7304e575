/*
 * Streams default-network events into this producer's channel for as long as the channel stays
 * open.
 */
package app.common

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<NetworkState>.networkStateFlow(connectivityHelper: ConnectivityHelper) {
    val networkCallback = NetworkStateCallback(this)

    connectivityHelper.connectivityManager.registerDefaultNetworkCallback(networkCallback)

    // Suspends until the channel closes or is cancelled, then unregisters the callback.
    awaitClose {
        connectivityHelper.connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
