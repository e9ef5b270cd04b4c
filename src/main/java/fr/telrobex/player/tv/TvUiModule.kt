/*
 * Supplies the TV UI: a TvUiManager wrapped by a ComposeUiManager, plus the ads UI manager.
 */
package fr.telrobex.player.tv

import android.content.Context
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.ui.AdsUiManagerImpl
import fr.telrobex.player.ui.ComposeUiManager
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.UiModule

class TvUiModule : UiModule {
    override fun createUiManager(context: Context, eventsManager: EventsManager, offlineProvider: FtvOfflineProvider?): Pair<UiManager, ComposeUiManager> {
        val tvUiManager = TvUiManager(context, eventsManager, offlineProvider)
        // The Compose manager wraps the same TvUiManager instance that is returned first in the
        // pair.
        val composeUiManager = ComposeUiManager(tvUiManager)
        return Pair(tvUiManager, composeUiManager)
    }

    override fun createAdsUiManager(context: Context, eventsManager: EventsManager) = AdsUiManagerImpl(context, eventsManager)
}
