/*
 * Builds the state of a program page's call-to-action row: the playback button, the my-list flag
 * and the like/dislike flags. It also turns the user's like, dislike and bookmark taps into
 * actions on the bookmark delegate. The playback button comes from the CTA program use case, and
 * the bookmark and reaction flags come from the bookmark delegate. Callers pass the last built
 * PageCtaListUiState back into onLiked and onDisLiked, so those methods depend on invoke having
 * filled in isLiked and isDisLiked.
 */
package fr.telrobex.androidtv.program.domain

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.injection.BookmarkDelegate
import fr.telrobex.androidtv.common.presentation.BookmarkDelegationState
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCtaListUiState
import fr.telrobex.androidtv.likedislike.LikeDisLikeState
import fr.telrobex.androidtv.likedislike.LikeDisLikeState.LikeDisLikeError
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.common.data.interactors.program.CTAProgramState
import fr.telrobex.common.data.interactors.program.GetCTAProgramUseCase
import fr.telrobex.common.domain.CTAAction
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlaybackUiState
import fr.telrobex.yatta.design.types.NewActionType
import fr.telrobex.yatta.design.types.NewReactionType
import fr.telrobex.yatta.design.utils.capitalized

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetProgramPageCtaListUseCase(
    private val resources: ResourcesProvider,
    private val bookmarkDelegate: BookmarkDelegate,
    private val ctaProgramUseCase: GetCTAProgramUseCase,
    private val loginRepository: LoginRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val isProgramCtaAbsentUseCase: IsProgramCtaAbsentUseCase,
) {
    /**
     * The default dispatcher taken from the provider; invoke, onLiked and onDisLiked switch to it,
     * while toggleBookmarkItem runs on the caller's context.
     */
    private val coroutineDispatcher: CoroutineDispatcher =
        dispatcherProvider.default

    private fun formatDuration(durationInMinutes: Int): String = DateHelper.formatDuration(durationInMinutes)
    /**
     * The quantity that picks the plural form is the raw minute count, and the formatted duration
     * is the single format argument.
     */
    private fun getRemainingTimeLabel(durationInMinutes: Int): String {
        return resources.getQuantityString(
            R.plurals.program_cta_button_remaining_time,
            durationInMinutes,
            listOf(formatDuration(durationInMinutes)),
        )
    }

    /**
     * Maps each CTAProgramState case to one button state; the when covers every case it handles
     * without an else branch.
     */
    private suspend fun getButtonPlaybackUiState(
        contentId: Int,
        ctas: List<CTAAction>,
    ): ButtonPlaybackUiState {
        return when (val ctaProgramState = ctaProgramUseCase(contentId, ctas, isProgramCtaAbsentUseCase())) {
            CTAProgramState.Absent -> {
                // Absent gives an empty label, no subtitle, no duration, no progress and not live.
                ButtonPlaybackUiState("", null, null, null, false)
            }

            is CTAProgramState.LastDiffusion -> {
                // The duration is divided by 60 with integer division before formatting, so 125
                // becomes 2 and 59 becomes 0; a null duration leaves the field null.
                ButtonPlaybackUiState(
                    ctaProgramState.buttonLabel.capitalized(),
                    ctaProgramState.videoTitle.capitalized(),
                    ctaProgramState.duration?.let { formatDuration(it / 60) },
                    null
                )
            }

            is CTAProgramState.WatchNext -> {
                // The remaining duration goes through toMinutesFromHours, which truncates: 150
                // becomes 2 and 59 becomes 0, and that value is what the remaining-time label
                // receives. A null duration leaves the label null.
                ButtonPlaybackUiState(
                    resources.getString(R.string.program_cta_button_watch_next),
                    ctaProgramState.videoTitle.capitalized(),
                    ctaProgramState.remainingDuration.toMinutesFromHours()?.let {
                        getRemainingTimeLabel(
                            it
                        )
                    },
                    ctaProgramState.percentageViewed
                )
            }

            is CTAProgramState.LiveOngoing -> {
                // Same integer division by 60 as LastDiffusion, with the live progress passed
                // through and isLive set to true.
                ButtonPlaybackUiState(
                    ctaProgramState.buttonLabel.capitalized(),
                    ctaProgramState.videoTitle.capitalized(),
                    ctaProgramState.remainingDuration?.let { getRemainingTimeLabel(it / 60) },
                    ctaProgramState.progress,
                    isLive = true
                )
            }
        }
    }

    private suspend fun getLoginUser(): LoginUser {
        return loginRepository.getLoginUserAsync()
    }

    private suspend fun isContentBookmarked(userId: String?, contentId: Int): Boolean {
        // The delegate keys content by the id as a string, not as an Int.
        return bookmarkDelegate.isContentBookmarked(userId, contentId.toString())
    }


    // Converts a duration in minutes to whole hours.
    private fun Int?.toMinutesFromHours(): Int? = this?.let { Math.rint(TimeUnit.MINUTES.toHours(it.toLong()).toDouble()).toInt() }

    /**
     * Builds the full row state on the default dispatcher. A status of Like or Dislike sets the
     * matching flag, and any other status leaves both flags false. The login user is fetched again
     * on each call so the bookmark check uses the current user id. The add-to-my-list button is
     * always visible.
     */
    suspend operator fun invoke(
        contentId: Int,
        ctas: List<CTAAction>,
        areLikeDislikeVisible: Boolean,
    ): PageCtaListUiState =
        withContext(coroutineDispatcher) {
            val likeDislikeStatus = bookmarkDelegate.getLikeDislikeStatus(contentId)
            val isLiked = likeDislikeStatus == NewReactionType.Like
            val isDislike = likeDislikeStatus == NewReactionType.Dislike

            PageCtaListUiState(
                buttonPlaybackUiState = getButtonPlaybackUiState(contentId, ctas),
                isAddedToMyList = isContentBookmarked(getLoginUser().userId, contentId),
                isAddToMyListVisible = true,
                areLikeDislikeVisible = areLikeDislikeVisible,
                isLiked = isLiked,
                isDisLiked = isDislike,
            )
        }


    /**
     * Passes the current bookmark flag to the delegate, which decides how to flip it, and returns
     * the delegate's result unchanged.
     */
    suspend fun toggleBookmarkItem(
        contentId: Int,
        isBookmarked: Boolean,
    ): BookmarkDelegationState = bookmarkDelegate.toggleBookmarkContent(contentId.toString(), isBookmarked)

    /**
     * Chooses the like action from the previous state. A null state gives an error without calling
     * the delegate. With no reaction the action is Like, and with only a like it is RemoveLike.
     * Any other state, a dislike or both flags set, gives LikeAndRemoveDislike. A null result from
     * the delegate also becomes LikeDisLikeError.
     */
    suspend fun onLiked(
        state: PageCtaListUiState?,
        contentId: Int,
        markerPiano: MarkerPiano?,
        programPath: String? = null
    ): LikeDisLikeState =
        withContext(coroutineDispatcher) {
            when {
                state == null -> LikeDisLikeError
                !state.isLiked && !state.isDisLiked -> bookmarkDelegate.likeDislikeContent(
                    NewActionType.Like,
                    markerPiano,
                    contentId,
                    programPath
                )

                state.isLiked && !state.isDisLiked -> bookmarkDelegate.likeDislikeContent(
                    NewActionType.RemoveLike,
                    markerPiano,
                    contentId,
                    programPath
                )

                else -> bookmarkDelegate.likeDislikeContent(
                    NewActionType.LikeAndRemoveDislike,
                    markerPiano,
                    contentId,
                    programPath
                )
            } ?: LikeDisLikeError
        }

    /**
     * Mirror of onLiked. With no reaction the action is Dislike, and with only a like it is
     * DisLikeAndRemoveLike. Otherwise it is RemoveDislike, including when both flags are set. A
     * null state or a null delegate result gives LikeDisLikeError.
     */
    suspend fun onDisLiked(
        state: PageCtaListUiState?,
        contentId: Int,
        markerPiano: MarkerPiano?,
        programPath: String? = null
    ): LikeDisLikeState = withContext(coroutineDispatcher) {
        when {
            state == null -> LikeDisLikeError
            !state.isLiked && !state.isDisLiked -> bookmarkDelegate.likeDislikeContent(
                NewActionType.Dislike,
                markerPiano,
                contentId,
                programPath
            )

            state.isLiked && !state.isDisLiked -> bookmarkDelegate.likeDislikeContent(
                NewActionType.DisLikeAndRemoveLike,
                markerPiano,
                contentId,
                programPath
            )

            else -> bookmarkDelegate.likeDislikeContent(
                NewActionType.RemoveDislike,
                markerPiano,
                contentId,
                programPath
            )
        } ?: LikeDisLikeError
    }
}
