/*
 * Models catalog entries as a closed set of two data classes, categories and programs, that share
 * only an integer id. Because the class is sealed, a `when` over an Item can cover both variants
 * without an else branch.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

sealed class Item {

    /**
     * Readable on any Item without checking its variant; nothing here keeps ids distinct between a
     * category and a program.
     */
    abstract val id: Int

    /**
     * Only the first five fields are required; the rest default to null, so callers may omit them.
     */
    data class Category (
        override val id: Int,
        val label: String,
        val path: String,
        val type: ItemType,
        val total: Int,
        val categoryImages: Images? = null,
        val subCategories: List<SubCategory>? = null,
        val action: String? = null,
        val actionUrl: String? = null,
        val parentPath: String? = null,
        val markerPiano: MarkerPiano? = null,
    ) : Item()

    /**
     * No field has a default, so every constructor call must pass all of them, including explicit
     * nulls. Unlike a category's sub-categories, its subCategories holds full Category values.
     */
    data class Program(
        override val id: Int,
        val minAge: Int?,
        val path: String,
        val type: ItemType?,
        val headlineTitle: String?,
        val category: Category?,
        val label: String,
        val description: String?,
        val images: Images,
        val totalEpisodes: Int?,
        val isSponsored: Boolean,
        val channelPath: String?,
        val partnerPath: String?,
        val offer: String?,
        val productionCountries: List<String>,
        val isSeason: Boolean,
        val seasonNumber: Int?,
        val numberOfSeasons: Int?,
        val broadcastBox: String?,
        val synopsis: String?,
        val casting: String?,
        val scenarists: String?,
        val director: String?,
        val primes: String?,
        val isPrime: Boolean,
        val labelEdito: String?,
        val markerPiano: MarkerPiano?,
        val subCategories: List<Category>?,
        val programLink: String,
        val programType: ProgramType,
        val action: String,
        val actionUrl: String,
        val downloadable: Boolean?,
        val isSingleMetaText: Boolean,
    ) : Item()

}
