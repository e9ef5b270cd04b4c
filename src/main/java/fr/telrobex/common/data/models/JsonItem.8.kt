/*
 * Models one content item as a kotlinx.serialization class, JsonFlux, nested inside the abstract
 * JsonItem base. JsonFlux carries text, flags, nested models, image and subcategory lists, and
 * several dates that DateSerializer converts. Its equals compares every constructor property one
 * by one. Its hashCode returns only id, which keeps hashing cheap and stays consistent with
 * equals.
 */
package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.Serializable
import unnamed.DateSerializer

/**
 * Because JsonItem is abstract and serializable, kotlinx.serialization treats it polymorphically.
 * When a value is typed as JsonItem rather than JsonFlux, its subclasses must be known to the
 * serializer.
 */
@Serializable
abstract class JsonItem {
    /**
     * Under the default Json configuration, a property without a default value must appear in the
     * input even when it is nullable. Properties with defaults, such as type, images,
     * hasSubtitles, login and the dates, may be left out and then take those defaults.
     */
    @Serializable
    class JsonFlux(val id: Int,
                   val type: JsonItemType? = null,
                   val labelEdito: String?,
                   val title: String?,
                   val headlineTitle: String?,
                   val season: String?,
                   val episode: String?,
                   val description: String?,
                   @Serializable(with = DateSerializer::class)
                   val broadcastBeginDate: Date? = null,
                   @Serializable(with = DateSerializer::class)
                   val broadcastEndDate: Date? = null,
                   @Serializable(with = DateSerializer::class)
                   val beginDate: Date? = null,
                   @Serializable(with = DateSerializer::class)
                   val endDate: Date? = null,
                   @Serializable(with = DateSerializer::class)
                   val duration: Date? = null,
                   val ratingCsa: String?,
                   val siId: String?,
                   val downloadable: Boolean? = false,
                   val episodeTitle: String?,
                   val program: JsonProgram?,
                   val images: List<JsonImage> = emptyList(),
                   val channel: JsonChannel?,
                   val partner: JsonPartner?,
                   val offer: String? = null,
                   val category: JsonCategory?,
                   val event: JsonEvent?,
                   val adsBlocked: Boolean?,
                   val isSponsored: Boolean?,
                   val isLive: Boolean?,
                   val isPublished: Boolean?,
                   val productionYear: String?,
                   val isAudioDescripted: Boolean?,
                   val isMultiLingual: Boolean?,
                   val casting: String?,
                   val reviewers: String?,
                   val director: String?,
                   val producer: String?,
                   val presenter: String?,
                   val characters: String?,
                   val marker: JsonMarker?,
                   val markerPiano: JsonMarkerPiano?,
                   val csaCode: String?,
                   val hasSubtitles: Boolean = false,
                   val login: Boolean = false,
                   val synopsis: String?,
                   val subCategories: List<SubCategories>?,
                   val productionCompany: String?,
                   val productionCountries: String?,
                   val palmares: String?,
                   val scenarists: String?,
                   val upcomingLive: Boolean?,
					val surTitle: String? = null,
					val text: JsonText? = null,
					val readingTime: Int?) : JsonItem() {

		// This is a hand-written structural equality over all constructor properties. A property
		// added to the constructor is not compared until a check is added here.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// JsonFlux is final, so this test accepts only JsonFlux instances and rejects other
			// JsonItem subclasses.
			if (other !is JsonFlux) return false
			// The cheap Int comparison runs first, so items with different ids are rejected before
			// any string, date or nested-model comparison.
			if (id != other.id) return false
			if (type != other.type) return false
			if (labelEdito != other.labelEdito) return false
			if (title != other.title) return false
			if (headlineTitle != other.headlineTitle) return false
			if (season != other.season) return false
			if (episode != other.episode) return false
			if (description != other.description) return false
			if (broadcastBeginDate != other.broadcastBeginDate) return false
			if (broadcastEndDate != other.broadcastEndDate) return false
			if (beginDate != other.beginDate) return false
			if (endDate != other.endDate) return false
			if (duration != other.duration) return false
			if (ratingCsa != other.ratingCsa) return false
			if (siId != other.siId) return false
			// downloadable is a nullable Boolean defaulting to false, so an explicit null and
			// false count as different here.
			if (downloadable != other.downloadable) return false
			if (episodeTitle != other.episodeTitle) return false
			if (program != other.program) return false
			// List equality compares sizes and then elements in order using JsonImage.equals, so
			// the same images in another order make the items unequal.
			if (images != other.images) return false
			if (channel != other.channel) return false
			if (partner != other.partner) return false
			if (offer != other.offer) return false
			if (category != other.category) return false
			if (event != other.event) return false
			if (adsBlocked != other.adsBlocked) return false
			if (isSponsored != other.isSponsored) return false
			if (isLive != other.isLive) return false
			if (isPublished != other.isPublished) return false
			if (productionYear != other.productionYear) return false
			if (isAudioDescripted != other.isAudioDescripted) return false
			if (isMultiLingual != other.isMultiLingual) return false
			if (casting != other.casting) return false
			if (reviewers != other.reviewers) return false
			if (director != other.director) return false
			if (producer != other.producer) return false
			if (presenter != other.presenter) return false
			if (characters != other.characters) return false
			if (marker != other.marker) return false
			if (markerPiano != other.markerPiano) return false
			if (csaCode != other.csaCode) return false
			if (hasSubtitles != other.hasSubtitles) return false
			if (login != other.login) return false
			if (synopsis != other.synopsis) return false
			// Here null and an empty list differ: a flux with subCategories null is not equal to
			// one with emptyList().
			if (subCategories != other.subCategories) return false
			if (productionCompany != other.productionCompany) return false
			if (productionCountries != other.productionCountries) return false
			if (palmares != other.palmares) return false
			if (scenarists != other.scenarists) return false
			if (upcomingLive != other.upcomingLive) return false
			if (surTitle != other.surTitle) return false
			if (text != other.text) return false
			if (readingTime != other.readingTime) return false

			return true
		}

		// Equal items always share an id, so the hash contract holds. For example, two fluxes with
		// id 42 that differ only in title get the same hash of 42 but are still unequal.
		override fun hashCode(): Int = id

	}
}
