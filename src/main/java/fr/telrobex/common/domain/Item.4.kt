/*
 * Defines a sealed item hierarchy whose one subtype declared here, Integral, records a content
 * entry's metadata, dates, images and flags; only percentage and isWatched can change after
 * construction.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date
import kotlin.random.Random

/**
 * Being sealed, Item can be subclassed only within its own package and module, so a when over it
 * can be checked for exhaustiveness.
 */
sealed class Item {
    /**
     * Every subtype must supply this identifier; Integral takes it as its first constructor
     * parameter.
     */
    abstract val id: Int
    /**
     * Integral extends VideoItem, not Item directly; as a data class, its equals, hashCode and
     * copy cover every constructor property, including mutable percentage and isWatched, so
     * changing either changes equality and hash results.
     */
    data class Integral(
        override val id: Int,
        val siId: String,
        val isLive: Boolean,
        var percentage: Int?,
        val markerPiano: MarkerPiano?,
        val title: String,
        val itemTitle: String?,
        val labelEdito: String?,
        val type: ItemType?,
        val surTitle: String?,
        val downloadable: Boolean?,
        val headlineTitle: String?,
        val description: String?,
        val program: Program,
        val diffusion: Diffusion?,
        val offer: String?,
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
        val isSponsored: Boolean,
        val csaCode: String,
        val isTrailer: Boolean,
        val seasonNumber: String?,
        val episodeNumber: String?,
        val hasMultipleLanguages: Boolean,
        val hasAudioDescription: Boolean,
        val hasSubtitles: Boolean,
        val productionYear: String?,
        val casting: String?,
        val reviewers: String?,
        val director: String?,
        val presenter: String?,
        val event: Event?,
        val isLoginNeeded: Boolean,
        val subCategories: List<Category>,
        val isPublished: Boolean,
        val isRelated: Boolean,
        var isWatched: Boolean,
        val prime: Boolean,
        val primeList: List<String>,
        val producer: String?,
        val text: List<ArticleBodyItem>?,
        val readingTime: Int?,
        val channelPath: String?,
        val partnerPath: String?,
        val isSingleMetaText: Boolean
    ) : VideoItem()
}
