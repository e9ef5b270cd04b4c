/*
 * Builds the UI managers for the xp package. A single XpUiManagerImpl serves as the plain
 * UiManager and is also wrapped by a ComposeUiManager, so both halves of the pair act on one
 * object.
 */
package fr.telrobex.player.xp

import android.content.Context

import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.ui.AdsUiManagerImpl
import fr.telrobex.player.ui.ComposeUiManager
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.UiModule

/**
 * Convenient class to link the internal classes from the xp package.
 */
internal class XpUiModule: UiModule {
    override fun createUiManager(
        context: Context,
        eventsManager: EventsManager,
        offlineProvider: FtvOfflineProvider?,
    ): Pair<UiManager, ComposeUiManager> {
        XpUiManagerImpl(context = context, eventsManager = eventsManager, offlineProvider = offlineProvider).also {
            // The return inside also exits createUiManager with this pair.
            return it to ComposeUiManager(it)
        }
    }

    /**
     * Ads UI gets the shared AdsUiManagerImpl with no XP-specific type.
     */
    override fun createAdsUiManager(context: Context, eventsManager: EventsManager): AdsUiManagerImpl =
        AdsUiManagerImpl(context = context, eventsManager = eventsManager)
}
