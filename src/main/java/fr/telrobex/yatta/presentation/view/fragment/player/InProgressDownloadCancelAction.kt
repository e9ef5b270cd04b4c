/*
 * Calls continueDownload and then reports the cancel click on the in-progress sheet with no extra
 * key.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

internal class InProgressDownloadCancelAction(private val fragment: PlayerPageFragment) {

    operator fun invoke() {
        fragment.viewModel.continueDownload()
        fragment.viewModel.notifyBottomSheetButtonClick("en_cours_de_telechargement", "annuler", null)
    }
}
