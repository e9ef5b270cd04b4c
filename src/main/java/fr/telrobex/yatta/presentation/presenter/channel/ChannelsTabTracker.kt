/*
 * Sends analytics events for actions on the channels tab: channel, date, guide item, guide tab,
 * event and partner clicks, guide scrolling and page display. Each public method is a suspend
 * function that passes events to SendEventUseCase. Some send both a TrackingEvent through execute
 * and a Piano event, while others send only one of the two. The only state read outside the
 * injected use case is PianoInMemorySharedStorage.pageOrigin, which trackPage checks before
 * sending anything.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.common.domain.VideoItem
import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video

class ChannelsTabTracker(
    private val sendEventUseCase: SendEventUseCase,
) {
    /**
     * A Video gets the zone and click properties; any other Content, or null, gets an empty map.
     * Its one caller passes a Video, so that caller always gets the two entries.
     */
    private fun buildAdditionalProperties(content: Content?): Map<String, Any> = when (content) {
        is Video -> mapOf(
            AdditionalPropertiesKeys.ZONE.value to AdditionalPropertiesKeys.EPG.value,
            AdditionalPropertiesKeys.CLICK.value to AdditionalPropertiesKeys.THUMBNAIL.value,
        )

        else -> mapOf()
    }

    suspend fun trackClickChannel(channel: DisplayableDiffusion) {
        sendEventUseCase.execute(TrackingEvent.Click.ChannelInChannelsPage(channel))
    }

    suspend fun trackClickDate(position: Int) {
        sendEventUseCase.execute(TrackingEvent.Click.CalendarInChannelsPage(position))
        // The Piano calendar event gets its value from PianoUtils.getEventCalendar applied to the
        // same position the TrackingEvent received.
        sendEventUseCase.sendPianoEvent(
            Click.ChannelCalendar(
                AdditionalPropertiesKeys.EPG_CALENDAR.value,
                PianoUtils.getEventCalendar(position),
            ),
        )
    }

    suspend fun trackClickEpgItem(
        content: Video,
        contentPosition: Int,
        playlistName: String?,
        datePosition: Int,
        screen: TrackingEvent.Screen,
        itemsCache: List<VideoItem>,
    ) {
        sendEventUseCase.execute(
            TrackingEvent.Slider(
                content,
                contentPosition,
                screen,
                playlistName,
                datePosition,
            ),
        )
        // The Piano marker comes from the first cached item whose id equals content.id; if
        // itemsCache is empty or has no such id, the marker is null.
        sendEventUseCase.sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                PianoEventKeys.CLICK.value,
                buildAdditionalProperties(content),
                itemsCache.firstOrNull { it.id == content.id }?.markerPiano,
            ),
        )
    }

    suspend fun trackClickEpgTab(label: String) {
        sendEventUseCase.execute(TrackingEvent.Click.ChannelEpgInChannelsPage(label))
        sendEventUseCase.sendPianoEvent(
            Click.ChannelEpg(
                zone = AdditionalPropertiesKeys.EPG_CALENDAR.value,
                channel = label,
            ),
        )
    }

    suspend fun trackClickEvent(label: String) {
        sendEventUseCase.execute(TrackingEvent.Click.EventInChannelsPage(label))
    }

    /**
     * Unlike the other click handlers, this sends only a Piano event, with a fixed feature string.
     */
    suspend fun trackClickPartner(label: String) {
        sendEventUseCase.sendPianoEvent(
            Click.PartnerClick(
                feature = "nos_chaines_partenaire",
                channel = label,
            ),
        )
    }

    /**
     * If pageOrigin and the page name are both null, the early return below still fires and
     * nothing is sent.
     */
    suspend fun trackPage() {
        val contextValues: PianoContextValues = PianoContextValues.CHANNEL_EPG
        val pageName: String? = contextValues.pageProperties.page

        // Avoid double call for this page
        if (PianoInMemorySharedStorage.pageOrigin == pageName) return

        // The Piano page template is sent before the screen TrackingEvent, and both are skipped
        // together by the check above.
        val marker = WithoutMarker.Default.buildMarker(contextValues)
        sendEventUseCase.sendPianoTemplatePage(marker)
        sendEventUseCase.execute(TrackingEvent.Screen.ChannelsTab)
    }

    suspend fun trackScrollEpg(label: String) {
        sendEventUseCase.execute(TrackingEvent.PagePublisher.ScrollEpgChannelsAndEvents(label))
    }
}
