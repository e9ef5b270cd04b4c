package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * A sealed class, so every direct subclass must be declared in this package and module, and a
 * `when` over Item with no else branch fails to compile when a new direct subclass is added.
 */
sealed class Item {
    /**
     * Only percentage is a var, and as a data class field it takes part in equals and hashCode, so
     * changing it alters both. Don't update it while the instance is a key in a hash map or set.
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
     * Equality covers all six fields, images included.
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
