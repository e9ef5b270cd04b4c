/*
 * Pairs a DownloadState with a progress value and a video id; defaults to ReadyState at zero.
 */
package fr.telrobex.yatta.design.molecule.models

import fr.telrobex.yatta.design.molecule.displayable.DownloadState

data class DownloadStateProgress(
    val downloadState: DownloadState = DownloadState.ReadyState,
    val progress: Float = 0f,
    val videoId: String = "",
)
