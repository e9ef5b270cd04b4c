/*
 * Holds one video record decoded from JSON by kotlinx.serialization, with its dates, ranges,
 * image, categories, channels, program and season held in nested types.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes: absent numbers become -1 (id
 * becomes 0), absent objects and lists become null, and isSponsored becomes false. SerialName maps
 * snake_case keys to these properties, and maps the key class, which Kotlin reserves, to clazz.
 */
@Serializable
data class VideoAlgoliaDto(
    val id: Int = 0,
    @SerialName("class") val clazz: String? = null,
    val type: String? = null,
    @SerialName("title") val contentTitle: String? = null,
    @SerialName("headline_title") val headlineTitle: String? = null,
    val duration: Int = -1,
    @SerialName("season_number") val seasonNumber: Int = -1,
    @SerialName("episode_number") val episodeNumber: Int = -1,
    @SerialName("production_year") val productionYear: Int = -1,
    @SerialName("dates") val dateAlgoliaDto: DateAlgoliaDto? = null,
    @SerialName("ranges") val rangeAlgoliaDto: RangeAlgoliaDto? = null,
    val image: ImageAlgoliaDto? = null,
    @SerialName("categories") val categoriesAlgoliaDtos: List<CommonDataAlgoliaDto>? = null,
    val channels: List<CommonDataAlgoliaDto>? = null,
    val program: CommonDataAlgoliaDto? = null,
    val season: CommonDataAlgoliaDto? = null,
    @SerialName("is_sponsored") val isSponsored: Boolean = false
)
