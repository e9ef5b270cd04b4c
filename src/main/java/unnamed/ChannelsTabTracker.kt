/*
 * Turns user actions on a channels screen into tracking calls on one SendEventUseCase. Each public
 * method forwards a screen or UI event through execute, a tracking event through sendEvent, or
 * both in that order. When both are made, a failure in execute stops the later sendEvent.
 * trackPage instead sends a template page context and then Screen.Page.Live, guarded by the shared
 * TrackingState.lastPageName.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TrackingEvent2

class ChannelsTabTracker(
    private val sendEventUseCase: SendEventUseCase
) {

    /**
     * Only a Video2 gets the zone-to-EPG and click-to-thumbnail pairs; any other item yields an
     * empty map.
     */
    private fun contentParams(content: TrackedItem): Map<String, Any> {
        return (content as? Video2)?.run {
            mapOf(
                TrackingKey.ZONE.value to TrackingKey.EPG.value,
                TrackingKey.CLICK.value to TrackingKey.THUMBNAIL.value
            )
        } ?: emptyMap()
    }

    suspend fun trackChannel(channel: ListItem) {
        sendEventUseCase.execute(Screen.UiEvent.ChannelInChannels(channel))
    }

    suspend fun trackClickDate(position: Int) {
        sendEventUseCase.execute(Screen.UiEvent.CalendarInChannels(position))
        // The calendar event carries the EPG calendar key and the label that
        // ContentFieldMapper.dayLabel derives from the same position given to the UI event.
        val event = TrackingEvent2.ChannelCalendar(
            TrackingKey.EPG_CALENDAR.value,
            ContentFieldMapper.dayLabel(position)
        )
        sendEventUseCase.sendEvent(event)
    }

    suspend fun trackClickEpgItem(
        content: Video2,
        contentPosition: Int,
        playlistName: String,
        datePosition: Int,
        screen: Screen.Page,
        itemsCache: List<ArticleVideo>
    ) {
        sendEventUseCase.execute(
            Screen.Slider(
                content,
                contentPosition,
                screen,
                playlistName,
                datePosition
            )
        )

        // Because content is a Video2, contentParams always returns the two-entry map here.
        val params = TrackingAction.CLICK.value to contentParams(content)

        // The marker comes from the first cached item whose id equals content.id as an Int; with
        // no match the event is still sent, with a null marker.
        val marker: MarkerPiano? = itemsCache
            .firstOrNull { it.id == content.id.toInt() }
            ?.markerPiano

        val event = AnalyticsEvent.DefaultEvent(
            params.first,
            params.second,
            marker
        )
        sendEventUseCase.sendEvent(event)
    }

    suspend fun trackClickEpgTab(label: String) {
        sendEventUseCase.execute(Screen.UiEvent.ChannelEpgInChannels(label))
        sendEventUseCase.sendEvent(TrackingEvent2.ChannelEpg(TrackingKey.EPG_CALENDAR.value, label))
    }

    suspend fun trackFilter(label: String) {
        sendEventUseCase.execute(Screen.UiEvent.EventInChannels(label))
    }

    suspend fun trackPartnerChannel(label: String) {
        sendEventUseCase.sendEvent(TrackingEvent2.PartnerClick("nos_chaines_partenaire", label))
    }

    suspend fun trackPage() {
        val source = ContextSource.CHANNEL_EPG
        val pageName = source.page.title
        // Nothing is sent when the stored page name already matches this page.
        if (TrackingState.lastPageName == pageName) { return }
        // The template page is sent before the Live screen event.
        val pageContext = FrontPageContext.DefaultContext.create(source)
        sendEventUseCase.sendTemplatePage(pageContext)
        sendEventUseCase.execute(Screen.Page.Live)
    }

    suspend fun trackLabel(label: String) {
        sendEventUseCase.execute(Screen.TabAction.ScrollEpgChannelsAndEvents(label))
    }
}
