/*
 * Models a content entry as a sealed type whose nested data class holds one item's full metadata:
 * titles, images, broadcast and availability dates, rights and accessibility flags, credits, and
 * optional article text with its reading time.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * Being sealed, its direct subclasses are fixed at compile time, so a when over them can be
 * exhaustive without an else branch.
 */
sealed class Item {

    /**
     * Only percentage is var, so it is the one field that can change after construction; being a
     * constructor property, it still takes part in the generated equals, hashCode and copy, so two
     * instances differing only in it are unequal.
     */
    data class Unitaire(
        val id: Int,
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
        val channelPartnerImages: Images?,
        val diffusion: Diffusion?,
        val offer: String?,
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
        val isPublished: Boolean,
        val isRelated: Boolean,
        val subCategories: List<Category>,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primeList: List<String>,
        val scenarists: String?,
        val productionCompany: String?,
        val producer: String?,
        val upcomingLive: Boolean,
        val text: List<ArticleBodyItem>?,
        val readingTime: Int?,
        val channelPath: String?,
        val partnerPath: String?,
        val isSingleMetaText: Boolean
    ) : VideoItem()
}
