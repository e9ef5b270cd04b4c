/*
 * Registers one connectivity callback, at most once per process, for networks that offer internet
 * over Wi-Fi or cellular, and only if the network-state permission is granted at runtime.
 */
package fr.telrobex.common.data.utils

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Process-wide guard; once it is set it stays true, so later calls do nothing.
 */
private var loggingRegistered = false

@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
internal fun Application.initLoggingNetworkCallback() {
    val networkPermission = ContextCompat.checkSelfPermission(
        applicationContext,
        Manifest.permission.ACCESS_NETWORK_STATE
    )
    // If the permission is missing, nothing happens and the flag stays false, so a later call can
    // still register.
    if (!loggingRegistered && networkPermission == PackageManager.PERMISSION_GRANTED) {
        try {
            val networkRequest: NetworkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            connectivityManager.registerNetworkCallback(
                networkRequest,
                CategoryCacheQualifier.networkCallback
            )
        } catch (e: RuntimeException) {
            Timber.d(e, "Failed to register network callback")
        }
        // Set even when registration threw, so a failed attempt is not retried.
        loggingRegistered = true
    }
}
