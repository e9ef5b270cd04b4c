/*
 * Models the JSON items of a content feed as one sealed serializable hierarchy: partners, programs
 * and categories. kotlinx.serialization decodes them, and a category can also sit inside a
 * program.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, kotlinx.serialization can decode any of its
 * subclasses polymorphically, and the Json configuration chooses how the subtype is picked.
 */
@Serializable
sealed class JsonItem {

    /**
     * Nullable fields without a default, such as id or siId, must appear in the input, even if
     * their value is null. Fields with defaults, such as images, may be left out.
     */
    @Serializable
    data class JsonPartner(
        val id: Int?,
        val label: String?,
        val type: String?,
        @SerialName("partner_path") val partnerPath: String?,
        @SerialName("headline_title") val headlineTitle: String? = null,
        @SerialName("si_id") val siId: String?,
        val images: List<JsonImage> = emptyList(),
        @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?,
        @SerialName("label_edito") val labelEdito: String? = null,
        val offer: String? = null
    ) : JsonItem()

    /**
     * No SerialName is used here, so the JSON keys are the camelCase property names. A missing
     * subCategories makes decoding fail.
     */
    @Serializable
    class JsonProgram(
        val id: Int,
        val type: JsonItemType? = null,
        val images: List<JsonImage> = emptyList(),
        val path: String?,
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
        val subCategories: List<SubCategories>,
        val link: JsonProgramLink?,
        val palmares: String?,
        val action: String? = null,
        val actionUrl: String? = null,
        val downloadable: Boolean? = null,
        val login: Boolean? = null,
        val minAge: Int? = null
    ) : JsonItem()

    @Serializable
    data class JsonCategory(
        val id: String,
        val name: String?,
        val image: JsonImage
    ) : JsonItem()

    /**
     * It does not extend JsonItem, so it appears only inside a program's subCategories.
     */
    @Serializable
    data class SubCategories(
        val name: String?
    )
}
