/*
 * Publishes the device's network kind as LiveData: onActive sets the current value and registers a
 * default-network callback, and onInactive unregisters it, so updates flow only while observed.
 * Each callback recomputes the kind from the active network's capabilities and posts it from the
 * callback thread, except onLost, which posts NOT_REACHABLE directly.
 */
package fr.evdevio.streamingtagkotlin.providers.environment.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

/**
 * The current network reachability, updated by the system's default-network callbacks while
 * observed.
 */
internal class ReachabilityLiveData : LiveData<ReachabilityType>() {

    private val connectivityManager =
        ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(currentReachability())
        override fun onLost(network: Network) = postValue(ReachabilityType.NOT_REACHABLE)
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
            postValue(currentReachability())
    }

    override fun onActive() {
        // Set synchronously so a new observer gets a value at once, before any callback fires;
        // onActive runs on the main thread, where setting the value directly is allowed.
        value = currentReachability()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    suspend fun refreshReachability() {
        postValue(currentReachability())
    }

    private fun currentReachability(): ReachabilityType {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Wifi is checked first, so a network with both wifi and cellular transports reports WIFI;
        // any other transport gives NOT_REACHABLE.
        return when {
            capabilities == null -> ReachabilityType.NOT_REACHABLE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ReachabilityType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ReachabilityType.MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ReachabilityType.ETHERNET
            else -> ReachabilityType.NOT_REACHABLE
        }
    }
}
