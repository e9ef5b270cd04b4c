/*
 * Models each kind of highlighted card as a fixed pair of typology and corner shape, plus an
 * optional category that sets the border colour. Each subtype hard-codes its typology and shape,
 * so callers only supply the category, or nothing at all for Channel.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.TypologyType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Sealed, so a `when` over card kinds must cover every subtype listed below.
 */
sealed class CardMeaType(
    val typology: TypologyType? = null,
    val cardShape: CardMeaShape,
    open val category: CategoryType? = null,
) {
    // Falls back to the theme's neutral border when there is no category colour
    val borderColor: Color
        get() = category?.innerBorderColorState?.default
            ?: FtvTheme.colors.innerBorderNoCategoryStrongEnabled

    data class Article(override val category: CategoryType?) : CardMeaType(
        TypologyType.Article,
        CardMeaShape.BottomEnd,
        category,
    )

    data class Audio(override val category: CategoryType?) : CardMeaType(
        TypologyType.Audio,
        CardMeaShape.TopEnd,
        category,
    )

    /**
     * With no category, its borderColor always resolves to the theme's neutral border.
     */
    data object Channel : CardMeaType(null, CardMeaShape.Normal, null)

    data class Collection(override val category: CategoryType?) : CardMeaType(
        typology = TypologyType.Collection,
        cardShape = CardMeaShape.Rounded,
        category,
    )

    data class Group(override val category: CategoryType?) : CardMeaType(
        typology = TypologyType.Program,
        cardShape = CardMeaShape.Normal,
        category,
    )

    /**
     * Live and Video carry the same typology and shape, so only their class tells them apart.
     */
    data class Live(override val category: CategoryType?) : CardMeaType(
        typology = TypologyType.Video,
        cardShape = CardMeaShape.Normal,
        category,
    )

    /**
     * Shares Audio's TopEnd shape but passes no typology.
     */
    data class Podcast(override val category: CategoryType?) : CardMeaType(
        null,
        CardMeaShape.TopEnd,
        category,
    )

    data class Video(override val category: CategoryType?) : CardMeaType(
        TypologyType.Video,
        CardMeaShape.Normal,
        category,
    )
}
