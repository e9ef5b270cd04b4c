package unnamed

import android.content.Context

/**
 * Implementation of [VideoEventReporter] that builds recommendation events for videos
 * and sends them through the [RecommendationDataSource2].
 */
class VideoDataRepository(
    private val remoteVideoDatastore: RecommendationDataSource2,
    private val videoEntityDataMapper: TrackingParams2,
    private val userRepository: UserRepository,
    private val savedContentRepository: RecommendationDataSource,
    private val context: Context,
    private val recommendationMapper: VideoEventFactory,
    dispatcherProvider: DispatcherProvider,
) : VideoEventReporter {
    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Sends a user event.
     *
     * @param eventName Event name
     * @param videoId Video identifier
     * @param recommendationId Recommendation identifier
     * @param position Playback position
     * @param duration Total duration of the video
     */
    override suspend fun reportEvent(
        eventName: String,
        videoId: Int,
        recommendationId: String,
        position: Long,
        duration: Long
    ) {
        // The user is read on every call, so each event carries the current profile.
        val user = userRepository.getUser()
        val userProfile = UserProfileMapper.toUserProfile(user, context)
        // The factory takes the video id as a string. The recommendationId is passed through
        // unchanged.
        val event: BaseUserContractsEventServerSide =
            recommendationMapper.createEvent(
                userProfile,
                eventName,
                videoId.toString(),
                recommendationId,
                position,
                duration
            )

        // The event is sent only after it has been fully built from the profile.
        remoteVideoDatastore.sendEvent(event)
    }

    companion object
}
