/*
 * Models the JSON shapes of content items as kotlinx.serialization data classes grouped under one
 * sealed parent, so a caller can decode into a specific subtype or branch over all of them with an
 * exhaustive when. The file-level UseSerializers directive sends every java.util.Date property
 * here through DateSerializer without a per-property annotation. Items nest: videos and flux
 * entries carry a program, channel, partner, category and event, and categories point to their own
 * parent. JSON keys come from @SerialName where present and otherwise from the Kotlin property
 * name, so snake_case and camelCase keys coexist across the types.
 */
@file:UseSerializers(DateSerializer::class)

package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import unnamed.DateSerializer

/**
 * Every nested data class except SubCategories extends this sealed class, so the set of subtypes
 * is closed to this file. Under default Json settings, a property with a default value may be
 * missing from the input. A nullable property with no default must still appear, even if only as
 * null, or decoding fails.
 */
@Serializable
sealed class JsonItem {

    @Serializable
    data class JsonArticle(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val type: String,
        val title: String = "",
        val url: String?,
        val headlineTitle: String?,
        val description: String,
        val text: List<JsonArticleItem>? = null,
        val author: String? = "",
        val event: JsonEvent? = null,
        val firstPublicationDate: Long?,
        val lastUpdateDate: Long?,
        val readingTime: Int?,
        val markerPiano: JsonMarkerPiano?,
        val program: JsonProgram? = null,
        val tag: List<JsonTag> = emptyList(),
        val subTag: List<JsonTag> = emptyList(),
        val category: JsonCategory?,
        val labelEdito: String? = null,
        val offer: String? = null,
        val isSponsored: Boolean = false,
    ) : JsonItem()

    /**
     * Covers much the same ground as JsonVideo but reads mostly snake_case keys, for example
     * is_subtitled maps to hasSubtitles and rating_csa_code maps to csaCode. Each of its five Date
     * fields has a null default, so missing dates are allowed. Nullable fields without defaults,
     * such as season, synopsis and reading_time, must still be present in the input.
     */
    @Serializable
    data class JsonFlux(
        val id: Int,
        val type: JsonItemType? = null,
        @SerialName("label_edito")
        val labelEdito: String?,
        val title: String?,
        @SerialName("headline_title")
        val headlineTitle: String?,
        val season: String?,
        val episode: String?,
        val description: String?,
        @SerialName("broadcast_begin_date")
        val broadcastBeginDate: Date? = null,
        @SerialName("broadcast_end_date")
        val broadcastEndDate: Date? = null,
        @SerialName("begin_date")
        val beginDate: Date? = null,
        @SerialName("end_date")
        val endDate: Date? = null,
        val duration: Date? = null,
        @SerialName("rating_csa")
        val ratingCsa: String?,
        @SerialName("si_id")
        val siId: String?,
        val downloadable: Boolean? = null,
        @SerialName("episode_title")
        val episodeTitle: String?,
        val program: JsonProgram?,
        val images: List<JsonImage> = emptyList(),
        val channel: JsonChannel?,
        val partner: JsonPartner?,
        val offer: String? = null,
        val category: JsonCategory?,
        val event: JsonEvent?,
        @SerialName("ads_blocked")
        val adsBlocked: Boolean?,
        @SerialName("sponsored")
        val isSponsored: Boolean?,
        @SerialName("is_live")
        val isLive: Boolean?,
        @SerialName("is_published")
        val isPublished: Boolean?,
        @SerialName("production_year")
        val productionYear: String?,
        @SerialName("is_audio_descripted")
        val isAudioDescripted: Boolean?,
        @SerialName("is_multi_lingual")
        val isMultiLingual: Boolean?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val producer: String?,
        val presenter: String?,
        val characters: String?,
        val marker: JsonMarker?,
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano?,
        @SerialName("rating_csa_code")
        val csaCode: String?,
        @SerialName("is_subtitled")
        val hasSubtitles: Boolean = false,
        val login: Boolean = false,
        val synopsis: String?,
        @SerialName("sub_categories")
        val subCategories: List<SubCategories>?,
        @SerialName("production_company")
        val productionCompany: String?,
        @SerialName("production_countries")
        val productionCountries: String?,
        val palmares: String?,
        val scenarists: String?,
        @SerialName("upcoming_live")
        val upcomingLive: Boolean?,
        @SerialName("surtitle")
        val surTitle: String? = null,
        val text: JsonText? = null,
        @SerialName("reading_time")
        val readingTime: Int?,
    ) : JsonItem()


    /**
     * Only headlineTitle, images, labelEdito and offer have defaults. Every other key, even though
     * the value is nullable, must be present for decoding to succeed.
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
     * Uses camelCase keys throughout, unlike the snake_case keys of JsonCategory and JsonFlux.
     * Only id and path are non-null. The link field nests a JsonProgramLink, and the marker fields
     * reuse the same marker types as the other items.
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

    /**
     * Parent is another JsonCategory, so an input can nest a category chain of any depth. The
     * chain ends at the first level where parent is null or absent. The path property is read from
     * the url_complete key.
     */
    @Serializable
    data class JsonCategory(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val type: JsonItemType?,
        val label: String,
        @SerialName("url_complete")
        val path: String,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        @SerialName("headline_title")
        val headlineTitle: String? = null,
        val marker: JsonMarker?,
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano?,
        val parent: JsonCategory? = null
    ) : JsonItem()

    /**
     * Does not extend JsonItem. It only appears as list elements inside JsonFlux, JsonProgram and
     * JsonVideo and has no place in the sealed hierarchy.
     */
    @Serializable
    data class SubCategories(
        val id: Int,
        val label: String,
        @SerialName("url_complete")
        val urlComplete: String?,
    )

    /**
     * All keys except images are required. The path property is read from region_path.
     */
    @Serializable
    data class JsonRegion(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String,
        @SerialName("region_path")
        val path: String
    ): JsonItem()

    /**
     * Here type is a non-null JsonItemType, so a section with a missing or null type fails to
     * decode. The sectionPath key is also mandatory, while urlComplete is optional.
     */
    @Serializable
    data class JsonSectionItem (
        val id: Int,
        val type: JsonItemType,
        val label: String,
        @SerialName("url_complete")
        val urlComplete: String? = null,
        @SerialName("section_path")
        val sectionPath: String,
        val images: List<JsonImage> = emptyList(),
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano?,
        @SerialName("call_to_action")
        val callToAction: String? = null,
        @SerialName("call_to_action_url")
        val callToActionUrl: String? = null,
        @SerialName("headline_title")
        val headlineTitle: String? = null,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        val synopsis: String?
    ): JsonItem()

    /**
     * The integral_counter key fills total and must be present as a non-null Int. The marker
     * property is private, so code outside the class cannot read it. It is still decoded and is
     * required, because it is neither nullable nor defaulted.
     */
    @Serializable
    data class JsonSubCategory(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val type: JsonItemType?,
        val label: String,
        @SerialName("url_complete") val path: String?,
        @SerialName("integral_counter") val total: Int,
        @SerialName("call_to_action") val action: String?,
        @SerialName("call_to_action_url") val actionUrl: String?,
        private val marker: JsonMarker,
        @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?,
        val parent: JsonCategory? = null,
    ) : JsonItem()

    /**
     * The images list has no default, so the key must appear, although it may be null. The label,
     * type and tag_path keys must all be non-null.
     */
    @Serializable
    data class JsonTag(
        val id: Int,
        val images: List<JsonImage>?,
        val label: String,
        val description: String?,
        val type: String,
        @SerialName("tag_path") val tagPath: String,
    ) : JsonItem()


    @Serializable
    data class JsonVideo(
        val id: Int?,
        val itemTitle: String? = null,
        val labelEdito: String? = null,
        val images: List<JsonImage> = listOf(),
        val type: JsonItemType? = null,
        val siId: String?,
        val title: String = "",
        val downloadable: Boolean?,
        val headlineTitle: String?,
        val description: String?,
        val broadcastBeginDate: Date? = null,
        val broadcastEndDate: Date? = null,
        val beginDate: Date? = null,
        val endDate: Date? = null,
        val duration: Date? = null,
        val ratingCsa: String?,
        val program: JsonProgram?,
        val channel: JsonChannel? = null,
        val partner: JsonPartner? = null,
        val offer: String? = null,
        val category: JsonCategory?,
        val adsBlocked: Boolean?,
        val isSponsored: Boolean?,
        val isLive: Boolean = false,
        val transaction: JsonTransaction?,
        val csaCode: String?,
        val seasonNumber: String?,
        val episode: String?,
        val hasAudioDescription: Boolean = false,
        val hasMultipleLanguages: Boolean = false,
        val hasSubtitles: Boolean = false,
        val productionYear: String?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val presenter: String?,
        val event: JsonEvent?,
        val login: Boolean = false,
        val isPublished: Boolean? = null,
        val productionCountries: String?,
        val subCategories: List<SubCategories>?,
        val palmares: String?,
        val scenarists: String?,
        val productionCompany: String?,
        val producer: String?,
        val marker: JsonMarker?,
        val markerPiano: JsonMarkerPiano?,
        val upcomingLive: Boolean?,
        val surTitle: String? = null,
        val text: JsonText? = null,
        val readingTime: Int?,
    ) : JsonItem()


    /**
     * The channel_path key is the only required non-null string besides label-less identity. Offer
     * and type default to null.
     */
    @Serializable
    data class JsonChannel(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        @SerialName("si_id") val siId: String?,
        @SerialName("channel_path") val channelPath: String,
        @SerialName("channel_url") val channelUrl: String?,
        val label: String?,
        val synopsis: String?,
        val offer: String? = null,
        val type: String? = null,
    ) : JsonItem()

    /**
     * Here channel and partner are plain strings, not the nested JsonChannel or JsonPartner
     * objects that flux and video items hold. The minAge property is read from age_min, and the
     * description key must be a non-null string.
     */
    @Serializable
    public data class JsonCollection(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String?,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        val category: JsonCategory?,
        val description: String,
        val channel: String?,
        val partner: String?,
        val type: String?,
        @SerialName("headline_title")
        val headlineTitle: String? = null,
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano? = null,
        @SerialName("sponsored")
        val isSponsored: Boolean?,
        @SerialName("collection_path")
        val collectionPath: String? = null,
        val offer: String? = null,
        @SerialName("age_min")
        val minAge: Int? = null
    ) : JsonItem()


    /**
     * The explicit DateSerializer annotations name the same serializer that the file-level
     * directive already applies. Both dates default to null. The isSponsored field defaults to
     * false rather than null when the key is absent.
     */
    @Serializable
    data class JsonEvent(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String,
        val category: JsonCategory?,
        val path: String,
        val type: JsonItemType?,
        @Serializable(DateSerializer::class) val beginDate: Date? = null,
        @Serializable(DateSerializer::class) val endDate: Date? = null,
        val description: String?,
        val headlineTitle: String? = null,
        val isSponsored: Boolean? = false,
        val integralCounter: Int? = null,
        val marker: JsonMarker? = null,
        val markerPiano: JsonMarkerPiano? = null,
        val action: String? = null,
        val actionUrl: String? = null,
        val labelEdito: String? = null,
        val parent: JsonCategory? = null,
        val offer: String? = null
    ) : JsonItem()

    /**
     * The smallest item shape, with id, label and url_complete required. Its begin_date and
     * end_date keys are decoded through DateSerializer and may be omitted.
     */
    @Serializable
    data class JsonComposite(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String,
        @SerialName("url_complete") val path: String,
        val type: String?,
        @SerialName("begin_date") @Serializable(DateSerializer::class) val beginDate: Date? = null,
        @SerialName("end_date") @Serializable(DateSerializer::class) val endDate: Date? = null
    ) : JsonItem()
}
