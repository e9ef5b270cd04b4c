/*
 * Assembles a user's personal content for the home banners from the given section definitions. It
 * first reads the user's form state and returns an all-null PersonalContent when the user has no
 * text or is disabled. For each wanted section type it takes the first matching section, puts a
 * user value into the section id, and starts a concurrent playlist fetch. Recommendations and
 * similar-to-last-watched are fetched only with consent. The results are then awaited in turn and
 * turned into BannerSections by the section transformer.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetUserPersonalContentUseCase(
    private val playlistRepository: ChannelApi,
    private val playbackLocalVideoRepository: ContentApi,
    private val videoOfflineRepository: OfflineVideoRepository,
    private val userRepository: UserRepository,
    private val proxySectionTransformer: SectionTransformer,
    private val tokenProvider: TokenGenerator,
    private val cmpWrapper: CmpWrapper,
    dispatcherProvider: DispatcherProvider,
) {
    private val defaultDispatcher = dispatcherProvider.default

    suspend operator fun invoke(
        sections: List<BannerSection>
    ): PersonalContent = withContext(defaultDispatcher) {
        val user = userRepository.getFormState()
        // The text check runs before the enabled check, so a null text yields the empty result
        // whatever enabled is.
        val userId: String = user.text ?: return@withContext PersonalContent(null, null, null, null, null)
        if (!user.enabled) return@withContext PersonalContent(null, null, null, null, null)

        // Only the first section of each type is used; later sections of the same type are
        // ignored.
        val seeksSectionId =
            sections.firstOrNull { it.type == SectionType.SEEK_VIDEO }?.id
        val bookmarksSectionId =
            sections.firstOrNull { it.type == SectionType.BOOKMARKS }?.id
        val reccSectionId =
            sections.firstOrNull { it.type == SectionType.RECOMMENDATIONS }?.id
        val similarSectionId =
            sections.firstOrNull { it.type == SectionType.SIMILAR_TO_LAST_WATCHED }?.id
        val interestsSectionId =
            sections.firstOrNull { it.type == SectionType.INTERESTS }?.id

        val seeksJob = seeksSectionId?.let {
            async {
                // Seek, bookmark and interest ids replace ":userUId" with the uid, while the
                // consent-gated ids below replace ":userId" with playlistId.
                playlistRepository.getPlaylist(
                    id = it.replace(":userUId", userId)
                )
            }
        }

        val userRecomJob = bookmarksSectionId?.let {
            async {
                playlistRepository.getPlaylist(
                    id = it.replace(":userUId", userId)
                )
            }
        }

        // fallback to hint or title if provided and nonblank, otherwise use uid
        val playlistId = run {
            // For example, hint "  " is blank and is skipped, so title "abc" becomes the
            // playlistId; with no usable hint or title, the uid is used.
            user.hint
                ?.takeIf { it.isNotBlank() }
                ?: user.title
                    ?.takeIf { it.isNotBlank() }
                ?: userId
        }

        // Consent is checked separately for each gated job.
        val reccJob = if (cmpWrapper.hasConsent() && reccSectionId != null) {
            async {
                playlistRepository.getPlaylist(
                    id = reccSectionId.replace(":userId", playlistId)
                )
            }
        } else null

        val similarJob = if (cmpWrapper.hasConsent() && similarSectionId != null) {
            async {
                val result = playlistRepository.getPlaylist(
                    id = similarSectionId.replace(":userId", playlistId)
                )
                // The tag is set on a copy of the fetched playlist.
                result?.copy(originType = "similar-to-last-watched")
            }
        } else null

        val interestsJob = interestsSectionId?.let {
            async {
                playlistRepository.getPlaylistForUser(
                    id = it.replace(":userUId", userId),
                    uid = tokenProvider.createToken(userId)
                )
            }
        }

        // Every job is started before the first await, so the fetches overlap.
        val seekVideos = getUserVideos(seeksJob?.await())
        // The bookmarks section's playlist fills seeks, and the recommendations playlist fills
        // bookmarks.
        val seeks = buildSeeks(userRecomJob?.await())

        val bookmarks = buildBookmarks(reccJob?.await())
        val similarToLastWatched = buildSimilarToLastWatched(similarJob?.await())
        val interests = buildInterests(interestsJob?.await())

        PersonalContent(
            seekVideos = seekVideos,
            seeks = seeks,
            bookmarks = bookmarks,
            similarToLastWatched = similarToLastWatched,
            interests = interests
        )
    }

    private fun buildInterests(playlist: Playlist?): BannerSection? {
        return playlist?.let {
            proxySectionTransformer.transform(it).apply {
                // A null or empty item list becomes an empty list, so an interests section always
                // has non-null items.
                items = items?.takeIf { it.isNotEmpty() } ?: emptyList()
                type = SectionType.INTERESTS
            }
        }
    }

    private fun buildSimilarToLastWatched(
        similarPlaylist: Playlist?
    ): BannerSection? {
        // Return null if result is null or empty
        return similarPlaylist?.let {
            proxySectionTransformer.transform(it).apply {
                val itemsOrNull = items?.takeIf { it.isNotEmpty() }
                if (itemsOrNull != null) {
                    items = itemsOrNull
                    type = SectionType.SIMILAR_TO_LAST_WATCHED
                } else {
                    // Because let and apply are inline, this returns null from
                    // buildSimilarToLastWatched itself.
                    return null
                }
            }
        }
    }

    private fun buildSeeks(
        playlist: Playlist?
    ): BannerSection? {
        return playlist?.let {
            proxySectionTransformer.transform(it)
        }
    }

    private fun buildBookmarks(
        userRecommendationsPlaylist: Playlist?
    ): BannerSection? {
        return userRecommendationsPlaylist?.let {
            proxySectionTransformer.transform(it).apply {
                // Only Video items are kept; null items stay null.
                items = items?.filterIsInstance<Video>()
            }
        }
    }

    private suspend fun getUserVideos(
        playlist: Playlist?
    ): BannerSection? {
        // Local items are fetched even when the playlist is null, and any whose offline video is
        // not found are dropped.
        val userVideos = playbackLocalVideoRepository.fetchItems().mapNotNull {
            getVideoFromResumable(it)
        }
        return playlist?.let {
            val transform = proxySectionTransformer.transform(it)
            transform.items = mergeDistinctById(
                userVideos,
                transform.items?.filterIsInstance<Video>() ?: emptyList()
            )
            transform
        }
    }

    private suspend fun getVideoFromResumable(localVideo: ResumableVideo): Video? {
        return videoOfflineRepository.fetchVideo(localVideo.videoId.toInt())?.apply {
            progress = localVideo.progress
            // The fraction is scaled to a whole percent and truncated, so 0.425 becomes 42.
            setPercentage((localVideo.percentage * 100).toInt())
            resumed = true
        }
    }

    private fun mergeDistinctById(list1: List<Video>, list2: List<Video>): List<Video> {
        // distinctBy keeps the first occurrence, so local videos win: local [5] plus playlist [5,
        // 7] gives local 5, then 7.
        return (list1 + list2).distinctBy { it.id }
    }

    companion object
}
