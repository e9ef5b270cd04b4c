/*
 * Declares a serializable sealed hierarchy of JSON items, whose one subtype here maps a program
 * record. Snake_case JSON keys are bound to camelCase properties through @SerialName. Properties
 * with defaults may be left out of the input, while those without defaults are required even when
 * nullable.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding against JsonItem as the declared type selects the subclass with a class discriminator,
 * so only sealed subtypes can appear.
 */
@Serializable
sealed class JsonItem {
    /**
     * Private constructor properties are still serialized but can't be read outside this class.
     * For example, a payload missing "offer" decodes it as null, but a payload missing "label"
     * fails.
     */
    @Serializable
    data class JsonProgram(
        val id: Int,
        private val type: JsonItemType? = null,
        val images: List<JsonImage> = emptyList(),
        @SerialName("program_path")
        val programPath: String,
        @SerialName("headline_title")
        val headlineTitle: String?,
        private val category: JsonItem.JsonCategory?,
        @SerialName("production_countries")
        val productionCountries: String?,
        val label: String?,
        val description: String?,
        @SerialName("integral_counter")
        val integralCounter: Int?,
        @SerialName("number_of_episodes")
        val numberOfEpisodes: Int?,
        val sponsored: Boolean?,
        val channel: String?,
        val partner: String?,
        val offer: String? = null,
        val saison: Int?,
        @SerialName("number_of_seasons")
        val numberOfSeasons: Int?,
        @SerialName("broadcast_box")
        val broadcastBox: String?,
        val synopsis: String?,
        val casting: String? = null,
        val director: String? = null,
        val scenarists: String? = null,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        private val marker: JsonMarker?,
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano?,
        @SerialName("sub_categories")
        val subCategories: List<JsonItem.JsonCategory>?,
        private val link: JsonProgramLink?,
        val palmares: String?,
        @SerialName("call_to_action")
        val callToAction: String? = null,
        @SerialName("call_to_action_url")
        val callToActionUrl: String? = null,
        val downloadable: Boolean? = null,
        val login: Boolean? = null,
        @SerialName("age_min")
        val ageMin: Int? = null
    ) : JsonItem()
}
