/*
 * Describes how a content card is styled through six sealed variants, one per content kind. Each
 * variant carries a category tab and a call-to-action type. Every variant shares one shape with
 * all four corners at the theme's small radius. Color comes from the category's current inner
 * border color, or from the theme fallback when none is set.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color

sealed class CardStyle(
    private val initialCategory: ColorfulTab,
    private val initialCtaType: CtaType,
) {
    abstract val category: ColorfulTab

    abstract val ctaType: CtaType

    val shape: RoundedCornerShape = RoundedCornerShape(
        topStart = AppTheme.radius.small,
        topEnd = AppTheme.radius.small,
        bottomStart = AppTheme.radius.small,
        bottomEnd = AppTheme.radius.small
    )

    /**
     * Reads the state's value on each call, so the result follows later changes to the category's
     * border color.
     */
    fun categoryColor(): Color = category.innerBorderColorState.value ?: AppTheme.colors.categoryFallback()

    /**
     * As a data class, equality compares category and ctaType. An Article and a Video holding the
     * same values are still not equal, because their classes differ.
     */
    data class Article(
        override val category: ColorfulTab,
        override val ctaType: CtaType,
    ) : CardStyle(category, ctaType)

    data class Channel(
        override val category: ColorfulTab,
        override val ctaType: CtaType,
    ) : CardStyle(category, ctaType)

    data class Collection(
        override val category: ColorfulTab,
        override val ctaType: CtaType,
    ) : CardStyle(category, ctaType)

    data class Group(
        override val category: ColorfulTab,
        override val ctaType: CtaType,
    ) : CardStyle(category, ctaType)

    data class Live(
        override val category: ColorfulTab,
        override val ctaType: CtaType,
    ) : CardStyle(category, ctaType)

    data class Video(
        override val category: ColorfulTab,
        override val ctaType: CtaType,
    ) : CardStyle(category, ctaType)
}
