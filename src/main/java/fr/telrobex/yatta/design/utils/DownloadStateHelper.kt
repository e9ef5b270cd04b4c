/*
 * Works out, from a download state and a progress percentage, the progress value to show and the
 * label string for the download control.
 */
package fr.telrobex.yatta.design.utils

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.molecule.displayable.DownloadState

class DownloadStateHelper(
    private val downloadState: DownloadState,
    private val progressPercent: Float
) {
    /**
     * Only DownloadingState uses progressPercent. The other listed states take their own fixed
     * start or end value, and any state not listed gives 0.
     */
    val targetProgress: Float = when (downloadState) {
        is DownloadState.ReadyState -> downloadState.start
        is DownloadState.QueuedState -> downloadState.end
        is DownloadState.DownloadingState -> downloadState.getProgressValue(progressPercent)
        is DownloadState.DownloadedState -> downloadState.end
        else -> 0f
    }

    /**
     * QueuedState shares the downloading label, and any other state, ReadyState included, gets the
     * plain download label.
     */
    val labelResource: Int = when (downloadState) {
        is DownloadState.QueuedState,
        is DownloadState.DownloadingState -> R.string.downloading
        is DownloadState.DownloadedState -> R.string.downloaded
        else -> R.string.download
    }
}
