/*
 * Models a page-with-tabs JSON response as a serializable sealed hierarchy, whose only subtype
 * here is the program page. Decoding picks the subtype and fills its tabs, actions, images,
 * markers and metadata from matching JSON keys.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a sealed serializable class, it is decoded polymorphically: by default the JSON needs a
 * "type" key naming the subclass, which here is its fully qualified class name.
 */
@Serializable
sealed class JsonPageWithTabs {

    @Serializable
    data class JsonProgramPage(
        val id: Int,
        val label: String,
        val collections: List<JsonTab>,
        val actions: List<JsonAction>,
        val description: String?,
        @SerialName("program_path") val path: String,
        @SerialName("headline_title") val headlineTitle: String?,
        val images: List<JsonImage>,
        @SerialName("sponsored") val isSponsored: Boolean?,
        @SerialName("channel") val channelPath: String?,
        @SerialName("partner") val partnerPath: String?,
        @SerialName("saison") val seasonNumber: Int?,
        @SerialName("broadcast_box") val broadcastBox: String?,
        val synopsis: String?,
        @SerialName("number_of_seasons") val numberOfSeasons: Int?,
        val downloadable: Boolean,
        @SerialName("production_year") val productionYear: Int?,
        @SerialName("production_countries") val productionCountries: String?,
        @SerialName("production_company") val productionCompany: String?,
        @SerialName("integral_counter") val integralCounter: Int?,
        @SerialName("number_of_episodes") val numberOfEpisodes: Int?,
        val palmares: String?,
        val casting: String?,
        val scenarists: String?,
        val director: String?,
        @SerialName("producer") val producer: String?,
        @SerialName("sub_categories") val subCategories: List<JsonItem.SubCategories>?,
        val marker: JsonMarker,
        @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?,
        val link: JsonProgramLink?,
        @SerialName("call_to_action") val callToAction: String?,
        @SerialName("call_to_action_url") val callToActionUrl: String?,
    ) : JsonPageWithTabs()
}
