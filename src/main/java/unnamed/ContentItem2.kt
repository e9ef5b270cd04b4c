/*
 * Models the kinds of content items as one sealed hierarchy, with each nested data class holding
 * the fields of one kind. Every item has an integer id, a text form of that id and a read-only
 * position. Items refer to each other by type: a full video holds its Program2, Diffusion and
 * Category2, and a Flux can hold an ArticleVideo. Code that branches over ContentItem2 with a when
 * can be checked for completeness, because every direct subclass is declared in this file.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * Being sealed, ContentItem2 can only be directly subclassed in this file and package, so a when
 * over it with no else branch must list each direct subclass.
 */
sealed class ContentItem2 {
    /**
     * Starts at 0. The setter is private, so code outside ContentItem2's own body can read this
     * value but cannot assign it.
     */
    var position: Int = 0
        private set

    /**
     * Each subclass supplies this as a constructor property. Most declare it as val; Discipline
     * declares it as var, so its id can be reassigned.
     */
    abstract val id: Int

    /**
     * Gives the decimal text of id, for example 42 becomes "42". It is open, so a subclass may
     * replace it, but none of the classes shown here do.
     */
    open val idText: String
        get() = id.toString()

    /**
     * Describes a video that belongs to a program. Unlike Unitaire, it requires a non-null
     * Program2 and carries season and episode numbers. Because it is a data class, equals,
     * hashCode, copy and toString cover every constructor property, including the private ones and
     * the mutable percentage and isWatched. Changing either of those mutable fields therefore
     * changes the item's equality and hash code.
     */
    data class Integral(
        override val id: Int,
        private val siId: String,
        private val isLive: Boolean,
        var percentage: Int? = null,
        private val markerPiano: MarkerPiano? = null,
        val title: String,
        val itemTitle: String? = null,
        val labelEdito: String? = null,
        val type: ContentType2? = null,
        val surTitle: String? = null,
        val downloadable: Boolean?,
        val headlineTitle: String?,
        val description: String?,
        val program: Program2,
        private val diffusion: Diffusion?,
        override val offer: String? = null,
        val channelPartnerImages: ImageList?,
        val broadcastBeginDate: Date?,
        val broadcastEndDate: Date?,
        val category: Category2?,
        val beginDate: Date?,
        val endDate: Date?,
        val duration: Date?,
        val ratingCsa: String?,
        val adsBlocked: Boolean?,
        val isSample: Boolean,
        val images: ImageList,
        val isSponsored: Boolean = false,
        val csaCode: String,
        val isTrailer: Boolean,
        val seasonNumber: String?,
        val episodeNumber: String?,
        val hasMultipleLanguages: Boolean = false,
        val hasAudioDescription: Boolean = false,
        val hasSubtitles: Boolean = false,
        val productionYear: String?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val presenter: String?,
        val event: Event2?,
        val isLoginNeeded: Boolean,
        val subCategories: List<Category2>,
        val isPublished: Boolean = false,
        val isRelated: Boolean = false,
        var isWatched: Boolean = false,
        val prime: Boolean,
        val primeList: List<String>,
        val producer: String?,
        val text: List<ArticleTextItem>? = null,
        val readingTime: Int? = null,
        val channelPath: String? = null,
        val partnerPath: String? = null,
        val isSingleMetaText: Boolean = false
    ) : ArticleVideo() {
        // siId, isLive, markerPiano and diffusion are private constructor properties, so
        // ArticleVideo's accessor functions are the only way outside code can read them. Each
        // override simply returns the stored value without changing it.
        override fun getDiffusion() = diffusion
        override fun getMarkerPiano() = markerPiano
        override fun getSiId() = siId
        override fun isLive() = isLive
    }

    /**
     * Describes a standalone video with no Program2 field. Unlike Integral, it adds production
     * countries, scenarists, production company and an upcomingLive flag, and it drops the season
     * and episode numbers. Because percentage and isWatched-style mutable fields take part in
     * equality, changing percentage changes equals and hashCode here too.
     */
    data class Unitaire(
        override val id: Int,
        private val siId: String,
        private val isLive: Boolean,
        var percentage: Int? = null,
        private val markerPiano: MarkerPiano? = null,
        val title: String,
        val itemTitle: String? = null,
        val labelEdito: String? = null,
        val type: ContentType2? = null,
        val surTitle: String? = null,
        val downloadable: Boolean?,
        val headlineTitle: String?,
        val description: String?,
        val channelPartnerImages: ImageList?,
        private val diffusion: Diffusion?,
        override val offer: String? = null,
        val broadcastBeginDate: Date?,
        val broadcastEndDate: Date?,
        val category: Category2?,
        val beginDate: Date?,
        val endDate: Date?,
        val duration: Date?,
        val ratingCsa: String?,
        val adsBlocked: Boolean?,
        val isSample: Boolean,
        val images: ImageList,
        val isSponsored: Boolean = false,
        val csaCode: String,
        val isTrailer: Boolean,
        val hasMultipleLanguages: Boolean = false,
        val hasAudioDescription: Boolean = false,
        val hasSubtitles: Boolean = false,
        val productionYear: String?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val presenter: String?,
        val event: Event2?,
        val isLoginNeeded: Boolean,
        val isPublished: Boolean = false,
        val isRelated: Boolean = false,
        val subCategories: List<Category2>,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primeList: List<String>,
        val scenarists: String?,
        val productionCompany: String?,
        val producer: String?,
        val upcomingLive: Boolean = false,
        val text: List<ArticleTextItem>? = null,
        val readingTime: Int? = null,
        val channelPath: String? = null,
        val partnerPath: String? = null,
        val isSingleMetaText: Boolean = false,
    ) : ArticleVideo() {
        // Works the same way as in Integral: each override exposes the matching private
        // constructor property unchanged, which satisfies ArticleVideo's contract.
        override fun getDiffusion() = diffusion
        override fun getMarkerPiano() = markerPiano
        override fun getSiId() = siId
        override fun isLive() = isLive
    }

    /**
     * Describes a written article that extends ContentItem2 directly rather than ArticleVideo. Its
     * publication and update times are Long values, whereas the other classes here use Date. Its
     * tag and subTag lists hold Tag items from this same hierarchy.
     */
    data class Article2(
        override val id: Int,
        val type: String,
        val title: String,
        val headlineTitle: String?,
        val description: String,
        val text: List<ArticleTextItem>?,
        val author: String?,
        val event: Event2?,
        val markerPiano: MarkerPiano?,
        val firstPublicationDate: Long?,
        val lastUpdateDate: Long?,
        val readingTime: Int?,
        val images: ImageList?,
        val program: Program2?,
        val tag: List<Tag>?,
        val subTag: List<Tag>?,
        val url: String,
        val category: Category2?,
        val labelEdito: String?,
        val offer: String?,
        val isSponsored: Boolean
    ) : ContentItem2()

    /**
     * Describes a feed entry in which every field except id and subCategories is nullable, so
     * callers must handle a missing title, type or video. Its video field can embed a full
     * ArticleVideo, which nests one item inside another.
     */
    data class Flux(
        override val id: Int,
        val title: String?,
        val type: ContentType2?,
        val headlineTitle: String?,
        val channel: String?,
        val partner: String?,
        val offer: String?,
        val subCategories: List<Category2>,
        val images: ImageList?,
        val program: Program2?,
        val diffusion: Diffusion?,
        val category: Category2?,
        val video: ArticleVideo?,
        val event: Event2?,
        val isLive: Boolean?,
        val login: Boolean?,
        val broadcastBeginDate: Date?,
        val broadcastEndDate: Date?,
        val markerPiano: MarkerPiano?,
        val labelEdito: String?,
        val csaCode: String?
    ) : ContentItem2()

    /**
     * This is the Diffusion type that Integral, Unitaire and Flux refer to. Its path, label and
     * images are required, while the remaining fields default to null or false when not given.
     */
    data class Diffusion(
        override val id: Int,
        val siId: String?,
        val path: String,
        val label: String,
        val images: ImageList,
        val url: String? = null,
        val headlineTitle: String? = null,
        val synopsis: String? = null,
        val type: String? = null,
        val markerPiano: MarkerPiano? = null,
        val isPartner: Boolean = false,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : ContentItem2()

    /**
     * Describes a program or one of its seasons. isSeason, seasonNumber and numberOfSeasons hold
     * the season details. programLink and programType are required, while action and actionUrl
     * default to empty strings rather than null.
     */
    data class Program2(
        override val id: Int,
        val minAge: Int? = null,
        val path: String,
        val type: ContentType2? = null,
        val headlineTitle: String?,
        val category: Category2? = null,
        val label: String,
        val description: String? = null,
        val images: ImageList,
        val totalEpisodes: Int?,
        val isSponsored: Boolean = false,
        val channelPath: String? = null,
        val partnerPath: String? = null,
        val offer: String? = null,
        val productionCountries: List<String>,
        val isSeason: Boolean = false,
        val seasonNumber: Int? = null,
        val numberOfSeasons: Int? = null,
        val broadcastBox: String? = null,
        val synopsis: String? = null,
        val casting: String? = null,
        val scenarists: String? = null,
        val director: String? = null,
        val primes: String? = null,
        val isPrime: Boolean,
        val labelEdito: String? = null,
        val markerPiano: MarkerPiano? = null,
        val subCategories: List<Category2>? = null,
        val programLink: String,
        val programType: PlaybackDetails,
        val action: String = "",
        val actionUrl: String = "",
        val downloadable: Boolean? = null,
        val isSingleMetaText: Boolean = false
    ) : ContentItem2()

    /**
     * A category can point to a parent Category2, forming a chain. The generated equals and
     * hashCode follow the whole parent chain, so two categories are equal only when their parents
     * are equal as well.
     */
    data class Category2(
        override val id: Int,
        val type: ContentType2,
        val label: String,
        val headlineTitle: String?,
        val urlComplete: String?,
        val images: ImageList,
        val trackingLabel: String?,
        val labelEdito: String? = null,
        val parent: Category2? = null,
        val markerPiano: MarkerPiano? = null
    ) : ContentItem2()

    /**
     * Describes a sub-category listing. total is a required count, and action, actionUrl and
     * markerPiano are nullable and have no defaults.
     */
    data class SubCategory(
        override val id: Int,
        val type: ContentType2,
        val label: String,
        val path: String?,
        val parentPath: String?,
        val images: ImageList,
        val total: Int,
        val action: String?,
        val actionUrl: String?,
        val markerPiano: MarkerPiano?
    ) : ContentItem2()

    /**
     * Describes a grouped item with a required label, path and images, and an optional begin and
     * end date.
     */
    data class Composite(
        override val id: Int,
        val label: String,
        val path: String,
        val type: String?,
        val beginDate: Date?,
        val endDate: Date?,
        val images: ImageList
    ) : ContentItem2()

    /**
     * Describes a tag. Article2 holds lists of these in its tag and subTag fields, and tagPath is
     * required.
     */
    data class Tag(
        override val id: Int,
        val images: ImageList?,
        val label: String,
        val description: String?,
        val type: String,
        val tagPath: String
    ) : ContentItem2()

    /**
     * Describes an event. Integral, Unitaire, Article2 and Flux all refer to this type through
     * their event fields. beginDate and endDate may be null.
     */
    data class Event2(
        override val id: Int,
        val label: String,
        val path: String,
        val images: ImageList,
        val type: ContentType2? = null,
        val category: Category2?,
        val headlineTitle: String? = null,
        val markerPiano: MarkerPiano? = null,
        val beginDate: Date?,
        val endDate: Date?,
        val description: String?,
        val isSponsored: Boolean = false,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : ContentItem2()

    /**
     * Describes a collection of content. It has an optional minimum age, an optional category, and
     * a nullable collectionPath.
     */
    data class Collection2(
        override val id: Int,
        val minAge: Int?,
        val label: String,
        val labelEdito: String?,
        val description: String,
        val channel: String?,
        val partner: String?,
        val offer: String?,
        val category: Category2?,
        val images: ImageList,
        val type: String?,
        val headlineTitle: String?,
        val markerPiano: MarkerPiano?,
        val isSponsored: Boolean,
        val collectionPath: String?
    ) : ContentItem2()

    class Stub protected constructor() : ContentItem2() {
        override val id: Int
            get() = null!!
        val label: String
            get() = null!!
    }

    /**
     * Every field here is a var, so the id, name and picture URL can all be reassigned after
     * construction. Any such change alters the result of equals and hashCode.
     */
    data class Discipline(
        override var id: Int,
        var name: String,
        var pictoUrl: String
    ) : ContentItem2()

    /**
     * Describes a region. Its four fields are all required: the id, label, path and images.
     */
    data class Region(
        override val id: Int,
        val label: String,
        val path: String,
        val images: ImageList
    ) : ContentItem2()

    /**
     * Describes an interest. It carries two kinds of marker, a TrackingMarker and a MarkerPiano,
     * and both are nullable. It also has an optional call-to-action label and URL.
     */
    data class Interest(
        override val id: Int,
        val type: String,
        val label: String,
        val background: ImageList?,
        val integralCounter: Int?,
        val marker: TrackingMarker?,
        val markerPiano: MarkerPiano?,
        val callToAction: String?,
        val callToActionUrl: String?,
        val synopsis: String?,
        val headlineTitle: String?,
        val labelEdito: String?
    ) : ContentItem2()

    /**
     * Describes an item within a partner section. Its url and sectionPath are required, while its
     * images and call-to-action fields may be null.
     */
    data class PartnerSectionItem(
        override val id: Int,
        val label: String,
        val type: ContentType2,
        val url: String,
        val sectionPath: String,
        val markerPiano: MarkerPiano?,
        val callToAction: String?,
        val callToActionUrl: String?,
        val synopsis: String?,
        val headlineTitle: String?,
        val labelEdito: String?,
        val images: ImageList?
    ) : ContentItem2()
}
