/*
 * Manages the binding to FtvPlayerService and hands its player to the caller. bindService binds
 * with auto-create. When the connection arrives, the service gets a listener whose stop action
 * routes back into stopService. The service then creates its player, which is passed to
 * onServiceConnected. stopService undoes the whole setup only while isBound is true, so it must
 * follow a completed connection.
 */
package fr.telrobex.player.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.util.DeviceUtil

/**
 * Manage binding and service connections
 */
internal class FtvPlayerServiceManager(
    val context: Context,
    val onServiceConnected: (FtvPlayer) -> Unit,
    val onServiceDisconnected: () -> Unit,
    val onLeave: () -> Unit
) {
    var isBound = false
    private val intent = Intent(context, FtvPlayerService::class.java)
    var playerService: FtvPlayerService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            isBound = true
            // Only a LocalBinder is accepted here; any other binder type throws
            // ClassCastException.
            val binder = service as FtvPlayerService.Companion.LocalBinder
            playerService = binder.getService(object : OnServiceActionListener {
                override fun onActionStop(shouldLeave: Boolean) {
                    stopService(shouldLeave)
                }
            })
            playerService?.instantiatePlayer(context)
            // If the service produced no player, the connected callback is never invoked.
            playerService?.player?.let(onServiceConnected)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            // Resetting isBound lets a later bindService call bind again.
            isBound = false
            playerService = null
            onServiceDisconnected()
        }
    }

    fun bindService(context: Context) {
        // This guard skips a second bind while a connection is already active.
        if (!isBound) {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun stopService(shouldLeave: Boolean) {
        // Stop player service only if it was created & bound to the view
        if (isBound) {
            // STOP_FOREGROUND_REMOVE needs API 24. Older versions use the boolean overload, which
            // also removes the notification.
            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.N))
                playerService?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            else
                playerService?.stopForeground(true)

            context.stopService(intent)
            context.unbindService(connection)
            // Clearing the flag here makes any repeated stopService call a no-op.
            isBound = false

            // Clean some ressources
            playerService?.onDestroy()
            playerService = null

            // onLeave runs only after the service is fully torn down, and only when it is
            // requested.
            if (shouldLeave) {
                onLeave()
            }
        }
    }
}
