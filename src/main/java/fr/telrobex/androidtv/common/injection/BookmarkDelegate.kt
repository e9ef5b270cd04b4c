/*
 * Handles bookmark and like/dislike actions for one content category and turns the results into UI
 * states. Bookmark toggles look up the logged-in user, write through the bookmark repository and
 * send a recommendation tracking event whatever the outcome. Like/dislike requests enter through
 * likeDislikeContent. It either returns a need-connection state with a "try" Piano event, or it
 * picks like, dislike or reset by action type. Each of those paths stores a LikeDislikeDTO through
 * the use case and may also send recommendation and Piano events. The constructor's bookmark
 * category and tracking type are shared by every bookmark and rating this delegate writes.
 */
package fr.telrobex.androidtv.common.injection

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.bookmark.BookmarkRepository
import fr.telrobex.androidtv.bookmark.model.Bookmark
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.BookmarkDelegationState
import fr.telrobex.androidtv.common.presentation.ContentTrackingType
import fr.telrobex.androidtv.likedislike.LikeDisLikeState
import fr.telrobex.common.domain.AddLikeDislikeUseCase
import fr.telrobex.common.domain.BookmarkCategory
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.models.RecommendationEvent
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.design.types.NewActionType
import fr.telrobex.yatta.design.types.NewReactionType

class BookmarkDelegate(
    private val bookmarkCategory: BookmarkCategory,
    private val bookmarkRepository: BookmarkRepository,
    private val trackingRepository: TrackingRepository,
    private val contentTrackingType: ContentTrackingType,
    private val addLikeDislikeUseCase: AddLikeDislikeUseCase,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    private val recommendationRepository: RecommendationRepository,
    private val loginRepository: LoginRepository,
    private val userLocalRepository: UserLocalRepository,
) {
    /**
     * Rating values are written into LikeDislikeDTO and read back by getLikeDislikeStatus, where
     * any other stored value maps to None.
     */
    companion object {
        const val RATING_DISLIKE = -1
        const val RATING_NONE = 0
        const val RATING_LIKE = 1
    }

    /**
     * Stores the bookmark under this delegate's category, then sends a "favorite" event before
     * mapping the repository status to a state.
     */
    suspend fun addBookmarkContent(contentId: String, userId: String): BookmarkDelegationState {
        val status = bookmarkRepository.addToBookmark(userId, Bookmark(contentId, bookmarkCategory.type))
        // The recommendation event is sent whatever the bookmark status
        sendRecommendationEvent(contentId, userId, "favorite")
        return when (status) {
            BookmarkRepository.BookmarkStatus.SUCCESS -> BookmarkDelegationState.BookmarkSuccess(true)

            BookmarkRepository.BookmarkStatus.FAILURE -> BookmarkDelegationState.BookmarkError
        }
    }

    /**
     * Deletes the content from this category's bookmarks and sends an "unfavorite" event before
     * mapping the status, with SUCCESS giving BookmarkSuccess(true) just as adding does.
     */
    suspend fun removeBookmarkContent(contentId: String, userId: String): BookmarkDelegationState {
        val status = bookmarkRepository.deleteFromBookmark(userId, bookmarkCategory.type, contentId)
        sendRecommendationEvent(contentId, userId, "unfavorite")
        return when (status) {
            BookmarkRepository.BookmarkStatus.SUCCESS -> BookmarkDelegationState.BookmarkSuccess(true)

            BookmarkRepository.BookmarkStatus.FAILURE -> BookmarkDelegationState.BookmarkError
        }
    }

    /**
     * Position is fixed at 0 with no recommendation id. A non-numeric contentId makes toLong throw
     * NumberFormatException after the repository call, so the add or remove caller gets the
     * exception instead of a state.
     */
    private suspend fun sendRecommendationEvent(
        contentId: String,
        userId: String,
        eventName: String,
    ) {
        trackingRepository.sendRecommendationEvent(
            eventName = eventName,
            position = 0L,
            video = AndroidTvItem(id = contentId.toLong()),
            recommendationId = null,
            userId = userId,
        )
    }

    /**
     * Returns false when userId is null or the repository returns null. Otherwise the whole list
     * is scanned and the result is true if any bookmark's contentId equals the argument.
     */
    suspend fun isContentBookmarked(userId: String?, contentId: String) = userId?.let {
        var isAdded = false

        bookmarkRepository.getBookmarks(
            userId = it,
            category = bookmarkCategory.type,
        )?.forEach {
            if (it.contentId == contentId) {
                isAdded = true
            }
        }

        isAdded
    } ?: false

    /**
     * Steps run in this order: recommendation event (skipped when there is no local public id),
     * then the stored rating, then a Piano click only when markerPiano is non-null. The id is the
     * recommendation key, and contentId is the numeric key written to the DTO.
     */
    suspend fun likeContent(
        id: String,
        contentId: Int,
        markerPiano: MarkerPiano?,
        videoEndDate: Long? = null,
    ): LikeDisLikeState.NewLikeDisLikeSuccess {
        sendRecommendationLikeDislikeEvent(id, RATING_LIKE)
        buildLikeDislikeDto(
            contentId = contentId,
            rating = RATING_LIKE,
            videoEndDate = videoEndDate,
        ).also { addLikeDislikeUseCase(it) }
        sendPianoEventWithMarker(
            pianoEvent = AdditionalPropertiesKeys.LIKE,
            markerPiano = markerPiano
        )
        return LikeDisLikeState.NewLikeDisLikeSuccess(NewReactionType.Like)
    }

    /**
     * Same sequence as likeContent, but with rating -1 and the DISLIKE Piano click.
     */
    suspend fun dislikeContent(
        id: String,
        contentId: Int,
        markerPiano: MarkerPiano?,
        videoEndDate: Long? = null,
    ): LikeDisLikeState.NewLikeDisLikeSuccess {
        sendRecommendationLikeDislikeEvent(
            contentId = id,
            value = RATING_DISLIKE,
        )
        buildLikeDislikeDto(
            contentId = contentId,
            rating = RATING_DISLIKE,
            videoEndDate = videoEndDate,
        ).also { addLikeDislikeUseCase(it) }
        sendPianoEventWithMarker(
            pianoEvent = AdditionalPropertiesKeys.DISLIKE,
            markerPiano = markerPiano
        )
        return LikeDisLikeState.NewLikeDisLikeSuccess(NewReactionType.Dislike)
    }

    /**
     * Only stores rating 0. Callers that remove a reaction send their own recommendation deletion
     * and Piano event first.
     */
    suspend fun resetLikeDislike(contentId: Int, videoEndDate: Long? = null): LikeDisLikeState.NewLikeDisLikeSuccess {
        buildLikeDislikeDto(
            contentId = contentId,
            rating = RATING_NONE,
            videoEndDate = videoEndDate
        ).also { addLikeDislikeUseCase(it) }
        return LikeDisLikeState.NewLikeDisLikeSuccess(NewReactionType.None)
    }

    private fun buildLikeDislikeDto(
        contentId: Int,
        rating: Int,
        videoEndDate: Long? = null,
    ): LikeDislikeDTO =
        LikeDislikeDTO(
            content = contentId,
            rating = rating,
            type = contentTrackingType.value,
            endDate = videoEndDate,
        )

    /**
     * Example: a stored rating of 1 gives Like, while a null result or a rating of 0 gives None.
     */
    suspend fun getLikeDislikeStatus(contentId: Int): NewReactionType =
        when (getLikeDislikeUseCase(contentId)?.rating) {
            RATING_LIKE -> NewReactionType.Like
            RATING_DISLIKE -> NewReactionType.Dislike
            else -> NewReactionType.None
        }

    /**
     * Null when no user is stored locally, in which case the recommendation calls below are
     * skipped.
     */
    private fun getUserPublicId(): String? {
        return userLocalRepository.getUser()?.getPublicIdFormatted()
    }

    /**
     * Returns null without calling the repository when there is no public id. Otherwise it returns
     * the repository call's result.
     */
    private suspend fun sendRecommendationLikeDislikeEvent(contentId: String, value: Int): Unit? {
        return getUserPublicId()?.let {
            recommendationRepository.sendRecoEvent(
                RecommendationEvent(
                    contentId = contentId,
                    value = value,
                    userPublicId = it,
                )
            )
        }
    }

    private suspend fun deleteRecommendation(contentId: String): Unit? {
        return getUserPublicId()?.let {
            recommendationRepository.deleteRecoContent(RecommendationEvent(contentId = contentId, userPublicId = it))
        }
    }

    /**
     * The userId of this login user decides whether like/dislike and bookmark actions need a
     * connection.
     */
    private suspend fun getUser(): LoginUser = loginRepository.getLoginUserAsync()

    private suspend fun sendPianoEventWithMarker(
        pianoEvent: AdditionalPropertiesKeys,
        markerPiano: MarkerPiano?
    ) {
        markerPiano?.let {
            trackingRepository.sendPianoEvent(
                EventWithMarkerAndProperties.LikeDislikeClick(
                    markerPiano = it,
                    click = pianoEvent.value
                )
            )
        }
    }

    /**
     * Public entry point for reactions. The path, when given, replaces the numeric id as the
     * recommendation key.
     */
    suspend fun likeDislikeContent(
        actionType: NewActionType,
        markerPiano: MarkerPiano?,
        contentId: Int,
        path: String? = null,
        videoEndDate: Long? = null
    ): LikeDisLikeState {
        // takeIf turns a logged-in user into null when contentId <= 0 and path is null. Example:
        // contentId 0 with no path yields NeedConnection even for a connected user.
        val currentUserId = getUser().userId?.takeIf { contentId > 0 || path != null }
        return if (currentUserId == null) {
            // Only Like and Dislike have "try" Piano keys. Any other action without a user returns
            // LikeDisLikeError before any event is sent.
            val pianoEvent = when (actionType) {
                NewActionType.Like -> AdditionalPropertiesKeys.TRY_LIKE
                NewActionType.Dislike -> AdditionalPropertiesKeys.TRY_DISLIKE
                else -> null
            } ?: return LikeDisLikeState.LikeDisLikeError
            sendPianoEventWithMarker(
                pianoEvent = pianoEvent, markerPiano = markerPiano
            )
            LikeDisLikeState.LikeDisLikeNeedConnection(
                action = pianoEvent.value,
            )
        } else {
            // Example: path null and contentId 42 give the recommendation id "42".
            handleLikeDislikeAction(path ?: contentId.toString(), contentId, actionType, markerPiano, videoEndDate)
        }
    }

    private suspend fun handleLikeDislikeAction(
        id: String,
        contentId: Int,
        actionType: NewActionType,
        markerPiano: MarkerPiano?,
        videoEndDate: Long? = null
    ): LikeDisLikeState =
        when (actionType) {
            // The combined actions behave like plain Like or Dislike, because the stored rating is
            // replaced by the new value.
            NewActionType.Like, NewActionType.LikeAndRemoveDislike -> likeContent(id, contentId, markerPiano, videoEndDate)
            NewActionType.Dislike, NewActionType.DisLikeAndRemoveLike -> dislikeContent(id, contentId, markerPiano, videoEndDate)
            // Removing a like deletes the recommendation entry, sends the same LIKE Piano click
            // used when liking, then stores rating 0.
            NewActionType.RemoveLike -> {
                deleteRecommendation(id)
                sendPianoEventWithMarker(
                    pianoEvent = AdditionalPropertiesKeys.LIKE,
                    markerPiano = markerPiano
                )
                resetLikeDislike(contentId, videoEndDate)
            }

            // Mirrors RemoveLike, sending the DISLIKE click before resetting the rating to 0.
            NewActionType.RemoveDislike -> {
                deleteRecommendation(id)
                sendPianoEventWithMarker(
                    pianoEvent = AdditionalPropertiesKeys.DISLIKE,
                    markerPiano = markerPiano
                )
                resetLikeDislike(contentId, videoEndDate)
            }

            else -> LikeDisLikeState.LikeDisLikeError
        }

    /**
     * Returns NeedConnection when the login user has no id. Otherwise it adds or removes based on
     * the flag, without checking the current bookmark state first.
     */
    suspend fun toggleBookmarkContent(
        contentId: String,
        addToBookmark: Boolean,
    ): BookmarkDelegationState {
        val userId = getUser().userId ?: return BookmarkDelegationState.NeedConnection
        return if (addToBookmark) {
            addBookmarkContent(contentId, userId)
        } else {
            removeBookmarkContent(contentId, userId)
        }
    }
}
