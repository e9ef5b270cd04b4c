/*
 * Describes what a download control shows for one content item, starting from a ready state with
 * the download icon.
 */
package unnamed

import androidx.annotation.DrawableRes

data class DownloadUiState(
    val contentId: String = "",
    val downloadState: DownloadState = DownloadState.ReadyState,
    val progress: AnimationRange = AnimationRange(),
    val label: String = "",
    @DrawableRes val iconRes: Int = R.drawable.ic_download
)
