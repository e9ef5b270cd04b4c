package fr.telrobex.player

import android.content.Context
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.ui.AdsUiManagerImpl
import fr.telrobex.player.ui.ComposeUiManager
import fr.telrobex.player.ui.FtvUiManager
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.UiModule

/**
 * Module UI par défaut pour ftv-maxwell.
 *
 * Cette classe interne instancie les composants d'UI standard en se basant sur les classes
 * concrètes (`FtvUiManager`, `ComposeUiManager`), tout en respectant le contrat du module UI.
 */
internal class FtvUiModule : UiModule {

    /**
     * Returns the classic manager first and its Compose wrapper second. offlineProvider may be
     * null.
     */
    override fun createUiManager(
        context: Context,
        eventsManager: EventsManager,
        offlineProvider: FtvOfflineProvider?
    ): Pair<UiManager, ComposeUiManager> {
        val ui = FtvUiManager(context, eventsManager, offlineProvider)
        // The Compose manager wraps this same FtvUiManager instance rather than a new one.
        return ui to ComposeUiManager(ui)
    }

    override fun createAdsUiManager(
        context: Context,
        eventsManager: EventsManager
    ): AdsUiManagerImpl {
        return AdsUiManagerImpl(context, eventsManager)
    }
}
