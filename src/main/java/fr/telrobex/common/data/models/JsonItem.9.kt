package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonItem {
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

}
