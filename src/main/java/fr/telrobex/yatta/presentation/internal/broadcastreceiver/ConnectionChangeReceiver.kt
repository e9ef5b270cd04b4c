/*
 * Reacts to connectivity broadcasts by calling subclass hooks: onConnected when the active network
 * is CONNECTED, onDisconnected when the no-connectivity extra is set.
 */
package fr.telrobex.yatta.presentation.internal.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

abstract class ConnectionChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without extras are dropped, so neither hook fires.
        val extras = intent.extras ?: return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info != null && info.state == NetworkInfo.State.CONNECTED)
            onConnected()
        // This check is independent of the one above, so one broadcast may fire both hooks or
        // neither.
        if (extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
            onDisconnected()
    }

    abstract fun onConnected()
    abstract fun onDisconnected()
}
