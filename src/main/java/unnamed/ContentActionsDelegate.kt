/*
 * Carries out user actions on a content item: toggling it in the personal list, liking or
 * disliking it, downloading a video and checking list membership. Each action except the
 * membership check first reads the login state from the user repository. Logged-out callers are
 * sent to sign-in and get null back, or nothing at all for downloads. Successful actions report to
 * the user through snackbars, and analytics and recommendation events run on a private coroutine
 * scope, so callers don't wait for tracking. All tracking calls share that one scope, and release
 * cancels it.
 */
package unnamed

import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.models.RecommendationEvent
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The suspend methods run in the caller's coroutine, while tracking work always goes to the
 * internal scope. release stops both that scope and the download delegate.
 */
class ContentActionsDelegate(
    private val downloadActionDelegate: TrackingHelper,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    private val addLikeDislikeUseCase: AddLikeDislikeUseCase,
    private val bookmarksRepository: RemoteDataSource,
    private val recommendationRepository: RecommendationRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val userRepository: UserRepository,
    private val navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourceProvider,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * SupervisorJob keeps one failed tracking launch from cancelling the scope and every later
     * launch with it.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.getDispatcher())
    /**
     * Only the launch in onActionSucceed uses this handler, so a failure while sending the
     * recommendation event or the snackbar is logged there.
     */
    private val exceptionHandler = ErrorTrackingHandler()

    var markerPiano: MarkerPiano? = null

    /**
     * Logs the exception text. The coroutine that failed still ends.
     */
    private class ErrorTrackingHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLoggerInstance.error("Error track action: $exception")
        }
    }


    /**
     * Playlists and events share one label and every other item gets another. The chosen label is
     * inserted into the added-to-list format string before the final text formatting.
     */
    private fun getAddToListMessage(content: TrackedItem): String {
        val contentKind = if (content is PlaylistContentItem || content is EventContent) {
            StringIds.addedPlaylistOrEventLabel
        } else {
            StringIds.addedContentLabel
        }
        val message: String = resourcesProvider.getString(contentKind)

        return TextFormatter.format(resourcesProvider.getFormattedString(StringIds.addedToListMessageFormat, message))
    }

    /**
     * Uses the same type split as the add message, but the chosen string becomes the whole
     * message, with no format string.
     */
    private fun getDeleteFromListMessage(content: TrackedItem): String {
        val contentKind = if (content is PlaylistContentItem || content is EventContent) {
            StringIds.removedPlaylistOrEventMessage
        } else {
            StringIds.removedContentMessage
        }
        val message: String = resourcesProvider.getString(contentKind)

        return TextFormatter.format(message)
    }


    private fun navigateToLogin() {
        navigator.openSignIn()
    }


    /**
     * The returned vote comes from re-reading the stored rating after the write, not from the
     * requested state. A false result skips the read, the snackbar and the events, and yields
     * null.
     */
    private suspend fun handleLikeDislikeResult(
        result: Boolean,
        contentId: Int,
        programPath: String?,
    ): VoteType? {
        return if (result) {
            // getVoteType runs even on a null rating. A missing record and an unmatched rating
            // both fall back to NONE.
            val likeDislikeRating = getLikeDislikeUseCase.getLikeDislike(contentId)?.rating.run {
                VoteType.getVoteType(this)
            } ?: VoteType.NONE
            onActionSucceed(likeDislikeRating, programPath, contentId)
            likeDislikeRating
        } else {
            null
        }
    }

    /**
     * Runs on the internal scope, so like and dislike return without waiting for the
     * recommendation call. A NONE rating still sends the reset event but shows no snackbar.
     */
    private fun onActionSucceed(
        likeDislikeRating: VoteType,
        programPath: String?,
        contentId: Int,
    ) {
        coroutineScope.launch(exceptionHandler) {
            // The program path is preferred as the recommendation id. With no path, content id 42
            // is sent as "42".
            val contentIdString = programPath ?: contentId.toString()
            sendLikeDislikeRecommendationEvent(contentIdString, likeDislikeRating)
            when (likeDislikeRating) {
                VoteType.LIKE -> SnackbarSender.send(
                    message = SnackbarMessage.Info(
                        style = MessageStyle.Default,
                        text = resourcesProvider.getString(StringIds.likedMessage),
                    ),
                )

                VoteType.DISLIKE -> SnackbarSender.send(
                    message = SnackbarMessage.Info(
                        style = MessageStyle.Default,
                        text = resourcesProvider.getString(StringIds.dislikedMessage),
                    ),
                )

                VoteType.NONE -> {}
            }
        }
    }

    /**
     * LIKE and DISLIKE send an event that carries the vote value. A cleared vote sends the default
     * event without one. Both branches read the login state again to get the hint.
     */
    private suspend fun sendLikeDislikeRecommendationEvent(
        contentId: String,
        likeDislikeRating: VoteType,
    ) {
        when (likeDislikeRating) {
            VoteType.LIKE, VoteType.DISLIKE -> {
                val context = userRepository.getLoginState().hint ?: ""
                val event = RecommendationEvent(context, contentId, likeDislikeRating.value)
                recommendationRepository.sendEvent(event)
            }

            VoteType.NONE -> {
                val context = userRepository.getLoginState().hint ?: ""
                val event = RecommendationEvent(context, contentId)
                recommendationRepository.sendDefaultEvent(event)
            }
        }
    }

    /**
     * The click variable carries the given key's value. A null marker makes the launch do nothing.
     */
    private fun trackPianoEvent(pianoEventKey: TrackingKey, markerPiano: MarkerPiano?) {
        coroutineScope.launch {
            markerPiano?.let {
                val customVariables: Map<String, String?> =
                    mapOf(TrackingKey.CLICK.value to pianoEventKey.value)
                val event = AnalyticsEvent.DefaultEvent(
                    markerPiano = it,
                    customVariables = customVariables,
                )
                sendEventUseCase.sendEvent(event)
            }
        }
    }

    /**
     * Every call sends the same two fixed variables: a download click and the downloading feature.
     * A video without a marker sends nothing.
     */
    private fun trackDownloadAction(video: Video2) {
        val customVariable = mapOf(
            TrackingKey.CLICK.value to DownloadStatus.DOWNLOAD.value,
            TrackingKey.FEATURE.value to DownloadStatus.DOWNLOADING.value,
        )
        coroutineScope.launch {
            video.marker?.let { marker ->
                val event = AnalyticsEvent.DefaultEvent(
                    customVariables = customVariable,
                    markerPiano = marker,
                )
                sendEventUseCase.sendEvent(event)
            }
        }
    }

    /**
     * Returns true when the repository reports an add and false when it reports a removal or
     * throws IllegalStateException. It returns null when the user is logged out or the repository
     * reports an error. A logged-out attempt is tracked as a try, while add and remove are tracked
     * only after the repository answers.
     */
    suspend fun addToMyList(content: TrackedItem, markerPiano: MarkerPiano?): Boolean? {
        val loginState = userRepository.getLoginState()
        if (!loginState.enabled) {
            markerPiano?.let {
                trackPianoEvent(TrackingKey.TRY_ADD_TO_LIST_PROGRAM, it)
            }

            navigateToLogin()
            return null
        }

        try {
            // The repository's answer decides which message and tracking key follow; no membership
            // state is held here.
            when (bookmarksRepository.send(content)) {
                ChangeAction.ADD -> {
                    SnackbarSender.send(
                        message = SnackbarMessage.Info(
                            style = MessageStyle.Default,
                            text = getAddToListMessage(content),
                            action = LabeledAction(resourcesProvider.getString(StringIds.openMyListAction)) {
                                // Runs only if the user taps the snackbar action.
                                navigator.openMySpace()
                            },
                        ),
                    )
                    markerPiano?.let {
                        trackPianoEvent(TrackingKey.ADD_TO_LIST_PROGRAM, it)
                    }
                    return true
                }

                ChangeAction.DELETE -> {
                    SnackbarSender.send(
                        message = SnackbarMessage.Info(
                            style = MessageStyle.Default,
                            text = getDeleteFromListMessage(content),
                        ),
                    )
                    markerPiano?.let {
                        trackPianoEvent(TrackingKey.REMOVE_FROM_LIST_PROGRAM, it)
                    }
                    return false
                }

                ChangeAction.ERROR -> {
                    SnackbarSender.send(
                        message = SnackbarMessage.Info(
                            style = MessageStyle.Error,
                            text = resourcesProvider.getString(StringIds.addToListErrorMessage),
                            action = LabeledAction(
                                resourcesProvider.getString(StringIds.errorActionLabel),
                            ),
                        ),
                    )
                    return null
                }
            }
        } catch (e: IllegalStateException) {
            AppLoggerInstance.warn(e, "redirecting to login")
            navigateToLogin()
            return false
        }
    }

    /**
     * The CTA is tracked before the login check, so logged-out taps are counted too. The new state
     * is computed from the current stored rating, and a missing record is read as NONE's value.
     */
    suspend fun dislike(
        contentId: Int,
        programPath: String? = null,
        endDate: Long? = null,
        isVideo: Boolean = true,
        markerPiano: MarkerPiano? = null,
    ): VoteType? {
        markerPiano?.let {
            trackPianoEvent(TrackingKey.DISLIKE_CTA, it)
        }

        val loginState = userRepository.getLoginState()
        if (!loginState.enabled) {
            navigateToLogin()
            return null
        }

        val likeDislike = getLikeDislikeUseCase.getLikeDislike(contentId)?.rating ?: VoteType.NONE.value
        // isVideo picks the type string sent with the vote.
        val type = if (isVideo) {
            "content"
        } else {
            "taxonomy"
        }
        // An already disliked content is reset to no rating
        val like =
            if (likeDislike <= VoteType.DISLIKE.value) VoteType.NONE else VoteType.DISLIKE
        // activeState carries the value of the chosen vote, so clearing a vote is sent as a write
        // of NONE's value.
        val result = addLikeDislikeUseCase.execute(
            LikeDislikeDTO(
                ref = contentId,
                activeState = like.value,
                diffusionEndDate = endDate,
                type = type,
            ),
        )
        return handleLikeDislikeResult(result, contentId, programPath)
    }

    /**
     * The download is tracked before the login check, so logged-out attempts are counted too. The
     * download itself is handed to downloadActionDelegate.
     */
    suspend fun downloadVideo(video: Video2) {
        trackDownloadAction(video)
        val loginState = userRepository.getLoginState()
        if (loginState.enabled) {
            downloadActionDelegate.download(video)
        } else {
            navigateToLogin()
        }
    }

    /**
     * Bookmark ids are strings, so the numeric id is compared through its decimal text. An empty
     * category yields false.
     */
    suspend fun isInMyList(
        contentId: Int,
        category: ContentKind,
    ): Boolean {
        val judgment: (Bookmark) -> Boolean = { it.id == contentId.toString() }

        return bookmarksRepository.fetchCategory(true, category).any(judgment)
    }

    /**
     * Works like dislike but with the LIKE key and threshold. A stored rating below LIKE's value
     * becomes a like, and anything at or above it becomes NONE.
     */
    suspend fun like(
        contentId: Int,
        programPath: String? = null,
        endDate: Long? = null,
        isVideo: Boolean = true,
        markerPiano: MarkerPiano? = null,
    ): VoteType? {
        markerPiano?.let {
            trackPianoEvent(TrackingKey.LIKE_CTA, it)
        }

        val loginState = userRepository.getLoginState()
        if (!loginState.enabled) {
            navigateToLogin()
            return null
        }

        val likeDislike = getLikeDislikeUseCase.getLikeDislike(contentId)?.rating ?: VoteType.NONE.value
        val type = if (isVideo) {
            "content"
        } else {
            "taxonomy"
        }

        // An already liked content is reset to no rating
        val like =
            if (likeDislike < VoteType.LIKE.value) VoteType.LIKE else VoteType.NONE

        val result = addLikeDislikeUseCase.execute(
            LikeDislikeDTO(
                ref = contentId,
                activeState = like.value,
                diffusionEndDate = endDate,
                type = type,
            ),
        )
        return handleLikeDislikeResult(result, contentId, programPath)
    }

    /**
     * Releases the download delegate first, then cancels the shared scope, which stops tracking
     * launches that are still pending. Actions called after this still reach the repositories, but
     * their tracking launches don't run.
     */
    fun release() {
        downloadActionDelegate.release()
        coroutineScope.cancel()
    }

    companion object
}
