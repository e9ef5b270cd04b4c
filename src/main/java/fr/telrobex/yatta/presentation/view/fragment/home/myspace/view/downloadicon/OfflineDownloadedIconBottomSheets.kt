/*
 * Shows a bottom-sheet dialog for a downloaded-video tab item according to its download state,
 * wiring the confirm and cancel buttons to the fragment's view model and reporting tracking
 * events. Each function builds the dialog, sets both click callbacks, shows it, then reports its
 * visibility with a state label and a properties key. Downloading and paused items share the
 * delete dialog and differ only in that label; failed items get a retry dialog instead.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon

import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.MyDownloadedVideoTabFragment
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.OfflineListType
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog

fun MyDownloadedVideoTabFragment.displayBottomSheetDownloading(item: OfflineListType.Content) {
    val dialog = BottomSheetDialog.newInstance(
        this,
        getString(R.string.dialog_download_delete_message),
        getString(R.string.dialog_download_delete_button),
        getString(R.string.dialog_download_cancel_button)
    )
    // Confirming deletes the download first, then records the click under the delete key.
    dialog.onConfirmationClick = {
        viewModel.deleteDownload(item.videoOffline)
        viewModel.notifyBottomSheetButtonClick(
            "downloading",
            "annuler",
            item.videoOffline,
            AdditionalPropertiesKeys.DOWNLOAD_DELETE
        )
    }
    // Dismissing the delete offer calls continueDownload and records no click event, unlike the
    // confirm path.
    dialog.onCancelClick = {
        viewModel.continueDownload()
    }
    dialog.showDialog()
    viewModel.notifyBottomSheetVisibility(
        "downloading",
        item.videoOffline,
        AdditionalPropertiesKeys.DOWNLOAD_DELETE
    )
}

/**
 * Same texts and actions as the downloading variant; only the tracking label differs.
 */
fun MyDownloadedVideoTabFragment.displayBottomSheetPaused(item: OfflineListType.Content) {
    val dialog = BottomSheetDialog.newInstance(
        this,
        getString(R.string.dialog_download_delete_message),
        getString(R.string.dialog_download_delete_button),
        getString(R.string.dialog_download_cancel_button)
    )
    dialog.onConfirmationClick = {
        viewModel.deleteDownload(item.videoOffline)
        viewModel.notifyBottomSheetButtonClick(
            "waiting",
            "annuler",
            item.videoOffline,
            AdditionalPropertiesKeys.DOWNLOAD_DELETE
        )
    }
    dialog.onCancelClick = {
        viewModel.continueDownload()
    }
    dialog.showDialog()
    viewModel.notifyBottomSheetVisibility(
        "waiting",
        item.videoOffline,
        AdditionalPropertiesKeys.DOWNLOAD_DELETE
    )
}

fun MyDownloadedVideoTabFragment.displayBottomSheetFailed(item: OfflineListType.Content) {
    val dialog = BottomSheetDialog.newInstance(
        this,
        getString(R.string.dialog_download_retry_message),
        getString(R.string.dialog_download_retry_button),
        getString(R.string.dialog_download_cancel_button)
    )
    // Retry needs a Context, which is taken from the dialog at click time rather than from the
    // fragment.
    dialog.onConfirmationClick = {
        viewModel.retryDownload(item.videoOffline, dialog.requireContext())
        viewModel.notifyBottomSheetButtonClick(
            "error",
            "download",
            item.videoOffline,
            AdditionalPropertiesKeys.DOWNLOAD_RETRY
        )
    }
    // Cancelling a failed download leaves it untouched and only records the click.
    dialog.onCancelClick = {
        viewModel.notifyBottomSheetButtonClick(
            "error",
            "annuler",
            item.videoOffline,
            // the built view model takes a key: the other "annuler" buttons' one
            AdditionalPropertiesKeys.DOWNLOAD_DELETE
        )
    }
    dialog.showDialog()
    // Visibility is reported with the retry key, while the cancel click above uses the delete key.
    viewModel.notifyBottomSheetVisibility(
        "error",
        item.videoOffline,
        AdditionalPropertiesKeys.DOWNLOAD_RETRY
    )
}
