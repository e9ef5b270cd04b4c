package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date
import kotlin.random.Random

sealed class Item {
    abstract val id: Int
    /**
     * Declared outside every constructor, so data class equals, hashCode, toString and copy ignore
     * it; a copy starts with a null index.
     */
    private var index: Int? = null

    fun getIndex(): Int? {
        return index
    }

    /**
     * Nothing else assigns it, so getIndex returns null until this is called, and it can be
     * overwritten later.
     */
    fun setIndex(index: Int) {
        this.index = index
    }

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
     * Each instance built without an id gets a random one, so two items with the same path usually
     * compare unequal.
     */
    data class FranceInfo(
        override val id: Int = Random.nextInt(),
        val path: String) : Item()

    /**
     * percentage and isWatched are mutable constructor properties, so changing them changes equals
     * and hashCode; an instance already inside a hashed collection may not be found afterwards.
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
