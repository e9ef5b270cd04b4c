/*
 * Builds the live player header's call-to-action cards for a video. map assembles the program,
 * channel, event and results CTAs and keeps only the visible ones. mapToEventHeaderCards then
 * turns the channel, event and results CTAs into EventCard values. Visibility comes from the video
 * filter and the results provider, and the program CTA is built hidden, so it never becomes a
 * card.
 */
package unnamed

import android.content.res.Resources
import kotlinx.collections.immutable.ImmutableList

public class LivePlayerHeaderMapper(
    private val resources: Resources,
    private val sportResultsManager: BrowserUrlProvider,
    private val liveCtaUseCase: VideoFilter
) {

    /**
     * The list order sets the card order, because both filter and mapNotNull keep it.
     */
    private suspend fun map(video: Video2): PlayerHeader = PlayerHeader(
        listOf(
            //Program
            NewCtaConfig(
                isVisible = false,
                icon = CsaDrawableRes.programIcon,
                label = resources.getString(ResourceIds2.programLabel).formatCtaLabel(),
                type = CtaType.PROGRAM
            ),
            //Channel
            NewCtaConfig(
                isVisible = liveCtaUseCase.isTelroBexChannel(video),
                icon = video.brandName?.let { BrandLookup.find(it) }?.number,
                label = String.format(resources.getString(ResourceIds2.channelLabel), video.title).formatCtaLabel(),
                type = CtaType.CHANNEL
            ),
            //Event
            NewCtaConfig(
                isVisible = liveCtaUseCase.hasLiveRestriction(video),
                icon = CsaDrawableRes.eventIcon,
                label = resources.getString(ResourceIds2.eventLabel).formatCtaLabel(),
                type = CtaType.EVENT
            ),
            //Results
            NewCtaConfig(
                isVisible = sportResultsManager.hasResults(video.eventId),
                icon = CsaDrawableRes.resultsIcon,
                label = resources.getString(ResourceIds2.resultsLabel).formatCtaLabel(),
                type = CtaType.RESULTS
            )
        ).filter { it.isVisible }
    )

    public suspend fun mapToEventHeaderCards(video: Video2): ImmutableList<EventCard> = map(video).items
        .mapNotNull { item ->
            when (item.type) {
                CtaType.CHANNEL -> EventCard.Channel(item)
                CtaType.EVENT -> EventCard.Event(item)
                // The results card is built without the CTA config, unlike the channel and event
                // cards.
                CtaType.RESULTS -> EventCard.Results
                else -> null
            }
        }.asImmutableList()
}
