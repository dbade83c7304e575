/*
 * Forwards the four ConnectivityManager callback events as NetworkState values into the given
 * producer's channel.
 */
package app.common

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

class NetworkStateCallback(
    private val producerScope: ProducerScope<NetworkState>
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // trySend does not suspend, and its result is not acted on, so an event the channel cannot
        // take is dropped.
        producerScope.trySend(NetworkState.Available).isSuccess
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        producerScope.trySend(NetworkState.Losing).isSuccess
    }

    override fun onLost(network: Network) {
        producerScope.trySend(NetworkState.Lost).isSuccess
    }

    override fun onUnavailable() {
        producerScope.trySend(NetworkState.Unavailable).isSuccess
    }
}
