/*
 * Turns the playback call-to-action state into button UI state, or into null when there is nothing
 * to show. Each video variant sets the label, the title, the remaining time and the progress.
 * Durations are divided by 60 and rounded to whole minutes, then formatted either as plain text or
 * through a plural string resource.
 */
package unnamed

import android.content.res.Resources

class CtaProgramMapper(private val resources: Resources) {

    /**
     * Null stays null. Kotlin's round sends ties to the even integer, so 89 gives 1.48 and then 1,
     * 90 gives 1.5 and then 2, and 150 gives 2.5 and then 2.
     */
    private fun Int?.durationInMinutes(): Int? = this?.let {
        kotlin.math.round(it / 60f).toInt()
    }

    private fun Int?.formatDuration(): String? = this.durationInMinutes()?.let {
        DurationFormatter.formatDuration(it)
    }

    /**
     * The minute count picks the plural form, and the formatted minutes fill the placeholder in
     * that string.
     */
    private fun Int?.formatDurationQuantity(): String? = this.durationInMinutes()?.let {
        resources.getQuantityString(
            ResourceIds.DURATION_IN_MINUTES,
            it,
            DurationFormatter.formatDuration(it),
        )
    }

    fun mapCtaProgram(ctaProgram: VideoState?): ButtonPlaybackUiState? {
        return when (ctaProgram) {
            // Only the live-ongoing case sets alternate playback. Watch-next takes its label from
            // resources, not from the state. Last-diffusion shows its full duration with no
            // progress.
            VideoState.Absent, null -> null
            is VideoState.LastDiffusion -> ButtonPlaybackUiState(
                buttonLabel = ctaProgram.buttonLabel,
                videoTitle = ctaProgram.videoTitle,
                remainingDuration = ctaProgram.duration.formatDuration(),
                progress = null,
                isAlternatePlayback = false,
            )
            is VideoState.LiveOngoing -> ButtonPlaybackUiState(
                buttonLabel = ctaProgram.buttonLabel,
                videoTitle = ctaProgram.videoTitle,
                remainingDuration = ctaProgram.remainingDuration.formatDurationQuantity(),
                progress = ctaProgram.progress,
                isAlternatePlayback = true,
            )
            is VideoState.WatchNext -> ButtonPlaybackUiState(
                buttonLabel = resources.getString(StringIds.WATCH_NEXT_LABEL),
                videoTitle = ctaProgram.videoTitle,
                remainingDuration = ctaProgram.remainingDuration.formatDurationQuantity(),
                progress = ctaProgram.percentageViewed,
                isAlternatePlayback = false,
            )
        }
    }
}
