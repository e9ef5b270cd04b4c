/*
 * Sends screen-view events to the DMP wrapper, but only while the consent manager reports consent
 * for the Mediarithmics vendor. sendEvent checks consent first and then turns the event into a
 * property map. Screens that carry content take their values from the event's Piano marker through
 * buildDmpProperties, filtered to a key list for each screen. Tab-style screens send fixed page
 * type and page name pairs. Events without a builder map to null, and nothing is sent for them.
 */
package fr.telrobex.yatta.data.analytics.trackers

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import fr.telrobex.yatta.presentation.view.common.ContentPageType
import java.io.Serializable

/**
 * Holds no mutable state, so each call depends only on the event and on the consent answer at that
 * moment.
 */
class DmpTracker(
    private val dmp: DmpWrapper,
    private val cmp: CmpWrapper
) : AnalyticsTracker {

    override fun sendEvent(event: TrackingEvent) {
        // Consent is asked again on every event, before any map is built, so revoking consent
        // stops sending from the next event on.
        val canSend = cmp.isConsentGranted(Vendors.Mediarithmics)
        if (!canSend) return
        // Only a null result skips sending. An empty map is still passed to dmp.sendEvent, for
        // example from buildDmpProperties when the event's marker is null.
        buildScreenProperties(event)?.let { properties: Map<String, Serializable> ->
            dmp.sendEvent(properties)
        }
    }

    /**
     * The branches are type checks tried in order. Any other TrackingEvent, including a Screen
     * subtype not listed here, falls to else and returns null. The Article, tab and Result
     * branches ignore the event's data entirely.
     */
    private fun buildScreenProperties(event: TrackingEvent): Map<String, Serializable>? = when (event) {
        is Screen.SubcategoryPage -> buildSubcategoryPageProperties(event)
        is Screen.CollectionPage -> buildCollectionPageProperties(event)
        is Screen.ProgramPage -> buildProgramPageProperties(event)
        is Screen.ChannelPage -> buildChannelPageProperties(event)
        is Screen.PartnerPage -> buildPartnerPageProperties(event)
        is Screen.PartnerSectionPage -> buildPartnerSectionPageProperties(event)
        is Screen.CategoryPage -> buildCategoryPageProperties(event)
        is Screen.EventPage -> buildEventPageProperties(event)
        is Screen.RegionPage -> buildRegionPageProperties(event)
        is Screen.Article -> buildArticlePageProperties()
        is Screen.MySpaceTab -> buildMySpaceTabProperties()
        is Screen.MyAccountProfilePage -> buildMyAccountProfileProperties()
        is Screen.HomeTab -> buildHomeTabProperties()
        is Screen.ChannelsTab -> buildChannelsTabProperties()
        is Screen.LivesTab -> buildLivesTabProperties()
        is Screen.CategoriesTab -> buildCategoriesPageProperties()
        is Screen.Result -> buildResultsTabProperties()
        is Screen.PlayerPage -> buildPlayerPageProperties(event)
        is Screen.SearchResultsPage -> buildSearchResultsProperties(event)
        is Screen.ContentPageFromDefaultPage -> buildContentPageProperties(event)
        else -> null
    }

    /**
     * Built without the marker. categoryId is wrapped in an ArrayList, which is Serializable and
     * has the same list shape that normalizeDmpValue gives category values on marker-based
     * screens.
     */
    private fun buildCategoryPageProperties(event: Screen.CategoryPage): Map<String, Serializable> = mapOf(
        CustomVariable.TYPE_PAGE.value to "page_categorie",
        CustomVariable.NAME_PAGE.value to "categorie",
        CustomVariable.CATEGORY.value to arrayListOf(event.categoryId)
    )

    /**
     * The allowed keys are the basic page keys plus channel and channel type, which toDmpKey
     * renames to the DMP channel variables.
     */
    private fun buildChannelPageProperties(event: Screen.ChannelPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.CHANNEL.value,
            AdditionalPropertiesKeys.CHANNEL_TYPE.value
        )
    )

    /**
     * Only on this screen does toDmpKey send CONTENT_TITLE under the collection-name variable.
     * CONTENT_TYPE has no mapping, so it keeps its Piano name.
     */
    private fun buildCollectionPageProperties(event: Screen.CollectionPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.PROGRAM.value,
            AdditionalPropertiesKeys.CATEGORY.value,
            AdditionalPropertiesKeys.SUB_CATEGORY.value,
            AdditionalPropertiesKeys.CONTENT_TYPE.value,
            AdditionalPropertiesKeys.CONTENT_TITLE.value
        )
    )

    private fun buildEventPageProperties(event: Screen.EventPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.CATEGORY.value,
            AdditionalPropertiesKeys.SUB_CATEGORY.value,
            AdditionalPropertiesKeys.REGION.value,
            AdditionalPropertiesKeys.HIGHLIGHT.value
        )
    )

    /**
     * Uses the same key set as the channel page.
     */
    private fun buildPartnerPageProperties(event: Screen.PartnerPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.CHANNEL.value,
            AdditionalPropertiesKeys.CHANNEL_TYPE.value
        )
    )

    /**
     * Uses the same key set as the channel and partner pages.
     */
    private fun buildPartnerSectionPageProperties(event: Screen.PartnerSectionPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.CHANNEL.value,
            AdditionalPropertiesKeys.CHANNEL_TYPE.value
        )
    )

    private fun buildRegionPageProperties(event: Screen.RegionPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.REGION.value,
            AdditionalPropertiesKeys.CHANNEL.value,
            AdditionalPropertiesKeys.CHANNEL_TYPE.value
        )
    )

    /**
     * CONTENT_TYPE, CONTENT_ID and HIGHLIGHT have no branch in toDmpKey, so they go out under
     * their Piano key names.
     */
    private fun buildProgramPageProperties(event: Screen.ProgramPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.PROGRAM.value,
            AdditionalPropertiesKeys.CHANNEL.value,
            AdditionalPropertiesKeys.CATEGORY.value,
            AdditionalPropertiesKeys.SUB_CATEGORY.value,
            AdditionalPropertiesKeys.CHANNEL_TYPE.value,
            AdditionalPropertiesKeys.CONTENT_TYPE.value,
            AdditionalPropertiesKeys.CONTENT_ID.value,
            AdditionalPropertiesKeys.HIGHLIGHT.value,
        )
    )

    private fun buildSubcategoryPageProperties(event: Screen.SubcategoryPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.CATEGORY.value,
            AdditionalPropertiesKeys.SUB_CATEGORY.value
        )
    )

    private fun buildArticlePageProperties(): Map<String, Serializable> = mapOf(
        CustomVariable.TYPE_PAGE.value to "article"
    )

    /**
     * Returns null for every other content page, so only this one case is tracked.
     */
    private fun buildContentPageProperties(event: Screen.ContentPageFromDefaultPage): Map<String, Serializable>? =
        when {
            // The title match is exact and case-sensitive, so "France Info" or a trailing space
            // yields null and no event is sent.
            event.originTitle == "France info" && event.type == ContentPageType.VIDEO -> mapOf(
                CustomVariable.TYPE_PAGE.value to "page_toutes_videos",
                CustomVariable.NAME_PAGE.value to "videos_ou_programme",
                CustomVariable.CHANNEL.value to "france-info"
            )
            else -> null
        }

    /**
     * The inferred type is Map<String, String>, which is accepted where Map<String, Serializable>
     * is expected because Map is covariant in its value type.
     */
    private fun buildMySpaceTabProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "page_mes_videos",
        CustomVariable.NAME_PAGE.value to "mes_videos"
    )

    private fun buildMyAccountProfileProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "page_mes_infos",
        CustomVariable.NAME_PAGE.value to "mes_informations"
    )

    private fun buildHomeTabProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "accueil_app",
        CustomVariable.NAME_PAGE.value to "accueil"
    )

    private fun buildChannelsTabProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "chaine",
        CustomVariable.NAME_PAGE.value to "chaines"
    )

    private fun buildLivesTabProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "direct",
        CustomVariable.NAME_PAGE.value to "directs"
    )

    private fun buildCategoriesPageProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "categorie",
        CustomVariable.NAME_PAGE.value to "categories"
    )

    private fun buildResultsTabProperties() = mapOf(
        CustomVariable.TYPE_PAGE.value to "resultats"
    )

    /**
     * The marker comes from the event's video rather than the event itself. The result is copied
     * into a mutable map so the watch duration can be added after filtering, since that value is
     * not a Piano key.
     */
    private fun buildPlayerPageProperties(event: Screen.PlayerPage): Map<String, Serializable> = buildDmpProperties(
        event = event,
        markerPiano = event.video.markerPiano,
        dmpPropertiesKeys = dmpBasicKeys + listOf(
            AdditionalPropertiesKeys.CHANNEL.value,
            AdditionalPropertiesKeys.CHANNEL_TYPE.value,
            AdditionalPropertiesKeys.CATEGORY.value,
            AdditionalPropertiesKeys.SUB_CATEGORY.value,
            AdditionalPropertiesKeys.PROGRAM.value,
            AdditionalPropertiesKeys.CONTENT_FORMAT.value,
            AdditionalPropertiesKeys.CONTENT_ID.value,
            AdditionalPropertiesKeys.CONTENT_TYPE.value,
            AdditionalPropertiesKeys.REGION.value,
            AdditionalPropertiesKeys.CONTENT_DIFFUSION_DATE.value,
            AdditionalPropertiesKeys.SEASON.value
        )
    ).toMutableMap().apply {
        // The duration is added only when it is non-null. It is stored as a Long, so the DMP
        // receives a whole number rather than the event's own numeric type.
        event.watchingTimeInSecond?.let {
            put(CustomVariable.WATCH_DURATION.value, it.toLong())
        }
    }

    /**
     * The search query goes under a literal key instead of a CustomVariable and is sent as given,
     * without normalization.
     */
    private fun buildSearchResultsProperties(event: Screen.SearchResultsPage) = mapOf(
        CustomVariable.TYPE_PAGE.value to "page_recherche",
        CustomVariable.NAME_PAGE.value to "recherche",
        "keyword_moteur_interne" to event.query
    )
}
