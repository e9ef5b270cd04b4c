/*
 * Factory contract for the ads feature: it builds the ad player and a DAI retriever, wires a DAI
 * manager to that retriever, the UI and events managers and a coroutine context, and decides
 * preroll eligibility per video.
 */
package fr.telrobex.player.ads

import android.content.Context
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.scheduler.DaiRetriever
import fr.telrobex.player.manager.DaiManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.UiManager
import kotlin.coroutines.CoroutineContext

interface AdsModule {
    fun createPlayer(): AdsPlayer

    fun createDaiRetriever(context: Context): DaiRetriever

    fun createDaiManager(
        context: Context,
        uiManager: UiManager,
        daiRetriever: DaiRetriever,
        coroutineContext: CoroutineContext,
        eventsManager: EventsManager,
    ): DaiManager

    fun canShowPreroll(ftvVideo: FtvMedia.FtvVideo, inPictureInPictureMode: Boolean): CanShowPreroll
}
