/*
 * Describes what a download control shows for one content item: its state, progress range, label
 * and icon. The defaults give a ready state, a 0-to-1 range, empty text and the download drawable.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.molecule.displayable.DownloadState

data class DownloadUiState(
    val contentId: String = "",
    val downloadState: DownloadState = DownloadState.ReadyState,
    val progress: AnimationRange = AnimationRange(),
    val label: String = "",
    @DrawableRes
    val iconRes: Int = R.drawable.ic_ds_download,
)
