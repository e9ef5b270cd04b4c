package unnamed

/**
 * Maps domain-level Video information to UI models required for progress bar rendering.
 */
class VideoProgressMapper {

    /**
     * Creates a [CardProgress] for a given video, encapsulating progress, style, and size.
     * Returns null if no progress should be displayed.
     */
    fun toProgressModel(
        item: Video2,
        progressBarType: ProgressModel,
        progressBarSize: ProgressSize = ProgressSize.Medium
    ): CardProgress? {
        // Always passes false, so watched and nearly-complete bars here use DEFAULT_OLD style.
        val displayableProgress = resolveProgress(video = item, isHorizontalCard = false)
        return displayableProgress?.let { displayable ->
            val progressFloat = displayable.progressBarValue / 100f
            // Only exactly zero is lifted to 0.01; every other value passes through unchanged.
            val adjusted = if (progressFloat == 0f) 0.01f else progressFloat  // Prevent zero-value visuals
            CardProgress(adjusted, progressBarType, progressBarSize)
        }
    }

    /**
     * Determines the correct visual style and value for a given video's progress.
     * Handles live, completed, and partially watched states.
     */
    fun resolveProgress(
        video: Video2,
        isHorizontalCard: Boolean
    ): DisplayableProgressBar? = when {
        // Live is checked first, so a live video never shows watch progress.
        video.isLive -> DisplayableProgressBar(ProgressBarType.LIVE, video.liveProgress)
        video.hasWatchProgress -> DisplayableProgressBar(styleFor(isHorizontalCard), video.watchedPercentage())
        // Reached only without watch progress; above 95, e.g. 96, displays as 100.
        isNearlyComplete(video.watchedPercentage()) -> DisplayableProgressBar(styleFor(isHorizontalCard), 100)
        else -> null
    }

    private fun styleFor(isHorizontalCard: Boolean) =
        if (isHorizontalCard) ProgressBarType.REPLAY else ProgressBarType.DEFAULT_OLD

    // Defines threshold for near-completion (more than 95% watched) to round display to 100%
    fun isNearlyComplete(percentage: Int): Boolean = percentage > 95

    companion object
}
