/*
 * Deletes the download through the view model, then reports the delete click on the in-progress
 * sheet with the DOWNLOAD_DELETE key.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.tracking.models.AdditionalPropertiesKeys

internal class InProgressDownloadDeleteAction(private val fragment: PlayerPageFragment) {

    operator fun invoke() {
        with(fragment.viewModel) {
            deleteDownload()
            notifyBottomSheetButtonClick("en_cours_de_telechargement", "supprimer", AdditionalPropertiesKeys.DOWNLOAD_DELETE)
        }
    }
}
