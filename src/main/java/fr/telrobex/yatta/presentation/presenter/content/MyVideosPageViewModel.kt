/*
 * Backs the user's own lists: bookmarked videos, bookmarked programs, or in-progress videos for
 * any other section type. getContent reloads the user on every page and keeps it in user, and
 * deletePlaybackVideos later reads the seek token and uid from it. A delete made before any load
 * therefore sends empty strings. Screen tracking sets screen from sectionType before handing off
 * to the base class. Piano events are built from DownloadTrackingHelper properties or from a
 * marker for pianoContextValue, and every send runs in viewModelScope on the injected dispatcher.
 */
package fr.telrobex.yatta.presentation.presenter.content

import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.repositories.UserVideosRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.ContentDisplayState
import fr.telrobex.yatta.presentation.presenter.ContentViewModel
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class MyVideosPageViewModel(
    private val sectionType: SectionType,
    private val repository: UserVideosRepository,
    private val userRepository: UserInfoRepository,
    transformer: ProxyContentTransformer,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val savedContentRepository: SavedContentRepository,
    private val dispatcher: CoroutineDispatcher,
    private val downloadTrackingHelper: DownloadTrackingHelper
) : ContentViewModel(
    transformer,
    dispatcher,
    "",
    playbackLocalVideoRepository,
    sendEventUseCase
) {
    /**
     * For section types other than these three the value is null, and sendPianoTemplatePage then
     * sends nothing.
     */
    private val pianoContextValue: PianoContextValues? = when (sectionType) {
        SectionType.SEEK_VIDEO -> PianoContextValues.MY_VIDEOS_IN_PROGRESS
        SectionType.BOOKMARK_VIDEO -> PianoContextValues.MY_VIDEOS
        SectionType.BOOKMARK_PROGRAM -> PianoContextValues.MY_PROGRAMS
        else -> null
    }
    /**
     * Last delete-control visibility that was seen; notifyDeleteVisibility only reports a change
     * against this value.
     */
    private var previousStateVisibility = false
    override val path: String = ""

    /**
     * Null until the first getContent call, then replaced by the result of each later page load.
     */
    private var user: User? = null

    /**
     * Overwrites the remembered visibility without sending any event, so the next
     * notifyDeleteVisibility call compares against this value.
     */
    fun setPreviousStateVisibility(previousStateVisibility: Boolean) {
        this.previousStateVisibility = previousStateVisibility
    }

    override suspend fun getContent(page: Int): Contents? {
        user = userRepository.getUserInfo()
        // A missing user or uid gives an empty id, which is still passed to the repository.
        val userId: String = user?.uid.orEmpty()
        // Any section type other than the two bookmark ones, SEEK_VIDEO included, reads the
        // in-progress (seek) videos.
        return when (sectionType) {
            SectionType.BOOKMARK_VIDEO -> repository.getBookmarkVideos(userId, page)
            SectionType.BOOKMARK_PROGRAM -> repository.getBookmarkPrograms(userId, page)
            else -> repository.getSeeksVideos(userId, page)
        }
    }

    fun deletePlaybackVideos(videoIds: String) {
        viewModelScope.launch(dispatcher) {
            // Both values come from the user cached by the last getContent; with no load yet, both
            // are empty.
            val token: String = user?.seekToken.orEmpty()
            val userId: String = user?.uid.orEmpty()
            val response = savedContentRepository.deletePlaybackVideos(videoIds, token, userId)
            // A refused delete is reported as such. The click event below is sent whether or
            // not the delete succeeded.
            if (response) {
                // postValue is used because this coroutine runs on the injected dispatcher rather
                // than necessarily on the main thread.
                displayState.postValue(ContentDisplayState.Delete)
            } else {
                displayState.postValue(ContentDisplayState.DeleteError)
            }
            sendEventUseCase.execute(TrackingEvent.Click.DeletePlaybackVideo)
        }
    }

    fun notifyDeleteVisibility(currentStateVisibility: Boolean) {
        // Example: with the stored value false, a call with true sends one screen event and stores
        // true, and a second call with true sends nothing.
        if (previousStateVisibility != currentStateVisibility) {
            previousStateVisibility = currentStateVisibility
            // If the helper returns null properties, no event is sent, but the new visibility has
            // already been stored.
            downloadTrackingHelper.getPropertiesForScreen(AdditionalPropertiesKeys.DELETE_MY_VIDEO)?.let { properties ->
                sendPianoEvent(
                    EventWithMarkerAndProperties.Default(
                        PianoEventKeys.SCREEN.value,
                        properties
                    )
                )
            }
        }
    }

    fun trackDeleteClick() {
        // Unlike the visibility event, this has no change check, so every click that yields
        // properties is sent.
        downloadTrackingHelper.getPropertiesForClick(AdditionalPropertiesKeys.DELETE_MY_VIDEO)?.let { properties ->
            sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    PianoEventKeys.CLICK.value,
                    properties
                )
            )
        }
    }

    /**
     * The screen is set before calling the base method, so the base reports the page that matches
     * this section type.
     */
    override fun notifyVisibility() {
        screen = getCurrentScreen()
        super.notifyVisibility()
    }

    fun sendPianoTemplatePage() {
        viewModelScope.launch(dispatcher) {
            // The marker is built only when the section type mapped to a Piano context value.
            pianoContextValue?.let {
                val marker = WithoutMarker.Default.buildMarker(pianoContextValue)
                sendEventUseCase.sendPianoTemplatePage(marker)
            }
        }
    }

    private fun sendPianoEvent(event: EventPage) {
        // Each event gets its own coroutine, so callers never wait for the send.
        viewModelScope.launch(dispatcher) { sendEventUseCase.sendPianoEvent(event) }
    }

    override fun notifyClick(content: Content, itemPosition: Int) {
        screen = getCurrentScreen()
        super.notifyClick(content, itemPosition)
    }

    /**
     * Uses the same section mapping as getContent: SEEK_VIDEO and any unlisted type fall to
     * PlaybackVideosPage.
     */
    private fun getCurrentScreen(): TrackingEvent.Screen {
        return when (sectionType) {
            SectionType.BOOKMARK_VIDEO -> TrackingEvent.Screen.FavoriteVideosPage
            SectionType.BOOKMARK_PROGRAM -> TrackingEvent.Screen.FavoriteProgramsPage
            else -> TrackingEvent.Screen.PlaybackVideosPage
        }
    }

    companion object
}
