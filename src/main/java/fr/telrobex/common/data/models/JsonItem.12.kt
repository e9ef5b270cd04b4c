package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization knows every subclass and needs no module registration to handle
 * JsonItem polymorphically.
 */
@Serializable
sealed class JsonItem {
    /**
     * Keys with a default may be missing from the input. Under default Json settings, nullable
     * keys without a default, such as headlineTitle, must still appear, even as null.
     */
    @Serializable
    data class JsonProgram(
        val id: Int,
        val type: JsonItemType? = null,
        val images: List<JsonImage> = emptyList(),
        val path: String,
        val headlineTitle: String?,
        val category: JsonCategory?,
        val productionCountries: String?,
        val label: String?,
        val description: String?,
        val integralCounter: Int?,
        val numberOfEpisodes: Int?,
        val isSponsored: Boolean?,
        val channelPath: String?,
        val partnerPath: String?,
        val offer: String? = null,
        val seasonNumber: Int?,
        val numberOfSeasons: Int?,
        val broadcastBox: String?,
        val synopsis: String?,
        val casting: String? = null,
        val director: String? = null,
        val scenarists: String? = null,
        val labelEdito: String? = null,
        val marker: JsonMarker?,
        val markerPiano: JsonMarkerPiano?,
        val subCategories: List<SubCategories>?,
        val link: JsonProgramLink?,
        val palmares: String?,
        val action: String? = null,
        val actionUrl: String? = null,
        val downloadable: Boolean? = null,
        val login: Boolean? = null,
        val minAge: Int? = null,
    ) : JsonItem()

}
