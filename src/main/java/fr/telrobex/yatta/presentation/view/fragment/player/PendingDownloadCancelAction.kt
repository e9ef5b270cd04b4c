/*
 * Calls continueDownload, then reports the cancel click on the pending sheet with no extra key.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

internal class PendingDownloadCancelAction(private val fragment: PlayerPageFragment) {

    operator fun invoke() {
        fragment.viewModel.continueDownload()
        fragment.viewModel.notifyBottomSheetButtonClick("en_attente", "annuler", null)
    }
}
