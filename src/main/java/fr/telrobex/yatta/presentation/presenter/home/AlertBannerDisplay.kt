/*
 * Shows an alert banner through UserMessageDelegate, and tapping the banner opens url in a custom
 * tab through the view model's navigator.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate

class AlertBannerDisplay(
    private val silent: Boolean,
    private val viewModel: HomeViewModel,
    private val message: String?,
    private val url: String?
) {
    suspend fun show() {
        // Nothing is shown when silent is set or when the home use case reports a cache call.
        if (!silent && !viewModel.getHomeUseCase.isCacheCall()) {
            // Both strings must be non-empty.
            if (message.isNullOrEmpty() || url.isNullOrEmpty()) {
                return
            }
            val state = MessageState.AlertBannerUiState(message) {
                openInAppBrowser(viewModel, url)
            }
            UserMessageDelegate.show(state)
        }
    }

    private fun openInAppBrowser(viewModel: HomeViewModel, url: String) {
        viewModel.navigator.openCustomTab(url)
    }
}
