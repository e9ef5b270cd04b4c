/*
 * Handles a user's actions on a piece of content: adding it to or removing it from their list,
 * liking or disliking it, and downloading it. Each public suspend method first checks whether the
 * user is signed in through userRepository and opens the sign-in screen if they are not. Otherwise
 * it calls the bookmark repository, the like/dislike use cases or the download delegate, and turns
 * the result into a snackbar and a tracking event. Tracking, recommendation and like/dislike
 * snackbar work is launched on this class's own scope and is not awaited. onCleared must be called
 * when the owner goes away, because it stops the download delegate and cancels that scope.
 */
package fr.telrobex.yatta.presentation.delegate

import fr.telrobex.common.domain.AddLikeDislikeUseCase
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.models.RecommendationEvent
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.ADD_TO_LIST_PROGRAM
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.DISLIKE_CTA
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.LIKE_CTA
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.REMOVE_FROM_LIST_PROGRAM
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.TRY_ADD_TO_LIST_PROGRAM
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoEventDownloadKeys
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.SnackbarType
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class ContentActionsDelegate(
    private val downloadActionDelegate: DownloadActionDelegate,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    private val addLikeDislikeUseCase: AddLikeDislikeUseCase,
    private val bookmarksRepository: FakeBookmarksRepository,
    private val recommendationRepository: RecommendationRepository,
    internal val sendEventUseCase: SendEventUseCase,
    private val userRepository: UserRepository,
    private val navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourcesProvider,
    val dispatcherProvider: DispatcherProvider
) {

    /**
     * Inside the public actions, a parameter with the same name hides this property, so those
     * methods send tracking events with the marker passed in, not with this value.
     */
    var markerPiano: MarkerPiano? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the other fire-and-forget jobs. The
     * scope runs on the IO dispatcher and lives until onCleared cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /**
     * Only the launch in notifySuccess uses this handler. It logs a failed recommendation event or
     * snackbar there instead of letting the failure escape.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            Timber.e("Error track action: $exception")
        }

    /**
     * Toggles the content in the user's list and reports the outcome: true if it was added, false
     * if it was removed or an IllegalStateException sent the user to sign-in, and null if the user
     * is signed out or the repository returned ERROR.
     */
    suspend fun addToMyList(
        content: Content,
        markerPiano: MarkerPiano? = null,
    ): Boolean? {
        if (!userRepository.getUserInfo().isConnected) {
            // A signed-out attempt is still tracked, with the try-add key, before the redirect.
            markerPiano?.let { launchPianoEventWithMarker(TRY_ADD_TO_LIST_PROGRAM, it) }
            goToSignIn()
            return null
        }

        return try {
            // The repository decides whether to add or remove, so the returned status is the only
            // way to know which snackbar and event apply.
            when (bookmarksRepository.setBookmark(content)) {
                BookmarkStatus.ADD -> {
                    UserMessageDelegate.show(
                        messageState = MessageState.SnackbarUiState(
                            snackBarType = SnackbarType.Check,
                            message = addToListMessage(content),
                            action = DialogAction(resourcesProvider.getString(R.string.offline_video_snakbar_succeed_button)) {
                                // The snackbar's button takes the user to the screen that holds
                                // their list.
                                navigator.openMySpace()
                            })
                    )
                    markerPiano?.let { launchPianoEventWithMarker(ADD_TO_LIST_PROGRAM, it) }
                    true
                }

                BookmarkStatus.DELETE -> {
                    UserMessageDelegate.show(
                        messageState = MessageState.SnackbarUiState(
                            snackBarType = SnackbarType.Check,
                            message = removeFromListMessage(content)
                        )
                    )
                    markerPiano?.let { launchPianoEventWithMarker(REMOVE_FROM_LIST_PROGRAM, it) }
                    false
                }

                BookmarkStatus.ERROR -> {
                    UserMessageDelegate.show(
                        messageState = MessageState.SnackbarUiState(
                            snackBarType = SnackbarType.Error,
                            message = resourcesProvider.getString(R.string.set_favorite_error_message),
                            action = DialogAction(
                                resourcesProvider.getString(R.string.snackbar_closing_button)
                            )
                        )
                    )
                    null
                }
            }
        } catch (e: IllegalStateException) {
            Timber.d(e, "redirecting to login")
            goToSignIn()
            false
        }
    }

    /**
     * For example, a Program or an Event puts the this_is_program text into the add-to-list format
     * string, and the whole message is then capitalized.
     */
    private fun addToListMessage(content: Content) = resourcesProvider.getString(
        R.string.add_to_list_optout_snackbar_content,
        resourcesProvider.getString(
            if (content is Program || content is Event) R.string.this_is_program
            else R.string.this_is_video
        )
    ).capitalized()

    /**
     * Unlike addToListMessage, this chooses a whole string per content kind and does not format
     * one string into another.
     */
    private fun removeFromListMessage(content: Content) = resourcesProvider.getString(
        if (content is Program || content is Event) R.string.remove_from_list_optout_snackbar_program
        else R.string.remove_from_list_optout_snackbar_video
    ).capitalized()

    /**
     * Builds a one-entry map from the CLICK key to the value of the given event key.
     */
    private fun clickProperties(pianoEvent: AdditionalPropertiesKeys) =
        mapOf(AdditionalPropertiesKeys.CLICK.value to pianoEvent.value)

    private fun goToSignIn() = navigator.openSignIn()

    /* LIKE / DISLIKE */
    suspend fun like(
        contentId: Int,
        programPath: String? = null,
        endDate: Long? = null,
        isVideo: Boolean = true,
        markerPiano: MarkerPiano? = null
    ): LikeDislikeRating? {
        // The like tap is tracked before the sign-in check, so taps from signed-out users are
        // counted too.
        markerPiano?.let { launchPianoEventWithMarker(LIKE_CTA, it) }

        if (!userRepository.getUserInfo().isConnected) {
            goToSignIn()
            return null
        }

        // Content with no stored record is treated as having NONE's value.
        val current = getLikeDislikeUseCase(contentId)?.rating ?: LikeDislikeRating.NONE.value
        // An already liked content gets its rating reset
        val nextRating =
            if (current >= LikeDislikeRating.LIKE.value) LikeDislikeRating.NONE else LikeDislikeRating.LIKE

        val likeDislikeDTO = LikeDislikeDTO(
            content = contentId,
            endDate = endDate,
            type = if (isVideo) CONTENT_TYPE else TAXONOMY_TYPE,
            rating = nextRating.value
        )

        // Returns null if the write fails; otherwise returns the rating read back from storage.
        return handleRating(
            addLikeDislikeUseCase.invoke(likeDislikeDTO),
            contentId,
            programPath
        )
    }

    suspend fun dislike(
        contentId: Int,
        programPath: String? = null,
        endDate: Long? = null,
        isVideo: Boolean = true,
        markerPiano: MarkerPiano? = null
    ): LikeDislikeRating? {
        // As in like, the tap is tracked before the sign-in check.
        markerPiano?.let { launchPianoEventWithMarker(DISLIKE_CTA, it) }

        if (!userRepository.getUserInfo().isConnected) {
            goToSignIn()
            return null
        }

        // Mirror of like: a rating at or below DISLIKE's value becomes NONE, and any other becomes
        // DISLIKE. A missing record is compared using NONE's value.
        val current = getLikeDislikeUseCase(contentId)
        // An already disliked content gets its rating reset
        val nextRating =
            if ((current?.rating ?: LikeDislikeRating.NONE.value) <= LikeDislikeRating.DISLIKE.value)
                LikeDislikeRating.NONE else LikeDislikeRating.DISLIKE

        val likeDislikeDTO = LikeDislikeDTO(
            content = contentId,
            endDate = endDate,
            type = if (isVideo) CONTENT_TYPE else TAXONOMY_TYPE,
            rating = nextRating.value
        )

        return handleRating(
            addLikeDislikeUseCase.invoke(likeDislikeDTO),
            contentId,
            programPath
        )
    }

    /**
     * A failed write returns null and shows nothing. On success the method reads the stored rating
     * again instead of trusting the value it just sent, and a missing or unrecognized value
     * becomes NONE.
     */
    private suspend fun handleRating(
        result: Boolean,
        contentId: Int,
        programPath: String?
    ): LikeDislikeRating? {
        if (!result) return null
        val rating =
            LikeDislikeRating.fromValue(getLikeDislikeUseCase(contentId)?.rating) ?: LikeDislikeRating.NONE
        notifySuccess(rating, programPath, contentId)
        return rating
    }


    private fun notifySuccess(
        rating: LikeDislikeRating,
        programPath: String?,
        contentId: Int
    ) {
        // This is fire-and-forget, so like and dislike return before the recommendation event is
        // sent and the snackbar is shown.
        scope.launch(exceptionHandler) {
            // The program path, when given, is the identifier sent to recommendations. Otherwise
            // the numeric content id is used as a string.
            val id = programPath ?: contentId.toString()
            sendRecoEvent(id, rating)
            when (rating) {
                LikeDislikeRating.LIKE -> UserMessageDelegate.show(
                    messageState = MessageState.SnackbarUiState(
                        snackBarType = SnackbarType.Check,
                        message = resourcesProvider.getString(R.string.like_optout_snackbar_content)
                    )
                )

                LikeDislikeRating.DISLIKE -> UserMessageDelegate.show(
                    messageState = MessageState.SnackbarUiState(
                        snackBarType = SnackbarType.Check,
                        message = resourcesProvider.getString(R.string.dislike_optout_snackbar_content)
                    )
                )

                // Resetting a rating to NONE shows no snackbar.
                LikeDislikeRating.NONE -> {}
            }
        }
    }

    /**
     * A like or dislike sends a recommendation event carrying the rating value. NONE deletes the
     * recommendation entry for that content instead. A user with no public id is sent with an
     * empty string.
     */
    private suspend fun sendRecoEvent(contentId: String, likeDislikeRating: LikeDislikeRating) {
        when (likeDislikeRating) {
            LikeDislikeRating.LIKE, LikeDislikeRating.DISLIKE -> {
                recommendationRepository.sendRecoEvent(
                    RecommendationEvent(
                        userPublicId = userRepository.getUserInfo().publicId ?: "",
                        contentId = contentId,
                        value = likeDislikeRating.value
                    )
                )
            }

            LikeDislikeRating.NONE -> recommendationRepository.deleteRecoContent(
                RecommendationEvent(
                    userPublicId = userRepository.getUserInfo().publicId ?: "",
                    contentId = contentId
                )
            )
        }
    }

    private suspend fun sendPianoEventWithMarker(pianoEvent: AdditionalPropertiesKeys) {
        markerPiano?.let {
            sendEventUseCase.sendPianoEvent(
                event = EventWithMarkerAndProperties.Default(
                    pianoFrontAdditionalProperties = clickProperties(pianoEvent),
                    markerPiano = it
                )
            )
        }
    }

    /**
     * The caller does not wait for the event, so the action that follows, such as the sign-in
     * redirect in addToMyList, runs right away.
     */
    private fun launchPianoEventWithMarker(
        pianoEventKey: AdditionalPropertiesKeys,
        markerPiano: MarkerPiano
    ) {
        scope.launch {
            sendEventUseCase.sendPianoEvent(
                event = EventWithMarkerAndProperties.Default(
                    pianoFrontAdditionalProperties = clickProperties(pianoEventKey),
                    markerPiano = markerPiano
                )
            )
        }
    }

    /* DOWNLOAD */
    suspend fun downloadVideo(video: Video) {
        // The download tap is tracked before the sign-in check, so signed-out taps are recorded
        // too.
        trackDownload(video)
        if (userRepository.getUserInfo().isConnected) {
            downloadActionDelegate.downloadVideo(video)
        } else {
            goToSignIn()
        }
    }

    /**
     * Returns whatever the download delegate returns, including null.
     */
    suspend fun hasActiveDownload(video: Video): Boolean? =
        downloadActionDelegate.isDownloadingVideo(video)

    private fun trackDownload(video: Video) {

        val additionnalProperties = mapOf(
            AdditionalPropertiesKeys.CLICK.value to PianoEventDownloadKeys.DOWNLOAD.value,
            AdditionalPropertiesKeys.FEATURE.value to PianoEventDownloadKeys.DOWNLOADING.value
        )
        // Nothing is sent when the video has no marker of its own. The class property and the
        // method parameters are not used here.
        scope.launch {
            video.markerPiano?.let {
                sendEventUseCase.sendPianoEvent(
                    EventWithMarkerAndProperties.Default(
                        pianoFrontAdditionalProperties = additionnalProperties,
                        markerPiano = it
                    )
                )
            }
        }
    }

    /* MISC */
    suspend fun isInMyList(
        contentId: Int,
        category: BookmarkCategory
    ): Boolean {
        // The false argument is passed unchanged. Bookmark ids are strings, so the numeric id is
        // converted before comparing.
        val bookmarks = bookmarksRepository.getBookmarks(false, category)
        return bookmarks.any { it.contentId == contentId.toString() }
    }


    /**
     * After this, the scope cannot start new coroutines, so tracking, recommendation events and
     * like/dislike snackbars from later calls will not run. The delegate should not be used again.
     */
    fun onCleared() {
        downloadActionDelegate.onStop()
        scope.cancel()
    }

    /**
     * Sent as the type in LikeDislikeDTO: content for videos, taxonomy for other items.
     */
    companion object {
        private const val CONTENT_TYPE = "content"
        private const val TAXONOMY_TYPE = "taxonomy"
    }
}
