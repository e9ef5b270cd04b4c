package fr.telrobex.androidtv.common.presentation

import fr.telrobex.common.domain.ProgramType
import fr.telrobex.common.domain.repositories.RegionLocation

/**
 * Sealed, so a `when` over this type can cover both subclasses without an else branch; adding a
 * subclass makes such exhaustive `when` expressions stop compiling.
 */
sealed class DisplayableContent {

    /**
     * subCategories may be null or empty, so callers handle both; it defaults to an empty list.
     */
    data class DisplayableProgram(
        override val id: Int,
        val path: String,
        override val title: String,
        override val subTitle: String?,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        val channelLogo: Int?,
        val canUseLogo: Boolean,
        val logoUrl: String?,
        val description: String?,
        val synopsis: String?,
        val totalEpisodes: Int?,
        val broadcastBox: String?,
        val labelEdito: String? = null,
        override val isSponsored: Boolean = false,
        val subCategories: List<String>? = emptyList(),
        val programLink: String?,
        val programType: ProgramType
    ) : DisplayableContent()

    /**
     * tracking is narrowed to TrackingRegion.
     */
    data class DisplayableRegion(
        override val id: Int,
        override val title: String,
        override val subTitle: String?,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick.TrackingRegion,
        override val isSponsored: Boolean = false,
        val path: String,
        val regionLocation: RegionLocation
    ) : DisplayableContent()
}
