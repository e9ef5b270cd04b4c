/*
 * Gathers every video from the given sections and copies progress onto each one from the first
 * stored resumable entry whose id matches the video's id as text. Videos are updated in place, and
 * unmatched videos are returned unchanged.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class UpdateVideosWatchPercentageUseCase(
    private val localSavedContentDataSource: LocalSavedContentDataSource,
) {

    suspend fun updateWatchPercentages(section: List<BannerSection>): List<TrackedItem> {
        val distantSavedContent =
            localSavedContentDataSource.getResumableVideos()

        return section
            .mapNotNull(BannerSection::items)
            .flatten()
            .filterIsInstance<Video>()
            .onEach { video ->
                distantSavedContent.firstOrNull { it.videoId == video.id.toString() }
                    ?.let {
                        // For example, 0.756 gives 75, since toInt truncates.
                        video.percentage = (it.percentage * 100).toInt()
                        video.hasProgress = true
                    }
            }
    }
}
