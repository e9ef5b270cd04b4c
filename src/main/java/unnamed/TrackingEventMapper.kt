/*
 * Turns screen events into key-value tracking maps and sends them to the DMP tracker, but only
 * while consent for the Mediarithmics vendor is given. The track method checks consent, and
 * mapEvent picks a mapper by the Screen subtype. Each mapper either returns fixed page-type and
 * page-name values or asks TrackingParamsMapper to read the default keys plus page-specific keys
 * from the event and its markerPiano. A null map means nothing is sent. No state is kept between
 * calls.
 */
package unnamed

import java.io.Serializable

internal class TrackingEventMapper(
    private val dmpWrapper: DmpTracker2,
    private val cmpWrapper: CmpWrapper,
) : ConsentListener {
    /**
     * Only a DetailPage whose label is exactly "France info" and whose image equals
     * PlaybackType.VIDEO is mapped. Any other detail page yields null, so track drops it.
     */
    private fun mapFranceInfoVideos(event: Screen.Page.DetailPage): Map<String, Serializable>? =
        if (event.label == "France info" && event.image == PlaybackType.VIDEO) {
            with(TrackingParameter) {
                mapOf(
                    TYPE_PAGE.value to "page_toutes_videos",
                    NAME_PAGE.value to "videos_ou_programme",
                    CHANNEL.value to "france-info",
                )
            }
        } else {
            null
        }

    /**
     * Used for Screen.Page.Home and carries only the page type and page name.
     */
    private fun mapCategoriesPage() =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "categorie",
                NAME_PAGE.value to "categories",
            )
        }

    /**
     * The category id is sent inside a one-element ArrayList, so this value is a list even though
     * it holds a single category.
     */
    private fun mapCategoryPage(event: Screen.Page.CategoryPage) =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "page_categorie",
                NAME_PAGE.value to "categorie",
                CATEGORY.value to arrayListOf(event.categoryId),
            )
        }

    /**
     * Sends the default keys plus channel and channel type; TrackingParamsMapper reads their
     * values from the event and its markerPiano.
     */
    private fun mapChannelEvent(event: Screen.Page.ChannelPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys = TrackingParamsMapper.defaultTrackingKeys() + listOf(TrackingKey.CHANNEL.value, TrackingKey.CHANNEL_TYPE.value),
        )

    /**
     * Used for Screen.Page.Live, with fixed values only.
     */
    private fun mapChannelsPage() =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "chaine",
                NAME_PAGE.value to "chaines",
            )
        }

    /**
     * Used for CollectionPage and adds program, category, subcategory and content type and title
     * to the default keys.
     */
    private fun mapProgramEvent(event: Screen.Page.CollectionPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys =
                TrackingParamsMapper.defaultTrackingKeys() + listOf(
                    TrackingKey.PROGRAM.value,
                    TrackingKey.CATEGORY.value,
                    TrackingKey.SUB_CATEGORY.value,
                    TrackingKey.CONTENT_TYPE.value,
                    TrackingKey.CONTENT_TITLE.value,
                ),
        )

    /**
     * The mapper is chosen by this table, not by matching names: Home gets the categories map,
     * Live gets the channels map and Search gets the live-page map. Screen subtypes not listed
     * here fall to null, as does a DetailPage that fails its filter, and track then sends nothing.
     */
    private fun mapEvent(event: Screen): Map<String, Serializable>? =
        when (event) {
            is Screen.Page.HomeTab -> mapHomePage()
            is Screen.Page.Home -> mapCategoriesPage()
            is Screen.Page.Live -> mapChannelsPage()
            is Screen.Page.Search -> mapLivePage()
            is Screen.Page.MySpaceTab -> mapMyVideosPage()
            is Screen.Page.SubcategoryPage -> mapSubCategoryEvent(event)
            is Screen.Page.CategoryPage -> mapCategoryPage(event)
            is Screen.Page.ChannelPage -> mapChannelEvent(event)
            is Screen.Page.ProgramPage -> mapContentEvent(event)
            is Screen.Page.ChannelMarker -> mapChannelShown(event)
            is Screen.Page.PartnerSectionPage -> mapChannelSelected(event)
            is Screen.Page.PlayerPage -> mapVideoWatched(event)
            is Screen.Page.RegionPage -> mapRegionEvent(event)
            is Screen.Page.CollectionPage -> mapProgramEvent(event)
            is Screen.Page.SearchResultsPage -> mapSearchPage(event)
            is Screen.Page.DetailPage -> mapFranceInfoVideos(event)
            is Screen.Page.EventPage -> mapHighlightEvent(event)
            else -> null
        }

    /**
     * Used for EventPage and adds category, subcategory, region and highlight to the default keys.
     */
    private fun mapHighlightEvent(event: Screen.Page.EventPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys =
                TrackingParamsMapper.defaultTrackingKeys() + listOf(
                    TrackingKey.CATEGORY.value,
                    TrackingKey.SUB_CATEGORY.value,
                    TrackingKey.REGION.value,
                    TrackingKey.HIGHLIGHT.value,
                ),
        )

    /**
     * Used for HomeTab, with fixed values only.
     */
    private fun mapHomePage() =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "accueil_app",
                NAME_PAGE.value to "accueil",
            )
        }

    /**
     * Reached from Screen.Page.Search, with fixed values only.
     */
    private fun mapLivePage() =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "direct",
                NAME_PAGE.value to "directs",
            )
        }

    /**
     * Used for MySpaceTab, with fixed values only.
     */
    private fun mapMyVideosPage() =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "page_mes_videos",
                NAME_PAGE.value to "mes_videos",
            )
        }

    /**
     * Sends the same keys as the channel page, for a ChannelMarker event.
     */
    private fun mapChannelShown(event: Screen.Page.ChannelMarker) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys = TrackingParamsMapper.defaultTrackingKeys() + listOf(TrackingKey.CHANNEL.value, TrackingKey.CHANNEL_TYPE.value),
        )

    /**
     * Sends the same channel keys for a PartnerSectionPage.
     */
    private fun mapChannelSelected(event: Screen.Page.PartnerSectionPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys = TrackingParamsMapper.defaultTrackingKeys() + listOf(TrackingKey.CHANNEL.value, TrackingKey.CHANNEL_TYPE.value),
        )

    /**
     * Unlike the other mappers, this one reads markerPiano from event.video. It also copies the
     * result into a mutable map so that a watch duration can be added afterwards.
     */
    private fun mapVideoWatched(event: Screen.Page.PlayerPage) =
        TrackingParamsMapper
            .mapTrackingParams(
                event = event,
                markerPiano = event.video.markerPiano,
                specificTrackingKeys =
                    TrackingParamsMapper.defaultTrackingKeys() + listOf(
                        TrackingKey.CHANNEL.value,
                        TrackingKey.CHANNEL_TYPE.value,
                        TrackingKey.CATEGORY.value,
                        TrackingKey.SUB_CATEGORY.value,
                        TrackingKey.PROGRAM.value,
                        TrackingKey.CONTENT_FORMAT.value,
                        TrackingKey.CONTENT_ID.value,
                        TrackingKey.CONTENT_TYPE.value,
                        TrackingKey.REGION.value,
                        TrackingKey.CONTENT_DIFFUSION_DATE.value,
                        TrackingKey.SEASON.value,
                    ),
            ).toMutableMap()
            .apply {
                // The watch time is stored as a Long under WATCH_DURATION only when it is present;
                // when it is null, the key is left out.
                event.watchingTimeInSecond?.let { put(TrackingParameter.WATCH_DURATION.value, it.toLong()) }
            }

    /**
     * Used for ProgramPage and sends the widest content key set apart from the player page.
     */
    private fun mapContentEvent(event: Screen.Page.ProgramPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys =
                TrackingParamsMapper.defaultTrackingKeys() + listOf(
                    TrackingKey.PROGRAM.value,
                    TrackingKey.CHANNEL.value,
                    TrackingKey.CATEGORY.value,
                    TrackingKey.SUB_CATEGORY.value,
                    TrackingKey.CHANNEL_TYPE.value,
                    TrackingKey.CONTENT_TYPE.value,
                    TrackingKey.CONTENT_ID.value,
                    TrackingKey.HIGHLIGHT.value,
                ),
        )

    /**
     * Used for RegionPage and adds region and channel keys to the default keys.
     */
    private fun mapRegionEvent(event: Screen.Page.RegionPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys =
                TrackingParamsMapper.defaultTrackingKeys() + listOf(
                    TrackingKey.REGION.value,
                    TrackingKey.CHANNEL.value,
                    TrackingKey.CHANNEL_TYPE.value,
                ),
        )

    /**
     * The search query is stored under a literal key instead of a TrackingParameter constant, next
     * to the fixed page type and page name.
     */
    private fun mapSearchPage(event: Screen.Page.SearchResultsPage) =
        with(TrackingParameter) {
            mapOf(
                TYPE_PAGE.value to "page_recherche",
                NAME_PAGE.value to "recherche",
                "keyword_moteur_interne" to event.query,
            )
        }

    /**
     * Used for SubcategoryPage and adds category and subcategory to the default keys.
     */
    private fun mapSubCategoryEvent(event: Screen.Page.SubcategoryPage) =
        TrackingParamsMapper.mapTrackingParams(
            event = event,
            markerPiano = event.markerPiano,
            specificTrackingKeys =
                TrackingParamsMapper.defaultTrackingKeys() + listOf(
                    TrackingKey.CATEGORY.value,
                    TrackingKey.SUB_CATEGORY.value,
                ),
        )

    /**
     * Consent is checked on every call, so a change in consent applies from the next event. When
     * the map is null, sendEvent is not called.
     */
    override fun track(event: Screen) {
        if (cmpWrapper.isConsentGiven(AdjustVendor.Mediarithmics)) {
            mapEvent(event)?.let(dmpWrapper::sendEvent)
        }
    }
}
