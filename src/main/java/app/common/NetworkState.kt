/*
 * A closed set of connectivity states, each a singleton object, so a when over them can be
 * exhaustive.
 */
package app.common

/**
 * Connectivity states reported by NetworkStateCallback.
 */
sealed class NetworkState {
    object Available : NetworkState()
    object Losing : NetworkState()
    object Lost : NetworkState()
    object Unavailable : NetworkState()
}
