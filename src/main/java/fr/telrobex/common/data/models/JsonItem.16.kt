@file:UseSerializers(DateSerializer::class)

package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import unnamed.DateSerializer

@Serializable
sealed class JsonItem {

    /**
     * Nullable properties with no default, such as id or siId, are still required keys: the JSON
     * must contain them, even as null, unless the Json instance is configured otherwise.
     * Properties with defaults fall back to those when the key is absent. Every Date field,
     * duration included, is read through DateSerializer from the file-level annotation.
     */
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

}
