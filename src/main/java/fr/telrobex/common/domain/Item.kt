/*
 * Models the closed set of content items the domain layer works with, from articles, categories
 * and programs to video entries, tags and settings, each declared as a data class nested in the
 * sealed Item. Because Item is sealed, a when over an Item can name each nested kind with no else
 * branch. Each kind's constructor properties decide its equality, hashing, toString and copy.
 * pageNumber and index live in the base class body as per-instance mutable state outside that
 * contract. Items hold other items by value, such as an Article holding its Category, Event and
 * Program, so comparing two items also compares the objects nested in them.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date
import kotlin.random.Random

/**
 * Holds the members shared by every kind. A data class uses only its primary-constructor
 * properties for equals, hashCode, toString and copy, so the mutable fields declared in this body
 * never take part in them.
 */
sealed class Item {
    /**
     * Abstract, so each subclass must supply it in its constructor; FranceInfo is the only kind
     * shown that gives it a default.
     */
    abstract val id: Int
    /**
     * Returns the decimal text of id, and no kind shown overrides it. An id of 42 gives "42", and
     * two items of different kinds with the same id get the same uuid.
     */
    open fun uuid(): String = id.toString()
    /**
     * Null unless overridden; Collection and Program take it as a constructor parameter, so among
     * the kinds shown only they can carry a value here and compare on it.
     */
    open val minAge: Int? = null
    /**
     * Starts at 0 on every new instance, including one made by copy(), because it is a body
     * property rather than a constructor one, so it must be set again after copying.
     */
    var pageNumber = 0

    /**
     * tag and subTag default to an empty list yet also accept null, so readers must handle both
     * null and empty; text holds the body as ArticleBodyItem entries.
     */
    data class Article(
        override val id: Int,
        val type: String,
        val title: String,
        val headlineTitle: String?,
        val description: String,
        val text: List<ArticleBodyItem>?,
        val author: String?,
        val event: Event?,
        val markerPiano: MarkerPiano? = null,
        val firstPublicationDate: Long?,
        val lastUpdateDate: Long?,
        val readingTime: Int?,
        val images: Images?,
        val program: Program? = null,
        val tag: List<Tag>? = listOf(),
        val subTag: List<Tag>? = listOf(),
        val url: String,
        val category: Category?,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : Item() {
    }

    /**
     * parent lets categories form a chain toward a category whose parent is null, and equality and
     * hashing walk that whole chain.
     */
    data class Category(
        override val id: Int,
        val type: ItemType,
        val label: String,
        val headlineTitle: String?,
        val urlComplete: String?,
        val images: Images,
        val trackingLabel: String?,
        val labelEdito: String? = null,
        val parent: Category? = null,
        val markerPiano: MarkerPiano? = null
    ) : Item()

    /**
     * Private and null until setIndex runs; like pageNumber, it is ignored by equality and reset
     * to null by copy().
     */
    private var index: Int? = null

    /**
     * Returns null if setIndex has never been called on this instance.
     */
    fun getIndex(): Int? {
        return index
    }

    /**
     * Takes a non-null Int, so once set, the index can be replaced but not cleared back to null
     * through these accessors.
     */
    fun setIndex(index: Int) {
        this.index = index
    }

    /**
     * Bundles program, diffusion, category, event and video references with a broadcast begin and
     * end date. subCategories is required and non-null, while isLive and login are nullable, so
     * null is a third state apart from false.
     */
    data class Flux(
        override val id: Int,
        val title: String?,
        val type: ItemType? = null,
        val headlineTitle: String?,
        val channel: String?,
        val partner: String?,
        val offer: String? = null,
        val subCategories: List<Category>,
        val images: Images?,
        val program: Program?,
        val diffusion: Diffusion?,
        val category: Category?,
        val video: VideoItem?,
        val event: Event?,
        val isLive: Boolean?,
        val login: Boolean?,
        val broadcastBeginDate: Date?,
        val broadcastEndDate: Date?,
        val markerPiano: MarkerPiano? = null,
        val labelEdito: String? = null,
        val csaCode: String? = null
    ) : Item()

    /**
     * When no id is passed, each instance draws one from Random.nextInt(), which may be negative.
     * Two instances built from the same path therefore usually differ in equality and in uuid
     * unless the same id is passed explicitly.
     */
    data class FranceInfo(
        override val id: Int = Random.nextInt(),
        val path: String) : Item()

    /**
     * Overrides minAge through its constructor, so the age value joins equality; collectionPath
     * has no default and must be passed, though it may be null.
     */
    data class Collection(
        override val id: Int,
        override val minAge: Int? = null,
        val label: String,
        val labelEdito: String? = null,
        val description: String,
        val channel: String? = null,
        val partner: String? = null,
        val offer: String? = null,
        val category: Category?,
        val images: Images,
        val type: String?,
        val headlineTitle: String? = null,
        val markerPiano: MarkerPiano? = null,
        val isSponsored: Boolean = false,
        val collectionPath: String?
    ) : Item()

    /**
     * beginDate and endDate may each be null on their own, and nothing here checks that one comes
     * before the other.
     */
    data class Composite(
        override val id: Int,
        val label: String,
        val path: String,
        val type: String?,
        val beginDate: Date?,
        val endDate: Date?,
        val images: Images
    ) : Item()

    /**
     * Holds an id, a name and a picto URL, all required and non-null.
     */
    data class Discipline(override val id: Int, val name: String, val pictoUrl: String) : Item()

    /**
     * Carries an optional begin and end date, category and description; isSponsored is false when
     * not given.
     */
    data class Event(
        override val id: Int,
        val label: String,
        val path: String,
        val images: Images,
        val type: ItemType? = null,
        val category: Category?,
        val headlineTitle: String? = null,
        val markerPiano: MarkerPiano? = null,
        val beginDate: Date?,
        val endDate: Date?,
        val description: String?,
        val isSponsored: Boolean = false,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : Item()

    /**
     * siId is nullable here, unlike the overridden siId on Integral and Unitaire, which is a
     * non-null String.
     */
    data class Diffusion(
        override val id: Int,
        val siId: String?,
        val path: String,
        val label: String,
        val images: Images,
        val url: String? = null,
        val headlineTitle: String? = null,
        val synopsis: String? = null,
        val type: String? = null,
        val markerPiano: MarkerPiano? = null,
        val isPartner: Boolean = false,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : Item()

    /**
     * Overrides the members VideoItem declares: siId, isLive, percentage, markerPiano, title,
     * diffusion, offer and isLoginNeeded. percentage and isWatched are var constructor properties,
     * so updating them changes how the instance compares with copies made earlier. Unlike
     * Unitaire, it requires a non-null Program and keeps season and episode numbers as strings.
     */
    data class Integral(override val id: Int,
                        override val siId: String,
                        override val isLive: Boolean,
                        override var percentage: Int? = null,
                        override val markerPiano: MarkerPiano? = null,
                        override val title: String,
                        val itemTitle: String? = null,
                        val labelEdito: String? = null,
                        val type: ItemType? = null,
                        val surTitle: String? = null,
                        val downloadable: Boolean?,
                        val headlineTitle: String?,
                        val description: String?,
                        val program: Program,
                        override val diffusion: Diffusion?,
                        override val offer: String? = null,
                        val channelPartnerImages: Images?,
                        val broadcastBeginDate: Date?,
                        val broadcastEndDate: Date?,
                        val category: Category?,
                        val beginDate: Date?,
                        val endDate: Date?,
                        val duration: Date?,
                        val ratingCsa: String?,
                        val adsBlocked: Boolean?,
                        val isSample: Boolean,
                        val images: Images,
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
                        val event: Event?,
                        override val isLoginNeeded: Boolean,
                        val subCategories: List<Category>,
                        val isPublished: Boolean = false,
                        val isRelated: Boolean = false,
                        var isWatched: Boolean = false,
                        val prime: Boolean,
                        val primeList: List<String>,
                        val producer: String?,
                        val text: List<ArticleBodyItem>? = null,
                        val readingTime: Int? = null,
                        val channelPath: String? = null,
                        val partnerPath: String? = null,
                        val isSingleMetaText: Boolean = false) : VideoItem()

    /**
     * Pairs a title with an action string and a RedirectionType value.
     */
    data class Overflow(
        override val id: Int,
        val title: String,
        val action: String,
        val type: RedirectionType
    ) : Item() {
        // Has exactly two constants, so a when over it can cover MY_FRANCE_TV and LIVES without an
        // else branch.
        enum class RedirectionType {
            MY_FRANCE_TV,
            LIVES
        }
    }

    /**
     * integralCounter is nullable, so a missing count is distinct from zero; an instance can carry
     * both a TrackingMarker and a MarkerPiano.
     */
    data class Interest(
        override val id: Int,
        val type: String,
        val label: String,
        val background: Images? = null,
        val integralCounter: Int?,
        val marker: TrackingMarker? = null,
        val markerPiano: MarkerPiano? = null,
        val callToAction: String?,
        val callToActionUrl: String?,
        val synopsis: String?,
        val headlineTitle: String?,
        val labelEdito: String?
    ) : Item()

    /**
     * programLink, programType and isPrime have no defaults and must be passed. action and
     * actionUrl default to empty strings rather than null. seasonNumber here is an Int, unlike the
     * String season number on Integral.
     */
    data class Program(
        override val id: Int,
        override val minAge: Int? = null,
        val path: String,
        val type: ItemType? = null,
        val headlineTitle: String?,
        val category: Category? = null,
        val label: String,
        val description: String? = null,
        val images: Images,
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
        val subCategories: List<Category>? = null,
        val programLink: String,
        val programType: ProgramType,
        val action: String = "",
        val actionUrl: String = "",
        val downloadable: Boolean? = null,
        val isSingleMetaText: Boolean = false,
    ) : Item()

    /**
     * url and sectionPath are required but images may be null; callToAction and callToActionUrl
     * are set independently, so one can be present without the other.
     */
    data class PartnerSectionItem(
        override val id: Int,
        val label: String,
        val type: ItemType,
        val url: String,
        val sectionPath: String,
        val markerPiano: MarkerPiano? = null,
        val callToAction: String? = null,
        val callToActionUrl: String? = null,
        val synopsis: String? = null,
        val headlineTitle: String? = null,
        val labelEdito: String? = null,
        val images: Images?,
    ) : Item()

    /**
     * Requires a label, a path and non-null Images.
     */
    data class Region(
        override val id: Int,
        val label: String,
        val path: String,
        val images: Images
    ) : Item()

    /**
     * Holds only an id, a label and a path, all required.
     */
    data class Setting(
        override val id: Int,
        val label: String,
        val path: String,
    ) : Item()

    /**
     * path and parentPath are both nullable, while total is a required non-null Int.
     */
    data class SubCategory(
        override val id: Int,
        val type: ItemType,
        val label: String,
        val path: String?,
        val parentPath: String?,
        val images: Images,
        val total: Int,
        val action: String?,
        val actionUrl: String?,
        val markerPiano: MarkerPiano? = null,
    ): Item()

    /**
     * Shares most fields with Integral but has no Program, season, episode or isWatched fields; it
     * adds productionCountries, scenarists, productionCompany and upcomingLive. percentage stays a
     * var constructor property, so changing it alters equality and hashCode.
     */
    data class Unitaire(
        override val id: Int,
        override val siId: String,
        override val isLive: Boolean,
        override var percentage: Int? = null,
        override val markerPiano: MarkerPiano? = null,
        override val title: String,
        val itemTitle: String? = null,
        val labelEdito: String? = null,
        val type: ItemType? = null,
        val surTitle: String? = null,
        val downloadable: Boolean?,
        val headlineTitle: String?,
        val description: String?,
        val channelPartnerImages: Images?,
        override val diffusion: Diffusion?,

        override val offer: String? = null,

        //Dates / Durations
        val broadcastBeginDate: Date?,
        val broadcastEndDate: Date?,
        val category: Category?,
        val beginDate: Date?,
        val endDate: Date?,
        val duration: Date?,

        val ratingCsa: String?,
        val adsBlocked: Boolean?,
        val isSample: Boolean,

        val images: Images,
        val isSponsored: Boolean = false,
        val csaCode: String,

        //Boolean
        val isTrailer: Boolean,
        val hasMultipleLanguages: Boolean = false,
        val hasAudioDescription: Boolean = false,
        val hasSubtitles: Boolean = false,

        val productionYear: String?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val presenter: String?,

        // Optional Content
        val event: Event?,
        override val isLoginNeeded: Boolean,

        val isPublished: Boolean = false,
        val isRelated: Boolean = false,

        val subCategories: List<Category>,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primeList: List<String>,

        //Staff
        val scenarists: String?,
        val productionCompany: String?,
        val producer: String?,

        val upcomingLive: Boolean = false,
        val text: List<ArticleBodyItem>? = null,
        val readingTime: Int? = null,
        val channelPath: String? = null,
        val partnerPath: String? = null,
        val isSingleMetaText: Boolean = false
    ) : VideoItem()

    /**
     * type and tagPath are required strings, while images and description may be null.
     */
    data class Tag(
        override val id: Int,
        val images: Images?,
        val label: String,
        val description: String?,
        val type: String,
        val tagPath: String
    ) : Item()
}
