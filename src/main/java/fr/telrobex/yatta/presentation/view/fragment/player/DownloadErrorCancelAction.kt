/*
 * Reports a cancel click on the error sheet to the view model, passing no extra key.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

internal class DownloadErrorCancelAction(private val fragment: PlayerPageFragment) {

    operator fun invoke() {
        fragment.viewModel.notifyBottomSheetButtonClick("erreur", "annuler", null)
    }
}
