/*
 * Builds a video's recommendation list from two sources: sliders from the video content
 * repository, then playlist items reached through a link card on the player replay page. A missing
 * page, link or playlist adds nothing, so the result may be empty but is never null.
 */
package unnamed

class GetRecommendationForVideoUseCase(
    private val playerReplayPageRepository: PlayerReplayRecoSource,
    private val videoContentRepository: VideoContentRepositoryContract,
    private val playlistRepository: ChannelApi,
) {

    private suspend fun extractRecommendationSliders(page: PlayerReplayPage.Content): List<ContentItem2> {
        // Only the first ContentCard.Link is followed, and its url is used as the playlist
        // address.
        val certificateUrl = page.collections.filterIsInstance<ContentCard.Link>().firstOrNull()?.url
            ?: return emptyList()
        val playlist = playlistRepository.getPlaylist(certificateUrl)
        return playlist?.items ?: emptyList()
    }

    suspend operator fun invoke(
        idVideo: Int,
        filterSectionLink: Boolean = false,
    ): List<ContentItem2> {
        val playerReplayPage = playerReplayPageRepository.getPlayerReplayPage(
            brightcoveId = idVideo.toString(),
            filterSectionLink = filterSectionLink,
        )
        val recoRecommendations = playerReplayPage
            ?.let { extractRecommendationSliders(it) }
            .orEmpty()
        val recommendations = videoContentRepository.getSliders(idVideo).orEmpty()

        // Repository sliders come first, then playlist items, so three sliders and two items give
        // five entries.
        return recommendations + recoRecommendations
    }
}
