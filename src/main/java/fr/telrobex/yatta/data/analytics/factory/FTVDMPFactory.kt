/*
 * Turns screen tracking events into flat key/value maps and passes each one to the DMP wrapper.
 * sendEvent switches on the event subtype. Tabs and simple pages are mapped inline to fixed page
 * type and name pairs. Program, region, collection, event, all-videos and player pages go through
 * private builders that read the marker label, the marker custom variables and video fields.
 * Pipe-separated category strings become ArrayLists so that each value fits a Serializable map,
 * and unmatched subtypes send nothing.
 */
package fr.telrobex.yatta.data.analytics.factory

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.common.domain.CustomVariable
import java.io.Serializable
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.view.common.ContentPageType

@StabilityInferred(parameters = 0)
class FTVDMPFactory(private val dmpWrapper: DMPWrapper) {

    /**
     * Sends at most one map per call. SubcategoryPage passes the raw category strings and uses an
     * empty string when a variable is missing, while CategoryPage wraps categoryId in a
     * one-element list.
     */
    fun sendEvent(event: TrackingEvent) {
        when (event) {
            is TrackingEvent.Screen.HomeTab -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "accueil_app",
                    CustomVariable.NAME_PAGE.value to "accueil"
                )
            )
            is TrackingEvent.Screen.CategoriesTab -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "categorie",
                    CustomVariable.NAME_PAGE.value to "categories"
                )
            )
            is TrackingEvent.Screen.ChannelsTab -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "chaine",
                    CustomVariable.NAME_PAGE.value to "chaines"
                )
            )
            is TrackingEvent.Screen.LivesTab -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "direct",
                    CustomVariable.NAME_PAGE.value to "directs"
                )
            )
            is TrackingEvent.Screen.MySpaceTab -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "page_mes_videos",
                    CustomVariable.NAME_PAGE.value to "mes_videos"
                )
            )
            is TrackingEvent.Screen.SubcategoryPage -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "page_sous_categorie",
                    CustomVariable.NAME_PAGE.value to "sous_categorie",
                    CustomVariable.CATEGORY.value to (event.marker.customVariables?.get("categories")
                            ?: ""),
                    CustomVariable.SUB_CATEGORY.value to (event.marker.customVariables?.get("sous_categories")
                            ?: "")
                )
            )
            is TrackingEvent.Screen.CategoryPage -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "page_categorie",
                    CustomVariable.NAME_PAGE.value to "categorie",
                    CustomVariable.CATEGORY.value to arrayListOf(event.categoryId)
                )
            )
            is TrackingEvent.Screen.ChannelPage -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "page_chaine",
                    CustomVariable.NAME_PAGE.value to event.channelCode,
                    CustomVariable.CHANNEL.value to event.channelCode
                )
            )
            is TrackingEvent.Screen.ProgramPage -> {
                sendProgrammePage(event)
            }
            is TrackingEvent.Screen.RegionPage -> {
                sendRegionPage(event)
            }
            is TrackingEvent.Screen.CollectionPage -> {
                sendCollectionPage(event)
            }
            is TrackingEvent.Screen.SearchResultsPage -> dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "page_recherche",
                    CustomVariable.NAME_PAGE.value to "recherche",
                    "keyword_moteur_interne" to event.query
                )
            )
            is TrackingEvent.Screen.ContentPageFromDefaultPage -> {
                sendAllVideosPage(event)
            }
            is TrackingEvent.Screen.EventPage -> {
                sendEventPage(event)
            }
            is TrackingEvent.Screen.PlayerPageWatchingTime -> {
                sendPlayerPage(event)
            }
            else -> {}
        }
    }

    /**
     * Only the type page, name page, video format and watch duration keys are always present.
     * Channel, categories, subcategories and program name are added only when their source value
     * is non-null.
     */
    private fun sendPlayerPage(event: TrackingEvent.Screen.PlayerPageWatchingTime) {
        val map: MutableMap<String, Serializable> = mutableMapOf(
            CustomVariable.TYPE_PAGE.value to "page_player",
            CustomVariable.NAME_PAGE.value to buildPlayerPageName(event)
        )
        // The channel is read once here and reused below, because the program name rule depends on
        // whether a channel exists.
        val channel = event.video.channel
        if (channel != null) {
            map[CustomVariable.CHANNEL.value] = channel
        }
        event.marker.customVariables?.get("categories")?.let {
            // For example, "info|sport" becomes ["info", "sport"], and a string without a pipe
            // becomes a one-element list.
            map[CustomVariable.CATEGORY.value] = it.split("|").toArrayList()
        }
        event.marker.customVariables?.get("sous_categories")?.let {
            map[CustomVariable.SUB_CATEGORY.value] = it.split("|").toArrayList()
        }
        event.marker.customVariables?.get(CustomVariable.PROGRAM_NAME.value)?.let {
            map[CustomVariable.PROGRAM_NAME.value] =
                buildPlayerPageProgramName(channel, event, it)
        }
        map[CustomVariable.VIDEO_FORMAT.value] = getVideoFormat(event)
        map[CustomVariable.WATCH_DURATION.value] = event.watchingTimeInSecond
        dmpWrapper.sendEvent(map)
    }

    /**
     * For a live video, the channel wins when it is non-null. Otherwise the name is
     * "programme_live" when there is a program path, or "live" when there is none. For a replay,
     * the title has hyphens removed and spaces turned into underscores, and the program path has
     * hyphens removed.
     */
    private fun buildPlayerPageName(event: TrackingEvent.Screen.PlayerPageWatchingTime): String {
        val channel: String? = event.video.channel
        if (event.video.isLive) {
            return channel ?: if (event.video.programPath != null) {
                "programme_live"
            } else {
                "live"
            }
        } else {
            val title = event.video.title?.replace("-", "")?.replace(" ", "_")?.trim()
            val programPath = event.video.programPath?.replace("-", "")?.trim()
            // A null title gives "null" through the string template. For example, title "Le
            // Journal - Soir" with id 42 gives "Le_Journal__Soir-42".
            var detail = "${title}-${event.video.id}"
            // With program path "jt-20h" the result is "jt20h-Le_Journal__Soir-42". Without a
            // program path, the next branch gives "contenu_unitaire-Le_Journal__Soir-42".
            if (programPath != null) {
                detail = "$programPath-$detail"
            }
            if (programPath == null) {
                detail = "contenu_unitaire-$detail"
            }
            return detail
        }
    }

    private fun buildPlayerPageProgramName(
        channel: String?,
        event: TrackingEvent.Screen.PlayerPageWatchingTime,
        programName: String
    ): String {
        // A non-empty channel keeps the marker's program name unchanged. Without a channel, a
        // non-empty program path gives "programName-title", and otherwise only the title is used,
        // which is "null" when the title is null.
        return if (channel == null || channel.isEmpty()) {
            if (!event.video.programPath.isNullOrEmpty()) {
                "$programName-${event.video.title}"
            } else {
                event.video.title.toString()
            }
        } else {
            programName
        }
    }


    private fun sendAllVideosPage(event: TrackingEvent.Screen.ContentPageFromDefaultPage) {
        // Nothing is sent unless the origin title equals "France info" exactly and the type is
        // VIDEO, so every other all-videos page is silently dropped.
        if (event.originTitle == "France info" && event.type == ContentPageType.VIDEO) {
            dmpWrapper.sendEvent(
                mapOf(
                    CustomVariable.TYPE_PAGE.value to "page_toutes_videos",
                    CustomVariable.NAME_PAGE.value to "videos_ou_programme",
                    CustomVariable.CHANNEL.value to "france-info"
                )
            )
        }
    }

    private fun sendCollectionPage(event: TrackingEvent.Screen.CollectionPage) {
        val map: MutableMap<String, Serializable> = mutableMapOf(
            CustomVariable.TYPE_PAGE.value to "page_collection",
        )
        // The second "::" segment serves as both the page name and the program name. For example,
        // "collection::best_of" gives "best_of". A label without "::" yields one part, so only the
        // type and category keys are sent.
        val labelParts = event.marker.label.split("::")
        if (labelParts.size > 1) {
            map[CustomVariable.NAME_PAGE.value] = labelParts[1]
            map[CustomVariable.PROGRAM_NAME.value] = labelParts[1]
        }
        event.marker.customVariables?.get("categories")?.let {
            map[CustomVariable.CATEGORY.value] = it.split("|").toArrayList()
        }
        event.marker.customVariables?.get("sous_categories")?.let {
            map[CustomVariable.SUB_CATEGORY.value] = it.split("|").toArrayList()
        }
        dmpWrapper.sendEvent(map)
    }

    private fun sendRegionPage(event: TrackingEvent.Screen.RegionPage) {
        val labelParts = event.marker.label.split("::")
        val map = mutableMapOf<String, Serializable>()
        // split always returns at least one element, so the type page is always set. A first
        // segment of "outremer" gives "page_dom_tom", and anything else gives "page_region".
        if (labelParts.isNotEmpty()) {
            val baseName = if (labelParts[0] == "outremer") "dom_tom" else "region"
            map[CustomVariable.TYPE_PAGE.value] = "page_$baseName"
        }
        // For example, "region::bretagne" sets both the page name and the "region" key to
        // "bretagne". With no second segment, only the type page is sent.
        if (labelParts.size >= 2) {
            map[CustomVariable.NAME_PAGE.value] = labelParts[1]
            map["region"] = labelParts[1]
        }
        dmpWrapper.sendEvent(map)
    }


    private fun sendEventPage(event: TrackingEvent.Screen.EventPage) {
        // Unlike the other pages, the page type comes from the event label, and the page name is
        // fixed.
        val map: MutableMap<String, Serializable> = mutableMapOf(
            CustomVariable.TYPE_PAGE.value to event.label,
            CustomVariable.NAME_PAGE.value to "accueil_evenement"
        )
        dmpWrapper.sendEvent(map)
    }

    private fun sendProgrammePage(event: TrackingEvent.Screen.ProgramPage) {
        val map: MutableMap<String, Serializable> = mutableMapOf(
            CustomVariable.TYPE_PAGE.value to "page_programme"
        )
        // The program code becomes the page name only when it is non-null. Otherwise the map
        // carries no name page key.
        val programPath = event.program.code
        if (programPath != null) {
            map[CustomVariable.NAME_PAGE.value] = programPath
        }
        event.marker.customVariables?.get("categories")?.let {
            map[CustomVariable.CATEGORY.value] = it.split("|").toArrayList()
        }
        event.marker.customVariables?.get("sous_categories")?.let {
            map[CustomVariable.SUB_CATEGORY.value] = it.split("|").toArrayList()
        }
        // The program name is copied as-is here, while the player page may rewrite it in
        // buildPlayerPageProgramName.
        event.marker.customVariables?.get(CustomVariable.PROGRAM_NAME.value)?.let {
            map[CustomVariable.PROGRAM_NAME.value] = it
        }

        dmpWrapper.sendEvent(map)
    }

    private fun getVideoFormat(event: TrackingEvent.Screen.PlayerPageWatchingTime): String {
        // Live is checked first, so a live sample still reports "direct". Only non-live videos can
        // be "extrait" or "integrale".
        return if (event.video.isLive) {
            "direct"
        } else if (event.video.isSample) {
            "extrait"
        } else {
            "integrale"
        }
    }

    /**
     * Copies into an ArrayList, which implements Serializable, so split results can be stored in
     * the MutableMap<String, Serializable> maps above.
     */
    private fun <T> List<T>.toArrayList() = ArrayList(this)
}
