/*
 * Builds the signed-in user's personal home sliders. It picks one server link per slider type from
 * the given sections and fills in user identifiers. It starts the playlist fetches concurrently on
 * the default dispatcher, then awaits each one and maps it to a Section. The continue-watching
 * slider puts locally stored resumable offline videos ahead of server videos and drops repeated
 * ids. Recommendation-based sliders are fetched only when the consent wrapper allows
 * recommendations. A disconnected user, or one without a uid, gets a result whose slots are all
 * null.
 */
package fr.telrobex.yatta.domain.home

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.Section.Playlist
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetUserPersonalContentUseCase(
    private val playlistRepository: PlaylistRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val userRepository: UserInfoRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val tokenProvider: AuthTokenProvider,
    private val cmpWrapper: CmpWrapper,
    dispatcherProvider: DispatcherProvider,
) {
    /**
     * All of invoke runs on this dispatcher through withContext, including the local repository
     * reads done while mapping.
     */
    private val dispatcher = dispatcherProvider.default

    companion object {
        /**
         * Replaced by the account uid in the continue-watching, bookmarks and interests links.
         */
        private const val USER_UID_PLACEHOLDER = ":userUId"
        /**
         * Replaced by the tracking id in the recommendations and similar-to-last-watched links.
         */
        private const val USER_ID_PLACEHOLDER = ":userId"
    }

    // -- Mappers ---------------------------------------------------------------------------------
    // Map a raw [Playlist] to a section of a given type.
    // Called once after the fetches have completed.

    private fun mergeDistinctVideos(continueWatching: List<Video>, serverVideos: List<Video>): List<Video> {
        // HashSet.add returns false for an id already seen, so the first occurrence wins.
        // Continue-watching comes first, so local [5, 7] and server [7, 9] give [5, local 7, 9].
        val seen = HashSet<Int>()
        val result = ArrayList<Video>()
        for (video in continueWatching + serverVideos) {
            if (seen.add(video.id)) {
                result.add(video)
            }
        }
        return result
    }

    /**
     * A null playlist gives no section. Null or empty contents become an empty list, so the
     * interests section is still returned.
     */
    private fun Playlist?.toInterestsSection(): Section? {
        val playlist = this ?: return null
        return proxySectionTransformer.transform(playlist).apply {
            contents = contents?.takeIf { it.isNotEmpty() } ?: emptyList()
            type = SectionType.INTERESTS
        }
    }

    /**
     * The return null inside apply leaves the whole function, so null or empty contents drop this
     * section. This differs from interests, which are kept when empty.
     */
    private fun Playlist?.toSimilarToLastWatchedSection(): Section? {
        val playlist = this ?: return null
        return proxySectionTransformer.transform(playlist).apply {
            contents = contents?.takeIf { it.isNotEmpty() } ?: return null
            type = SectionType.SIMILAR_TO_LAST_WATCHED
        }
    }

    /**
     * Maps the playlist as is, with no type override and no content filtering.
     */
    private fun Playlist?.toSection(): Section? = this?.let { proxySectionTransformer.transform(it) }

    /**
     * Only Video entries are kept. Null contents stay null.
     */
    private fun Playlist?.toVideosOnlySection(): Section? {
        val playlist = this ?: return null
        return proxySectionTransformer.transform(playlist).apply {
            contents = contents?.filterIsInstance<Video>()
        }
    }

    // -- Seek videos slider ----------------------------------------------------------------------
    private suspend fun Playlist?.getSectionWithOfflineVideos(): Section? {
        // The local resumable list is read before the null check below, so it is read even when
        // there is no playlist. mapNotNull drops entries with no stored offline video.
        val continueWatching =
            playbackLocalVideoRepository
                .getOfflineResumableVideo()
                .mapNotNull { it.applyResumableProgress() }
        val baseSection = this.toSection() ?: return null
        // Any server entries that are not Video are discarded from this slider.
        val serverVideos = baseSection.contents?.filterIsInstance<Video>() ?: emptyList()
        val merged = mergeDistinctVideos(continueWatching, serverVideos)
        return baseSection.apply {
            contents = merged
        }
    }

    /**
     * Returns null when the offline repository has no video for the id, and videoId is converted
     * with toInt. The percentage is scaled by 100 and truncated, so 0.456 becomes 45.
     */
    private fun ResumableVideo.applyResumableProgress(): Video? =
        videoOfflineRepository.getVideo(this.videoId.toInt())?.apply {
            progress = this@applyResumableProgress.progress
            percentage = (this@applyResumableProgress.percentage * 100).toInt()
            isResumable = true
        }

    // ---------------------------------------------------------------------------------------------
    // Invoke
    // ---------------------------------------------------------------------------------------------

    suspend operator fun invoke(sections: List<Section>): UserSlidersResult =
        withContext(dispatcher) {
            val userInfo = userRepository.getUserInfo()
            val uid = userInfo.uid

            // Without a connected user and a uid no links can be filled in, so nothing is fetched.
            if (!userInfo.isConnected || uid == null) {
                return@withContext UserSlidersResult(null, null, null, null, null)
            }

            // Collect raw server links.
            val continueWatchingLink =
                sections.firstOrNull { it.type == SectionType.SEEK_VIDEO }?.link
            val bookmarksLink = sections.firstOrNull { it.type == SectionType.BOOKMARKS }?.link
            val recommendationsLink =
                sections.firstOrNull { it.type == SectionType.RECOMMENDATIONS }?.link
            val similarToLastWatchedLink =
                sections.firstOrNull { it.type == SectionType.SIMILAR_TO_LAST_WATCHED }?.link
            val interestsLink = sections.firstOrNull { it.type == SectionType.INTERESTS }?.link

            // Fire fetches concurrently — skip if the link is absent.
            val deferredContinueWatching =
                continueWatchingLink?.let { link ->
                    async {
                        // The async blocks are children of the withContext scope, so the fetches
                        // run in parallel while the later ones are still being started.
                        playlistRepository.getPlaylist(
                            link.replace(USER_UID_PLACEHOLDER, uid),
                        )
                    }
                }
            val deferredBookmarks =
                bookmarksLink?.let { link ->
                    async {
                        playlistRepository.getPlaylist(link.replace(USER_UID_PLACEHOLDER, uid))
                    }
                }
            // publicId is used if non-blank, else advertisingId if non-blank, else uid. The result
            // is never blank unless uid is.
            val trackingUserId =
                userInfo.publicId?.takeIf { it.isNotBlank() }
                    ?: userInfo.advertisingId?.takeIf { it.isNotBlank() }
                    ?: uid
            val deferredRecommendations =
                if (cmpWrapper.isRecommendationAllowed()) {
                    recommendationsLink?.let { link ->
                        async {
                            playlistRepository.getPlaylist(
                                link.replace(USER_ID_PLACEHOLDER, trackingUserId),
                            )
                        }
                    }
                } else {
                    null
                }
            val deferredSimilarToLastWatched =
                if (cmpWrapper.isRecommendationAllowed()) {
                    similarToLastWatchedLink?.let { link ->
                        async {
                            playlistRepository.getPlaylist(
                                link.replace(USER_ID_PLACEHOLDER, trackingUserId),
                            )
                        }
                    }
                } else {
                    null
                }
            val deferredInterests =
                interestsLink?.let { link ->
                    async {
                        // The interests link uses the uid placeholder, while the two
                        // recommendation links use the tracking id.
                        val interestsUrl = link.replace(USER_UID_PLACEHOLDER, uid)
                        // The bearer token is fetched inside the async, so getting it overlaps
                        // with the other fetches.
                        val bearerToken = tokenProvider(uid)
                        playlistRepository.getInterests(
                            interestsUrl,
                            bearerToken,
                        )
                    }
                }

            // Await and map each slider in turn.
            UserSlidersResult(
                deferredContinueWatching?.await().getSectionWithOfflineVideos(),
                deferredBookmarks?.await().toSection(),
                deferredRecommendations?.await().toVideosOnlySection(),
                deferredSimilarToLastWatched?.await()?.copy(originType = "similar-to-last-watched")
                    .toSimilarToLastWatchedSection(),
                deferredInterests?.await().toInterestsSection(),
            )
        }
}
