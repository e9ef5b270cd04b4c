/*
 * Supplies the FreeWheel ad parts to the player: a DAI manager, a DAI retriever backed by
 * MediaTailor, a FreeWheelPlayer and the preroll decision. canShowPreroll returns DISABLED when
 * the preroll is bypassed, the media is not of ID type, picture-in-picture is on, or the gateway
 * has not enabled it. Only after those checks does it apply the time-based CAPPING check.
 */
package fr.telrobex.player.freewheel

import android.content.Context
import fr.telrobex.player.ads.AdsModule
import fr.telrobex.player.ads.CanShowPreroll
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.scheduler.DaiRetriever
import fr.telrobex.player.core.video.NoPrerollCause
import fr.telrobex.player.dai.DaiManagerImpl
import fr.telrobex.player.dai.DaiRetrieverImpl
import fr.telrobex.player.dai.MediaTailorWebService
import fr.telrobex.player.manager.DaiManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import kotlin.coroutines.CoroutineContext

class FreeWheelModule : AdsModule {
    override fun canShowPreroll(ftvVideo: FtvMedia.FtvVideo, inPictureInPictureMode: Boolean): CanShowPreroll = when {
        ftvVideo.bypassPreroll
                || ftvVideo.type != FtvMedia.Type.ID
                || inPictureInPictureMode
                || ftvVideo.infoOeuvre?.markers?.pub?.preroll?.enabled != true -> CanShowPreroll.NO(NoPrerollCause.DISABLED)
        liveCappingFromGateway(ftvVideo) -> CanShowPreroll.NO(NoPrerollCause.CAPPING)
        else -> CanShowPreroll.YES
    }

    override fun createDaiManager(context: Context, uiManager: UiManager, daiRetriever: DaiRetriever, coroutineContext: CoroutineContext, eventsManager: EventsManager): DaiManager =
        DaiManagerImpl(context, uiManager, daiRetriever, coroutineContext, eventsManager)

    override fun createDaiRetriever(context: Context): DaiRetriever = DaiRetrieverImpl(context, MediaTailorWebService.getService(context))

    override fun createPlayer() = FreeWheelPlayer()

    private fun liveCappingFromGateway(ftvVideo: FtvMedia.FtvVideo) =
        System.currentTimeMillis() - latestSlotEnd <= ((ftvVideo.infoOeuvre as? InfoOeuvreVideo)?.capping?.times(1000) ?: 0L)

    companion object {
        // time in ms at which the latest ad slot ended
        internal var latestSlotEnd = 0L
    }
}
