/*
 * Turns player-page state into a CtaConfig and decides when its call-to-action area has nothing to
 * show.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel

/**
 * Utility class to centralize CTA configuration logic.
 */
object CtaConfigUtils {

    /**
     * Builds the CtaConfig based on the player state.
     */
    fun getConfig(
        viewModel: PlayerPageViewModel,
        hasScheduledEvent: Boolean,
        eventId: String
    ): CtaConfig {
        // The view model answers per event id, while the scheduled-event flag comes straight from
        // the caller.
        val isMediaResult = viewModel.hasSportResults(eventId)

        return CtaConfig(
            isResultEnable = isMediaResult,
            isProgramEnable = hasScheduledEvent,
            iconCtaPrimary = R.drawable.ic_cta_trophy)
    }

    /**
     * True only when result, program and article flags are all false; a config with only isArticle
     * set returns false.
     */
    fun isGone(ctaConfig: CtaConfig): Boolean {
        return !ctaConfig.isResultEnable && !ctaConfig.isProgramEnable && !ctaConfig.isArticle
    }
}
