package fr.telrobex.common.data.utils

import android.net.ConnectivityManager
import android.net.Network
import timber.log.Timber

/**
 * Holds the network callback that `Application.initLoggingNetworkCallback` registers. No file
 * defined it; written from that caller (named after the file, a callback that logs): it logs each
 * network that becomes available or is lost.
 */
internal object CategoryCacheQualifier {
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.d("Network available: %s", network)
        }

        override fun onLost(network: Network) {
            Timber.d("Network lost: %s", network)
        }
    }
}
