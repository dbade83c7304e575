/*
 * Tracks network availability as a StateFlow that starts at Unavailable. observeNetwork builds a
 * connectivity helper from the given context, turns its states into a flow, drops consecutive
 * repeats and writes each new state to the flow that observers read.
 */
package com.main.rifaadmin.data

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ConnectivityHelper
import app.common.networkStateFlow
import app.common.NetworkState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class NetworkViewModel : ViewModel() {

    private val _networkStatus = MutableStateFlow<NetworkState>(NetworkState.Unavailable)
    val networkStatus: StateFlow<NetworkState> = _networkStatus

    fun observeNetwork(context: Context) {
        val connectivityHelper = ConnectivityHelper(context)

        // Collection is tied to viewModelScope and stops when the ViewModel is cleared; each call
        // to observeNetwork launches another collector.
        viewModelScope.launch {
            callbackFlow { networkStateFlow(connectivityHelper) }
                .distinctUntilChanged()
                .collect { status ->
                    _networkStatus.value = status
                }
        }
    }
}
