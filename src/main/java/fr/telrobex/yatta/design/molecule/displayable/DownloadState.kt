/*
 * Models a download control as a sealed set of singleton states, each marking a start and end
 * fraction of a bar 451 units wide. nextState and previousState step through a fixed cycle of
 * states. Only DownloadingState accepts progress: getProgressValue maps it into that state's
 * segment and stores it. Because every state is an object, each state's currentProgress is one
 * value shared by all callers.
 */
package fr.telrobex.yatta.design.molecule.displayable

sealed class DownloadState(val start: Float = 0f, val end: Float = 0f, progress: Float = 0f) {

    /**
     * Starts at the constructor's progress, which is zero for every state, and changes only
     * through getProgressValue.
     */
    var currentProgress: Float = progress
        private set

    // Maps a progress percentage onto the downloading segment of the bar
    fun getProgressValue(progressPercent: Float) = when (this) {
        // Example: 0.5f gives (0.5*364 + 52)/451 ≈ 0.52, and 1f gives 416/451 ≈ 0.922. The result
        // is also kept in the single shared object's currentProgress.
        DownloadingState -> (progressPercent * PROGRESS_SPAN / TOTAL_WIDTH + DOWNLOADING_START)
            .also { currentProgress = (it) }

        else -> {
            // Every other state throws, so callers must check for DownloadingState first.
            throw Exception("Not allowed to set progress value at this state: ${this::class.java}")
        }
    }

    /**
     * Cycles Ready, Queued, Downloading, Downloaded, Error, then back to Ready; Cancel also leads
     * to Ready.
     */
    fun nextState(): DownloadState {
        return when (this) {
            ReadyState -> QueuedState
            QueuedState -> DownloadingState
            DownloadingState -> DownloadedState
            DownloadedState -> ErrorState
            ErrorState, CancelState -> ReadyState
        }
    }

    /**
     * Cancel, Error and Ready stay where they are, and Queued falls back to Ready.
     */
    fun previousState(): DownloadState {
        return when (this) {
            CancelState -> CancelState
            ReadyState, QueuedState -> ReadyState
            ErrorState -> ErrorState
            DownloadingState -> QueuedState
            DownloadedState -> DownloadingState
        }
    }

    data object QueuedState : DownloadState(
        start = ZERO_OFFSET,
        end = QUEUED_END,
        progress = ZERO_OFFSET
    )

    data object DownloadingState : DownloadState(
        start = DOWNLOADING_START,
        end = DOWNLOADING_END,
        progress = ZERO_OFFSET
    )

    data object DownloadedState : DownloadState(
        start = DOWNLOADED_START,
        end = DOWNLOADED_END,
        progress = ZERO_OFFSET
    )

    data object CancelState : DownloadState(start = 0f, end = END_OFFSET, progress = ZERO_OFFSET)

    data object ErrorState : DownloadState(start = 0f, end = END_OFFSET, progress = ZERO_OFFSET)

    data object ReadyState : DownloadState(start = 0f, end = END_OFFSET, progress = ZERO_OFFSET)

    companion object {
        private const val TOTAL_WIDTH = 451f
        private const val ZERO_OFFSET = 0f

        private const val TOTAL_WIDTH_ALT = 451f
        private const val ICON_PADDING = 13f
        private const val ICON_SIZE = 51f

        private const val ICON_SIZE_LARGE = ICON_SIZE + 1f

        private const val BAR_WIDTH = 416f
        /**
         * 416 - 52 = 364, the width progress sweeps from DOWNLOADING_START to DOWNLOADED_START.
         */
        private const val PROGRESS_SPAN = BAR_WIDTH - ICON_SIZE_LARGE
        private const val TOP_OFFSET = ZERO_OFFSET
        private const val BOTTOM_OFFSET = ZERO_OFFSET
        private const val END_OFFSET = ZERO_OFFSET

        private const val QUEUED_END = (ICON_SIZE + (2 * TOP_OFFSET)) / TOTAL_WIDTH

        /**
         * 52/451 ≈ 0.115, just past QUEUED_END at 51/451 ≈ 0.113.
         */
        private const val DOWNLOADING_START = (ICON_SIZE_LARGE + (2f * TOP_OFFSET)) / TOTAL_WIDTH
        private const val DOWNLOADED_START =
            (BAR_WIDTH + BOTTOM_OFFSET + (2 * END_OFFSET)) / TOTAL_WIDTH

        /**
         * END_OFFSET is 0, so this equals DOWNLOADED_START, 416/451 ≈ 0.922.
         */
        private const val DOWNLOADING_END =
            DOWNLOADED_START + (2f * + END_OFFSET / TOTAL_WIDTH)

        private const val DOWNLOADED_END = 1f
    }

}
