/*
 * Builds the UI managers from a context and events manager: a UiManager paired with a
 * ComposeUiManager, plus a separate one for ads.
 */
package fr.telrobex.player.ui

import android.content.Context

import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider

interface UiModule {

    fun createUiManager(
        context: Context,
        eventsManager: EventsManager,
        offlineProvider: FtvOfflineProvider?,
    ): Pair<UiManager, ComposeUiManager>

    fun createAdsUiManager(context: Context, eventsManager: EventsManager): AdsUiManager
}
