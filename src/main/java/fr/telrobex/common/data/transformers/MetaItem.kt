package fr.telrobex.common.data.transformers

/**
 * Being sealed, MetaItem has exactly the four subclasses below, so a when over it can be
 * exhaustive without an else branch.
 */
sealed class MetaItem {
    data class MetaVideo(
        val subCategories: List<String>,
        val channel: String?,
        val duration: Long?,
        val broadcastingBeginDate: String?,
        val broadcastDuration: String?,
        val endDate: String?,
        val isLive: Boolean
    ) : MetaItem()

    /**
     * Only this variant gives subCategories a default, so callers may omit it here but must pass
     * it for the others.
     */
    data class MetaProgram(
        val subCategories: List<String> = emptyList(),
        val productionYear: Int?,
        val productionCountry: List<String>,
        val prime: Boolean,
        val numberOfEpisodes: Int?
    ) : MetaItem()

    data class MetaArticle(
        val subCategories: List<String>,
        val publicationDate: String?
    ) : MetaItem()

    /**
     * Unlike MetaVideo, channel here is non-null, so every instance must supply one.
     */
    data class MetaUnitaire(
        val subCategories: List<String>,
        val productionYear: Int?,
        val productionCountry: List<String>,
        val prime: Boolean,
        val duration: Long?,
        val channel: String
    ) : MetaItem()
}
