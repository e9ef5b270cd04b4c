/*
 * Composable content for the rugby call to action, showing the stored event title with the given
 * config.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.compose.runtime.Composable

import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.design.compose.CtaRugbyWCPlayerContainer

internal class RugbyWorldCupCtaContent(
    private val eventTitle: String,
    private val ctaConfig: CtaConfig,
    private val fragment: PlayerPageFragment
) {
    @Composable
    operator fun invoke() {
        // A result click first tracks the event through the view model, then opens the results
        // page on the fragment.
        CtaRugbyWCPlayerContainer(
            title = eventTitle,
            onResultClicked = {
                fragment.viewModel.trackResultEventClick()
                fragment.openResultsPage()
            },
            ctaConfig = ctaConfig
        )
    }
}
