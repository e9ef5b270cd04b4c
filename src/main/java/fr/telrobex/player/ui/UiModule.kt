package fr.telrobex.player.ui

import android.content.Context

import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider

import kotlin.Pair as KeyValue

interface UiModule {

    /**
     * Returns the view-based manager paired with its Compose counterpart. offlineProvider is
     * optional.
     */
    fun createUiManager(
        context: Context,
        eventsManager: EventsManager,
        offlineProvider: FtvOfflineProvider?,
    ): KeyValue<UiManager, ComposeUiManager>

    fun createAdsUiManager(context: Context, eventsManager: EventsManager): AdsUiManager
}
