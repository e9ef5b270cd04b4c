/*
 * Carries out item actions from the UI and then republishes each event. handleEvent starts a
 * coroutine on the default dispatcher in this class's own scope. The coroutine runs the matching
 * action: click tracking plus navigation, a download, or one of several deletions. Only after that
 * action does it emit the event on eventsFlow. A click becomes a ClickedContent, sends one
 * analytics click event chosen by the content and section type, then navigates using the
 * provenance. Callers do not need to be in a coroutine themselves.
 */
package fr.telrobex.yatta.presentation.common

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.interactor.DeleteFavoriteContentUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.recommendation.DeleteRecommendationUseCase
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.ClickedContent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ItemEventHandler(
    private val navigator: NavigatorTypeSafe,
    private val sendEventUseCase: SendEventUseCase,
    dispatcherProvider: DispatcherProvider,
    private val provenance: String? = null,
    private val downloadActionDelegate: DownloadActionDelegate,
    private val deleteRecommendationUseCase: DeleteRecommendationUseCase,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val deleteFavoriteContentUseCase: DeleteFavoriteContentUseCase,
    private val deleteVideoUseCase: DeleteVideoUseCase
) {

    /**
     * Every handleEvent call launches into this scope, so events are processed off the caller's
     * thread.
     */
    private val scope = CoroutineScope(dispatcherProvider.default)

    /**
     * With no replay and no buffer, emit suspends until current collectors receive the event, and
     * an event emitted while nobody collects is lost.
     */
    private val mutableEventsFlow = MutableSharedFlow<ItemEvents>()
    val eventsFlow: Flow<ItemEvents> = mutableEventsFlow

    /**
     * Tracking is awaited before navigation, so the analytics event is sent before the screen
     * changes. A null provenance is passed on as an empty string.
     */
    private suspend fun handleClicked(itemEvent: ItemEvents.Clicked) {
        val clickedContent =
            ClickedContent(itemEvent.section, itemEvent.content, itemEvent.index)
        trackClickedContent(clickedContent)
        navigator.navigateToContent(clickedContent.content, provenance.orEmpty())
    }

    private suspend fun trackClickedContent(clickedContent: ClickedContent) {
        val content = clickedContent.content
        // Partner sections shown in a playlist section get their own click event instead of the
        // generic slider event.
        if (
            content is DisplayablePartnerSection &&
            clickedContent.section.type == SectionType.PLAYLIST_SECTION
        ) {
            sendEventUseCase.sendPianoEvent(
                Click.PartnerSectionSliderClick(
                    blocTitle = clickedContent.section.title.orEmpty(),
                    sectionName = content.label,
                    markerPiano = content.markerPiano
                )
            )
            // Returning here keeps the slider event below from also being sent for the same click.
            return
        }

        val slider = clickedContent.section.title
        val sliderZone = PianoUtils.getSliderZone(clickedContent.section)
        val displayProgramName = PianoUtils.getProgramName(clickedContent.content)
        // position is zero-based while the tracked row is one-based, so index 0 is reported as row
        // 1.
        val row = clickedContent.position + 1
        val contentName = PianoUtils.getPianoContentName(clickedContent.content)
        val contentType = PianoUtils.getPianoContentType(clickedContent.content)
        val contentSponsored = PianoUtils.isContentSponsored(clickedContent.content)
        val channelName = PianoUtils.getPianoContentChanel(clickedContent.content)
        val category = PianoUtils.getPianoCategory(clickedContent.content)
        val videoFactoryIdentifier = PianoUtils.getPianoVideoFactoryId(clickedContent.content)

        sendEventUseCase.sendPianoEvent(
            Click.Slider(
                feature = slider,
                zone = sliderZone,
                contentType = contentType,
                contentTitle = contentName,
                program = displayProgramName,
                position = row,
                contentSponsored = contentSponsored,
                channel = channelName,
                category = category,
                videoFactoryId = videoFactoryIdentifier
            )
        )
    }

    fun handleEvent(itemEvent: ItemEvents) {
        // Each call gets its own coroutine, so a slow action does not block the caller.
        scope.launch {
            when (itemEvent) {
                is ItemEvents.Clicked -> handleClicked(itemEvent)
                is ItemEvents.Download -> downloadActionDelegate.downloadVideo(itemEvent.video)
                is ItemEvents.DeleteFavoriteContent ->
                    deleteFavoriteContentUseCase(itemEvent.content)
                is ItemEvents.DeleteRecommendation -> deleteRecommendationUseCase(itemEvent.video)
                is ItemEvents.DeleteVideo -> deleteVideoUseCase(itemEvent.video)
                is ItemEvents.DeleteVideoOffline ->
                    videoOfflineRepository.deleteVideoOffline(itemEvent.video)
            }

            // This runs only after the action returns. If the action throws, the coroutine ends
            // before this line and observers never see that event.
            mutableEventsFlow.emit(itemEvent)
        }
    }
}
