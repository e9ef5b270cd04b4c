/*
 * Kotlinx.serialization models for content items, with a sealed JsonItem root and JsonVideo as its
 * one subtype here; decoding JSON into JsonItem resolves the concrete subtype through the sealed
 * hierarchy's polymorphic serializer, while JsonVideo can also be decoded directly.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed lets the plugin-generated serializer know every subtype at compile time, so no
 * runtime registration is needed for JsonVideo.
 */
@Serializable
sealed class JsonItem {

	@Serializable
	data class JsonVideo(
		val id: Int?,
		val title: String? = null,
		@SerialName("label_edito")
		val labelEdito: String? = null,
		val images: JsonCover.JsonVideoCover = JsonCover.JsonVideoCover(),
		val type: JsonUrl.JsonTypeUrl? = null,
		@SerialName("si_id")
		val siId: String?,
		@SerialName("episode_title")
		val episodeTitle: String = "",
		val downloadable: Boolean?,
		@SerialName("headline_title")
		val headlineTitle: String?,
		val description: String?,
		// Dates and duration share the same numeric serializer
		@SerialName("broadcast_begin_date")
		val broadcastBeginDate: Long? = null,
		@SerialName("broadcast_end_date")
		val broadcastEndDate: Long? = null,
		@SerialName("begin_date")
		val beginDate: Long? = null,
		@SerialName("end_date")
		val endDate: Long? = null,
		val duration: Long? = null,
		@SerialName("rating_csa")
		val ratingCSA: String?,
		val program: JsonProgram?,
		private val channel: JsonChannel? = null,
		private val partner: JsonPartner? = null,
		val offer: String? = null,
		val category: JsonCategory?,
		@SerialName("ads_blocked")
		val adsBlocked: Boolean?,
		val sponsored: Boolean?,
		@SerialName("is_live")
		val isLive: Boolean = false,
		val transactions: JsonTransaction?,
		@SerialName("rating_csa_code")
		val ratingCSACode: String?,
		val season: String?,
		val episode: String?,
		@SerialName("is_audio_descripted")
		val isAudioDescripted: Boolean = false,
		@SerialName("is_multi_lingual")
		val isMultiLingual: Boolean = false,
		@SerialName("is_subtitled")
		val isSubtitled: Boolean = false,
		@SerialName("production_year")
		val productionYear: String?,
		val casting: String?,
		val reviewers: String?,
		val director: String?,
		val presenter: String?,
		val event: JsonEvent?,
		val login: Boolean = false,
		@SerialName("is_published")
		val isPublished: Boolean? = true,
		@SerialName("production_countries")
		val productionCountries: String?,
		@SerialName("sub_categories")
		val subCategories: List<String>?,
		val palmares: String?,
		val scenarists: String?,
		@SerialName("production_company")
		val productionCompanies: String?,
		val producer: String?,
		val marker: JsonMarker?,
		@SerialName("marker_piano")
		val markerPiano: JsonMarkerPiano?,
		@SerialName("upcoming_live")
		val upcomingLive: Boolean?,
		val surtitle: String? = null,
		val text: JsonText? = null,
		@SerialName("reading_time")
		val readingTime: Int?,
	) : JsonItem()

}
