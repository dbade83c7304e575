/*
 * Holds the system ConnectivityManager that networkStateFlow registers its network callback with.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityHelper(context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
