package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * Sealed, so a `when` over Item with a branch for every subclass needs no else branch.
 */
sealed class Item {
    /**
     * As a data class, equals, hashCode, toString and copy cover every constructor property,
     * including the private ones. The var fields percentage and isWatched also count, so changing
     * them on an instance held in a HashSet or used as a HashMap key changes its hash and the
     * entry can no longer be found. Defaulted parameters sit between required ones, so callers
     * that omit any must pass the later arguments by name.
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
                        private val channelPartnerImages: Images?,
                        private val broadcastBeginDate: Date?,
                        private val broadcastEndDate: Date?,
                        private val category: Category?,
                        private val beginDate: Date?,
                        val endDate: Date?,
                        val duration: Date?,
                        val ratingCsa: String?,
                        private val adsBlocked: Boolean?,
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
                        private val casting: String?,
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
}
