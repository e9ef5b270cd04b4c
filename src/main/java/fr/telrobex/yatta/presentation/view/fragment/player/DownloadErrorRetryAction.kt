/*
 * Retries the download through the view model, using the dialog's context.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog

// Retry action of the download error bottom sheet
internal class DownloadErrorRetryAction(private val fragment: PlayerPageFragment, private val dialog: BottomSheetDialog) {

    operator fun invoke() {
        // Retry runs first and the click is reported afterwards, with the DOWNLOAD_RETRY key, on
        // the same view model.
        with(fragment.viewModel) {
            retryDownload(dialog.requireContext())
            notifyBottomSheetButtonClick("erreur", "relancer", AdditionalPropertiesKeys.DOWNLOAD_RETRY)
        }
    }
}
