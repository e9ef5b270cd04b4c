package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One content of the publish API (`standard/publish/contents`), as `VideoEntityBroadcastMapper` reads it.
 */
@Serializable
data class ContentDto(
    val id: Int = 0,
    @SerialName("class")
    val clazz: String? = null,
    val path: String? = null,
    @SerialName("url_page")
    val urlPage: String? = null,
    @SerialName("content_title")
    val contentTitle: String? = null,
    val type: String? = null,
    @SerialName("headline_title")
    val headlineTitle: String? = null,
    @SerialName("has_audio_description")
    val hasAudioDescription: Boolean = false,
    @SerialName("has_multiple_languages")
    val hasMultipleLanguages: Boolean = false,
    @SerialName("has_subtitles")
    val hasSubtitles: Boolean = false,
    val description: String? = null,
    val presenter: String? = null,
    val director: String? = null,
    val casting: String? = null,
    @SerialName("production_year")
    val productionYear: String? = null,
    val episode: Int = -1,
    val season: Int = -1,
    @SerialName("is_sponsored")
    val isSponsored: Boolean = false,
    @SerialName("ads_blocked")
    val adsBlocked: Boolean = false,
    @SerialName("media_containers")
    val mediaContainers: List<MediaContainerDto>? = null,
    @SerialName("taxo_containers")
    val taxoContainers: List<TaxoContainerDto>? = null,
)
