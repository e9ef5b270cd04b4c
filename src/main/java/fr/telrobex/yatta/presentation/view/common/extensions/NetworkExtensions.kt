package fr.telrobex.yatta.presentation.view.common.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the active network reaches the internet; false without a context (written from MainFragment). */
fun Context?.hasNetworkConnection(): Boolean {
    val connectivityManager = this?.getSystemService(ConnectivityManager::class.java) ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
