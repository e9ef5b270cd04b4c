package fr.telrobex.player.offline

import android.content.Context

/**
 * Gives the player the offline provider of the app.
 */
interface OfflineModule {
    fun getOfflineProvider(context: Context): FtvOfflineProvider?
}
