/*
 * Turns download status into a download control's UI state: an icon, an optional label, and a
 * range given as fractions of a 0–199 scale. One map overload takes a status with progress and
 * yields a label and a progress-driven range. The other takes an offline video, converts its
 * player state first, and gets a fixed range with no label. Both overloads share the icon choice
 * and the companion constants.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.mapper

import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.AnimationRange
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.design.molecule.models.DownloadStateProgress
import fr.telrobex.yatta.presentation.utils.ResourcesProvider

class DownloadStateMapper(private val resources: ResourcesProvider) {

    /**
     * Only Downloaded and Error get their own icon; Ready, Queued and Downloading all show the
     * download icon.
     */
    private fun toIconRes(downloadState: DownloadState) = when (downloadState) {
        DownloadState.DownloadedState -> R.drawable.ic_ds_video_downloaded
        DownloadState.ErrorState -> R.drawable.ic_ds_error
        else -> R.drawable.ic_ds_download
    }

    /**
     * Progress is a fraction, so 0.456 × 100 truncates to 45 in the percentage string; Ready and
     * every other state share the download label.
     */
    private fun toLabel(downloadStateProgress: DownloadStateProgress) = when (val downloadState = downloadStateProgress.downloadState) {
        is DownloadState.DownloadingState, is DownloadState.QueuedState -> {
            resources.getString(
                R.string.downloading_percentage,
                (downloadStateProgress.progress * PERCENT_MULTIPLIER).toInt()
            )
        }

        is DownloadState.DownloadedState -> resources.getString(R.string.downloaded)
        is DownloadState.ReadyState -> resources.getString(R.string.download)
        else -> resources.getString(R.string.download)
    }

    /**
     * Used where no progress is known, so Downloading ends at progressToFraction(0) = 51/199 ≈
     * 0.256, the start of the progress segment.
     */
    private fun toAnimationRange(downloadStateProgress: DownloadState): AnimationRange = when (downloadStateProgress) {
        is DownloadState.DownloadedState,
        is DownloadState.ReadyState -> {
            AnimationRange(START_ZERO, PROGRESS_READY)
        }

        is DownloadState.QueuedState -> {
            AnimationRange(LABEL_OFFSET_21 / FULL_SCALE, ANIMATION_END_42 / FULL_SCALE)
        }

        is DownloadState.DownloadingState -> {
            AnimationRange(
                end = progressToFraction(START_ZERO)
            )
        }

        else -> {
            AnimationRange()
        }
    }

    /**
     * Gives the same ranges as toAnimationRange except for Downloading, whose end follows real
     * progress: 0.5 gives (51 + 74)/199 ≈ 0.628.
     */
    private fun toProgressAnimationRange(downloadStateProgress: DownloadStateProgress): AnimationRange {
        val downloadState = downloadStateProgress.downloadState

        return when {
            downloadState is DownloadState.ReadyState ||
                downloadState is DownloadState.DownloadedState -> {
                AnimationRange(START_ZERO, PROGRESS_READY)
            }

            downloadState is DownloadState.QueuedState -> {
                AnimationRange(LABEL_OFFSET_21 / FULL_SCALE, ANIMATION_END_42 / FULL_SCALE)
            }

            downloadState is DownloadState.DownloadingState -> {
                AnimationRange(
                    end = progressToFraction(downloadStateProgress.progress)
                )
            }

            else -> {
                AnimationRange()
            }
        }
    }

    /**
     * Maps 0–1 onto 51/199..1: 0 gives ≈0.256 and 1 gives (51 + 148)/199 = 1.0; values outside 0–1
     * are not clamped.
     */
    private fun progressToFraction(progressPercent: Float): Float {
        return PROGRESS_START / FULL_SCALE +
            ((progressPercent * PROGRESS_SCALE) / FULL_SCALE)
    }

    companion object {
        private const val START_ZERO = 0f

        private const val PERCENT_MULTIPLIER = 100f

        /**
         * Every range position is a point on a 0–199 scale divided by this; PROGRESS_START +
         * PROGRESS_SCALE equals it, so full progress reaches exactly 1.0.
         */
        private const val FULL_SCALE = 199f
        private const val PROGRESS_SCALE = 148f
        private const val PROGRESS_START = 51f

        private const val LABEL_OFFSET_20 = 20f

        private const val PROGRESS_EMPTY = 0f
        /**
         * 20/199 ≈ 0.101, the end of the Ready and Downloaded range.
         */
        private const val PROGRESS_READY = LABEL_OFFSET_20 / FULL_SCALE

        private const val LABEL_OFFSET_21 = 21f
        private const val ANIMATION_END_42 = 42f
        private const val PROGRESS_DIVISOR = 199f
    }

    fun map(
        downloadState: DownloadStateProgress,
    ) = DownloadUiState(
        contentId = downloadState.videoId,
        downloadState = downloadState.downloadState,
        progress = toProgressAnimationRange(downloadState),
        label = toLabel(downloadState),
        iconRes = toIconRes(downloadState.downloadState)
    )

    fun map(
        video: VideoOfflineAndActualVideo
    ): DownloadUiState {
        // Converted first so the icon and the range derive from the same DownloadState; no label
        // is passed on this path.
        val state = toDownloadState(video.videoFtv.state)
        return DownloadUiState(
            contentId = video.videoOffline.videoId,
            downloadState = state,
            progress = toAnimationRange(state),
            iconRes = toIconRes(state),
        )
    }

    /**
     * Never yields ReadyState: Completed, the three waiting states and Downloading map directly,
     * and any other player state counts as an error.
     */
    private fun toDownloadState(state: FtvOfflineState) = when (state) {
        FtvOfflineState.Completed -> DownloadState.DownloadedState
        FtvOfflineState.Queued,
        FtvOfflineState.Prepared,
        FtvOfflineState.WaitingForNetwork -> DownloadState.QueuedState
        FtvOfflineState.Downloading -> DownloadState.DownloadingState
        else -> DownloadState.ErrorState
    }
}
