/*
 * Reports connectivity state and connection type from ConnectivityManager, using the API 23+ path
 * or the older NetworkInfo path depending on SDK version. It also classifies player error codes as
 * HTTP or network failures and installs a process-wide cookie manager. Connection type is one of
 * "not_connected", "mobile", "wifi" or "unknown", and isWifiConnected compares against that same
 * string.
 */
package fr.telrobex.player.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import fr.telrobex.player.core.error.FtvPlayerError
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

internal object NetworkUtil {

    private val LOG_TAG = NetworkUtil::class.java.simpleName

    @JvmStatic
    fun getConnectionType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.M)) {
            getConnectionTypeApi23(connectivityManager)
        } else {
            getConnectionTypeBelowApi23(connectivityManager)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getConnectionTypeApi23(connectivityManager: ConnectivityManager): String {
        if (!isConnectedApi23(connectivityManager)) {
            return "not_connected"
        }
        // Cellular is tested before Wi-Fi, so a network reporting both transports is classed as
        // "mobile". Null capabilities give "unknown".
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return networkCapabilities?.let {
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                "mobile"
            } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                "wifi"
            } else {
                "unknown"
            }
        } ?: "unknown"
    }

    private fun getConnectionTypeBelowApi23(connectivityManager: ConnectivityManager): String {
        if (!isConnectedBelowApi23(connectivityManager)) {
            return "not_connected"
        }
        // The non-null assertion relies on the preceding check, which returned early when
        // activeNetworkInfo was null.
        return when (connectivityManager.activeNetworkInfo!!.type) {
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "unknown"
        }
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.M)) {
            isConnectedApi23(connectivityManager)
        } else {
            isConnectedBelowApi23(connectivityManager)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isConnectedApi23(connectivityManager: ConnectivityManager): Boolean {
        // Only the presence of an active network is tested here, not whether it is validated or
        // currently connected.
        val activeNetwork = connectivityManager.activeNetwork
        return activeNetwork != null
    }

    private fun isConnectedBelowApi23(connectivityManager: ConnectivityManager): Boolean {
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }


    @JvmStatic
    fun isHttpDataSourceErrorCode(code: Int): Boolean {
        // A new list is built on each call, and the result is true when any of the three listed
        // errors carries the given code.
        return listOf(FtvPlayerError.HttpDataSourceExceptionOpen,
                FtvPlayerError.HttpDataSourceExceptionRead,
                FtvPlayerError.HttpDataSourceExceptionClose).any { it.code == code }
    }

    @JvmStatic
    fun isNetworkErrorCode(code: Int): Boolean {
        return listOf(FtvPlayerError.NetworkAccessUnresolvedError,
                FtvPlayerError.NetworkAccessTimeout,
                FtvPlayerError.NetworkAccessUnknownHostError).any { it.code == code }
    }

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        // Because getConnectionType reports "mobile" first, a network with both cellular and Wi-Fi
        // transports returns false here.
        return getConnectionType(context) == "wifi"
    }

    fun enabledDefaultCookieManager() {
        // An existing default handler is left untouched. Otherwise a CookieManager that accepts
        // all cookies becomes the JVM-wide default used by HttpURLConnection-based requests.
        if (CookieHandler.getDefault() == null) {
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            CookieHandler.setDefault(cookieManager)
        }
    }
}
