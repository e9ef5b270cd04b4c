/*
 * Composable content for the live-program call to action, built from a stored config, fragment and
 * event id.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.compose.runtime.Composable

import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.design.compose.CtaLiveProgramContainer

internal class ProgramEventCtaContent(
    private val ctaConfig: CtaConfig,
    private val fragment: PlayerPageFragment,
    private val eventId: String
) {
    @Composable
    operator fun invoke() {
        // The button tracks the EPG click before navigating, then opens the event EPG fragment
        // with the stored id, the fragment title, an empty string and false.
        CtaLiveProgramContainer(
            ctaConfig = ctaConfig,
            onClickProgramButton = {
                fragment.viewModel.trackEpgEventClick()
                fragment.openEventEpgFragment(eventId, fragment.title, "", false)
            }
        )
    }
}
