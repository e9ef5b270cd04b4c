/*
 * Builds an IntentFilter from the subclass's action list and registers it through the flagged base
 * class. Each received intent is then forwarded to onPlayerReceive only when its player UUID extra
 * equals this receiver's UUID.
 */
package fr.telrobex.player.core.broadcast

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Base class for player broadcast receivers.
 * It checks if the event concerns the playerUUID.
 */
abstract class FtvPlayerBroadcastReceiver(
        context: Context,
        private val playerUUID: String
) : FlagedLocalBroadcastReceiver(context) {

    fun register() {
        val filter = IntentFilter()
        for (action in getActionFilter()) {
            filter.addAction(action)
        }
        super.register(filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (isPlayerConcerned(intent)) {
            onPlayerReceive(context, intent)
        }
    }

    private fun isPlayerConcerned(intent: Intent): Boolean {
        // An intent without the UUID extra yields null, which never equals the non-null
        // playerUUID, so it is dropped.
        return (playerUUID == intent.getStringExtra("fr.telrobex.player.EXTRA_PLAYER_UUID"))
    }

    abstract fun getActionFilter(): Array<String>

    open fun onPlayerReceive(context: Context, intent: Intent){}
}
