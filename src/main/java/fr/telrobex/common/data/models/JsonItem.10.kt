/*
 * Models a JSON item shape for kotlinx.serialization as a sealed base with one subclass, JsonFlux,
 * whose properties all have defaults, so keys missing from the JSON decode as null, false, zero or
 * an empty list. Its five date fields go through DateSerializer. Its items list holds further
 * JsonItem values, so one decoded JsonFlux can carry a whole nested tree.
 */
package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.Serializable
import unnamed.DateSerializer

/**
 * Because the base is sealed and serializable, it is encoded polymorphically: each element of a
 * JsonItem list is matched to a subclass rather than inferred from its fields.
 */
@Serializable
sealed class JsonItem {
    /**
     * Only id, isFavorite and isWatched fall back to non-null values (0, false, false). A payload
     * lacking items yields an empty list, while a missing tags key stays null, so callers must
     * handle the two lists differently.
     */
    @Serializable
    class JsonFlux(
        val id: Int = 0,
        val type: JsonItemType? = null,
        val label: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val synopsis: String? = null,
        val description: String? = null,
        val caption: String? = null,
        @Serializable(with = DateSerializer::class) val startDate: Date? = null,
        @Serializable(with = DateSerializer::class) val endDate: Date? = null,
        @Serializable(with = DateSerializer::class) val broadcastStartDate: Date? = null,
        @Serializable(with = DateSerializer::class) val broadcastEndDate: Date? = null,
        @Serializable(with = DateSerializer::class) val publicationDate: Date? = null,
        val path: String? = null,
        val url: String? = null,
        val isLive: Boolean? = null,
        val contentType: String? = null,
        val program: JsonProgram? = null,
        val items: List<JsonItem> = emptyList(),
        val channel: JsonChannel? = null,
        val partner: JsonPartner? = null,
        val categoryPath: String? = null,
        val category: JsonCategory? = null,
        val event: JsonEvent? = null,
        val isSponsored: Boolean? = null,
        val isPreview: Boolean? = null,
        val hasAudioDescription: Boolean? = null,
        val hasSubtitles: Boolean? = null,
        val rating: String? = null,
        val isMultilingual: Boolean? = null,
        val isOriginalVersion: Boolean? = null,
        val seasonLabel: String? = null,
        val episodeLabel: String? = null,
        val duration: String? = null,
        val channelLabel: String? = null,
        val programLabel: String? = null,
        val categoryLabel: String? = null,
        val marker: JsonMarker? = null,
        val piano: JsonMarkerPiano? = null,
        val trackingId: String? = null,
        val isFavorite: Boolean = false,
        val isWatched: Boolean = false,
        val backgroundColor: String? = null,
        val tags: List<String>? = null,
        val logoUrl: String? = null,
        val imageUrl: String? = null,
        val thumbnailUrl: String? = null,
        val videoUrl: String? = null,
        val isDownloadable: Boolean? = null,
        val externalUrl: String? = null,
        val text: JsonText? = null,
        val position: Int? = null,
    ) : JsonItem()
}
