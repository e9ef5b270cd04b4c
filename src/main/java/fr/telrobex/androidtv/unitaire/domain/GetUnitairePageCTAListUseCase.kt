/*
 * Builds the call-to-action state of a single-content page (playback button, my-list flag,
 * like/dislike flags) and forwards bookmark and reaction changes to the bookmark delegate. invoke
 * runs on the default dispatcher. It reads the stored resumable videos to choose between a
 * Continue and a WatchNow button, asks the delegate for the reaction and bookmark status, then
 * maps the builder's displayable into a button state. onLiked and onDisLiked pick the action to
 * send from the flags of a PageCtaListUiState, such as the one invoke returns. The class holds
 * only injected collaborators and no mutable fields.
 */
package fr.telrobex.androidtv.unitaire.domain

import fr.telrobex.androidtv.common.injection.BookmarkDelegate
import fr.telrobex.androidtv.common.presentation.BookmarkDelegationState
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCtaListUiState
import fr.telrobex.androidtv.likedislike.LikeDisLikeState
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.androidtv.unitaire.presentation.ui.CTAButtonDisplayable
import fr.telrobex.androidtv.unitaire.presentation.ui.CTAButtonUnitaireDisplayableBuilder
import fr.telrobex.common.data.interactors.program.CTAUnitaireState
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlaybackUiState
import fr.telrobex.yatta.design.types.NewActionType
import fr.telrobex.yatta.design.types.NewReactionType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.coroutines.withContext

class GetUnitairePageCTAListUseCase(
    private val bookmarkDelegate: BookmarkDelegate,
    private val ctaBuilder: CTAButtonUnitaireDisplayableBuilder,
    private val loginRepository: LoginRepository,
    private val resumableVideoDataStore: ResumableVideoDataStore,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Read once at construction; invoke, onLiked and onDisLiked all switch to it.
     */
    private val defaultDispatcher = dispatcherProvider.default

    suspend operator fun invoke(
        collection: Item.Unitaire,
        isLikeDislikeVisible: Boolean,
        contentId: Int
    ): PageCtaListUiState = withContext(defaultDispatcher) {
        // Public on its own as well, so the CTA state can be rebuilt without recomputing the
        // bookmark and reaction flags.
        val currentCTAState = getCurrentCTAState(contentId, collection)

        // Like/dislike status of the content
        val likeDislikeStatus = bookmarkDelegate.getLikeDislikeStatus(contentId)

        // userId may be null and is handed on as-is; the delegate decides what a missing user
        // means.
        val userId = getLoginUser().userId
        // The bookmark lookup keys on the item's own id, whereas the reaction and resume lookups
        // use contentId.
        val isItemBookmarked = isContentBookmarked(userId, collection.id)

        // If item is bookmarked => isChecked = true
        return@withContext PageCtaListUiState(
            buttonPlaybackUiState = buildButtonState(currentCTAState),
            isAddedToMyList = isItemBookmarked,
            isAddToMyListVisible = true,
            areLikeDislikeVisible = isLikeDislikeVisible,
            isLiked = likeDislikeStatus == NewReactionType.Like,
            isDisLiked = likeDislikeStatus == NewReactionType.Dislike,
        )

    }

    private suspend fun isContentBookmarked(userId: String?, contentId: Int): Boolean {
        // The delegate identifies content by String, so the Int id is converted here.
        return bookmarkDelegate.isContentBookmarked(userId, contentId.toString())
    }

    suspend fun getCurrentCTAState(
        contentId: Int,
        item: Item.Unitaire
    ): CTAUnitaireState {
        // A null list gives a null resumableVideo below, so the button falls back to WatchNow
        // unless the item carries its own percentage.
        val resumableVideos = resumableVideoDataStore.getResumableVideos()
        // Matches by string equality: contentId 42 matches videoId "42".
        val resumableVideo = resumableVideos
            ?.firstOrNull { it.videoId == contentId.toString() }
        return item.createCtaState(resumableVideo)
    }

    private fun buildButtonState(
        state: CTAUnitaireState,
    ): ButtonPlaybackUiState {
        val displayable = ctaBuilder.getDisplayableUnitaire(state)
        // Exhaustive over the two displayable kinds, so a new kind must be handled here.
        return when (displayable) {
            is CTAButtonDisplayable.Continue -> {
                // progress turns the 0–100 percentage into a fraction: 40 becomes 0.4f; a null
                // percentage leaves progress unset.
                ButtonPlaybackUiState(
                    title = displayable.buttonLabel.capitalized(),
                    duration = displayable.remainingTime,
                    progress = displayable.percentage?.let { it / 100f },
                )
            }
            is CTAButtonDisplayable.WatchNow -> {
                // WatchNow carries no progress bar, only the label and the remaining time.
                ButtonPlaybackUiState(
                    title = displayable.buttonLabel.capitalized(),
                    duration = displayable.remainingTime,
                )
            }
        }
    }

    private fun Item.Unitaire.createCtaState(resumableVideo: ResumableVideo?): CTAUnitaireState {
        // The item's own percentage wins over the stored resume record; the stored one is used
        // only when the item has none.
        val percentage = this.percentage ?: resumableVideo?.percentage
        return percentage?.let {
            // Any non-null percentage, including 0, yields Continue; the value goes through
            // toInt() before it is stored.
            CTAUnitaireState.Continue(
                percentage = it.toInt(),
                duration = duration?.time,
            )
        } ?: CTAUnitaireState.WatchNow(duration = duration?.time)
    }

    private suspend fun getLoginUser() = loginRepository.getLoginUserAsync()

    suspend fun toggleBookmarkItem(
        contentId: Int,
        isBookmarked: Boolean
    ): BookmarkDelegationState {
        // The current flag is passed through unchanged; the delegate decides whether to add or
        // remove.
        return bookmarkDelegate.toggleBookmarkContent(contentId.toString(), isBookmarked)
    }

    suspend fun onLiked(
        state: PageCtaListUiState?,
        contentId: Int,
        markerPiano: MarkerPiano?,
        videoEndDate: Long?
    ) : LikeDisLikeState = withContext(defaultDispatcher) {

        // Without a known state no action can be chosen, so no request is made.
        if (state == null) return@withContext LikeDisLikeState.LikeDisLikeError

        // The trailing elvis turns a null result from the delegate into LikeDisLikeError.
        return@withContext when {
            !state.isLiked && !state.isDisLiked -> {
                bookmarkDelegate.likeDislikeContent(
                    NewActionType.Like,
                    markerPiano,
                    contentId,
                    videoEndDate = videoEndDate
                )
            }
            // Pressing like while already liked removes the like.
            state.isLiked && !state.isDisLiked -> {
                // Unlike
                bookmarkDelegate.likeDislikeContent(
                    NewActionType.RemoveLike,
                    markerPiano,
                    contentId,
                    videoEndDate = videoEndDate
                )
            }
            else -> {
                // Like remove dislike
                bookmarkDelegate.likeDislikeContent(
                    NewActionType.LikeAndRemoveDislike,
                    markerPiano,
                    contentId,
                    videoEndDate = videoEndDate
                )
            }
        } ?: LikeDisLikeState.LikeDisLikeError
    }

    suspend fun onDisLiked(
        state: PageCtaListUiState?,
        contentId: Int,
        markerPiano: MarkerPiano?,
        videoEndDate: Long?
    ) : LikeDisLikeState = withContext(defaultDispatcher) {

        if (state == null) return@withContext LikeDisLikeState.LikeDisLikeError

        return@withContext when {
            // Neither flag set: a plain dislike.
            !state.isLiked && !state.isDisLiked -> {
                bookmarkDelegate.likeDislikeContent(
                    NewActionType.Dislike,
                    markerPiano,
                    contentId,
                    videoEndDate = videoEndDate
                )
            }
            // Switching from liked to disliked is sent as one combined action.
            state.isLiked && !state.isDisLiked -> {
                // Dislike and remove like
                bookmarkDelegate.likeDislikeContent(
                    NewActionType.DisLikeAndRemoveLike,
                    markerPiano,
                    contentId,
                    videoEndDate = videoEndDate
                )
            }
            else -> {
                // Reached when disliked, and also when both flags are true; either way the dislike
                // is removed.
                bookmarkDelegate.likeDislikeContent(
                    NewActionType.RemoveDislike,
                    markerPiano,
                    contentId,
                    videoEndDate = videoEndDate
                )
            }
        } ?: LikeDisLikeState.LikeDisLikeError
    }

}
