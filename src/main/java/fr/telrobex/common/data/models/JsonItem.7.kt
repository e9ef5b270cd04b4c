/*
 * Declares the kotlinx.serialization models for two kinds of JSON item, an event and a flux, under
 * one sealed base type. The file-level UseSerializers makes every Date property here, including
 * JsonFlux.duration, go through DateSerializer. A JsonFlux can embed a JsonEvent, which is decoded
 * with the event's own key names.
 */
@file:UseSerializers(DateSerializer::class)

package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import unnamed.DateSerializer
import unnamed.SerializableBase

/**
 * Being sealed and serializable, a value declared as JsonItem is encoded polymorphically, with a
 * class discriminator that defaults to the fully qualified class name.
 */
@Serializable
sealed class JsonItem {

    /**
     * Most keys are snake_case and mapped by SerialName, so "url_complete" fills path. Properties
     * with defaults may be absent from the input. Under default Json settings, category, type and
     * description have no default, so their keys must be present even though they may be null.
     */
    @Serializable
    data class JsonEvent(
        val id: Int,
        val images: List<JsonImage> = listOf(),
        val label: String,
        val category: JsonCategory?,
        @SerialName("url_complete") val path: String,
        val type: JsonItemType?,
        @SerialName("begin_date") val beginDate: Date? = null,
        @SerialName("end_date") val endDate: Date? = null,
        val description: String?,
        @SerialName("headline_title") val headlineTitle: String? = null,
        @SerialName("sponsored") val isSponsored: Boolean? = null,
        @SerialName("integral_counter") val integralCounter: Int? = null,
        val marker: JsonMarker? = null,
        @SerialName("marker_piano") val markerPiano: JsonMarkerPiano? = null,
        @SerialName("call_to_action") val action: String? = null,
        @SerialName("call_to_action_url") val actionUrl: String? = null,
        @SerialName("label_edito") val labelEdito: String? = null,
        val parent: JsonCategory? = null,
        val offer: String? = null,
    ) : JsonItem()

    /**
     * No property has a default or a SerialName, so under default Json settings every key must
     * appear with the exact camelCase name. Only id, hasSubtitles and login reject null.
     */
    @Serializable
    data class JsonFlux(
        val id: Int,
        val type: JsonItemType?,
        val labelEdito: String?,
        val title: String?,
        val headlineTitle: String?,
        val season: String?,
        val episode: String?,
        val description: String?,
        val broadcastBeginDate: Date?,
        val broadcastEndDate: Date?,
        val beginDate: Date?,
        val endDate: Date?,
        val duration: Date?,
        val ratingCsa: String?,
        val siId: String?,
        val downloadable: Boolean?,
        val episodeTitle: String?,
        val program: JsonProgram?,
        val images: List<JsonImage>?,
        val channel: JsonChannel?,
        val partner: JsonPartner?,
        val offer: String?,
        val category: JsonCategory?,
        val event: JsonEvent?,
        val adsBlocked: Boolean?,
        val isSponsored: Boolean?,
        val isLive: Boolean?,
        val isPublished: Boolean?,
        val productionYear: String?,
        val isAudioDescripted: Boolean?,
        val isMultiLingual: Boolean?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val producer: String?,
        val presenter: String?,
        val characters: String?,
        val marker: JsonMarker?,
        val markerPiano: JsonMarkerPiano?,
        val csaCode: String?,
        val hasSubtitles: Boolean,
        val login: Boolean,
        val synopsis: String?,
        val subCategories: List<SubCategories>?,
        val productionCompany: String?,
        val productionCountries: String?,
        val palmares: String?,
        val scenarists: String?,
        val upcomingLive: Boolean?,
        val surTitle: String?,
        val text: SerializableBase?,
        val readingTime: Int?,
    ) : JsonItem()

}
