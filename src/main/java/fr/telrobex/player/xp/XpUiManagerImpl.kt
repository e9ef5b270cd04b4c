/*
 * Extends the shared UI manager for XP use. It exposes controller hiding and a
 * refresh-then-delayed-hide step through XpUiManager, both acting directly on the inherited
 * controllerView, and it keeps the latest player error after the parent has handled it.
 */
package fr.telrobex.player.xp

import android.content.Context

import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.ui.FtvUiManager

/**
 * The most simple version of inheriting [FtvUiManager] for XP use.
 * [hideController] / [updateAndDelayHideController] are made public.
 */
internal class XpUiManagerImpl(context: Context, eventsManager: EventsManager, offlineProvider: FtvOfflineProvider?) : FtvUiManager(context, eventsManager, offlineProvider), XpUiManager {

    /**
     * Null until the first error arrives. After that it holds the most recent error.
     */
    private var exception: FtvPlayerException? = null

    override fun hideController() {
        controllerView.hide()
    }

    override fun onError(exception: FtvPlayerException, media: FtvMedia?) {
        // The parent handles the error first, and only then is it stored here.
        super.onError(exception, media)
        this.exception = exception
    }

    override fun updateAndDelayHideController() {
        // Dimensions are updated before the delayed hide is scheduled.
        controllerView.updateDimensions()
        controllerView.delayHide()
    }
}
