/*
 * Handles a CTA button press according to its configured type. An event opens by its path, results
 * open the universal link in a browser, and an action URL opens in a custom tab. Any other type
 * does nothing.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import fr.telrobex.yatta.design.molecule.models.NewCtaType

internal class RedirectButtonClickAction(
    private val config: NewCtaConfig,
    private val viewModel: NewPlayerViewModel
) {
    suspend fun handle() {
        when (config.type) {
            // A missing path is passed as an empty string.
            NewCtaType.EVENT -> viewModel.navigator.openEvent(config.path ?: "")
            NewCtaType.RESULTS -> viewModel.openUniversalLinkInBrowser()
            NewCtaType.ACTION_URL -> viewModel.navigator.openCustomTab(config.path.toString())
            else -> {}
        }
    }
}
