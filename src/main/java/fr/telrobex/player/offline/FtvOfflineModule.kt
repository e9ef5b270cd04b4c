/*
 * Offline module entry point that returns the shared manager from FtvOffline.
 */
package fr.telrobex.player.offline

import android.content.Context

internal class FtvOfflineModule : OfflineModule {
    override fun getOfflineProvider(context: Context): FtvOfflineProvider {
        return FtvOffline.with(context)
    }
}
