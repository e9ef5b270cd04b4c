package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

/**
 * Sealed, so every Item is one of the nested classes and a `when` over Item can be exhaustive;
 * adding a subtype breaks such expressions until they get a branch.
 */
sealed class Item {
    /**
     * Data class equality compares every constructor property, not just id. headlineTitle and
     * totalEpisodes are nullable but have no default, so callers must pass them.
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
     * Unlike Program, images may be null here.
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
}
