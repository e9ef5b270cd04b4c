/*
 * Deletes the pending download through the view model, then reports the delete click with the
 * DOWNLOAD_DELETE key.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.tracking.models.AdditionalPropertiesKeys

internal class PendingDownloadDeleteAction(private val fragment: PlayerPageFragment) {

    operator fun invoke() {
        with(fragment.viewModel) {
            deleteDownload()
            notifyBottomSheetButtonClick("en_attente", "supprimer", AdditionalPropertiesKeys.DOWNLOAD_DELETE)
        }
    }
}
