/*
 * Each card kind fixes its typology and shape; the shared color comes from the category's accent
 * color, falling back to the theme color.
 */
package unnamed

import androidx.compose.ui.graphics.Color

sealed class CardSpec(val typology: Typology? = null, val cardShape: CardShape, open val category: ImageUrl? = null) {
    /**
     * Channel keeps the default null typology and category, so its color is always the theme
     * fallback.
     */
    data object Channel : CardSpec(cardShape = CardShape.Wide)
    data class Live(override val category: ImageUrl?) : CardSpec(Typology.Wide, CardShape.Wide, category = category)
    data class Audio(override val category: ImageUrl?) : CardSpec(Typology.Compact, CardShape.Round, category = category)

    data class Article(override val category: ImageUrl?) : CardSpec(Typology.Standard, CardShape.Square, category = category)

    data class Collection(override val category: ImageUrl?) : CardSpec(Typology.Titled, CardShape.Tall, category = category)

    data class Group(override val category: ImageUrl?) : CardSpec(Typology.Default, CardShape.Wide, category = category)

    data class Podcast(override val category: ImageUrl?) : CardSpec(null, CardShape.Round, category = category)

    data class Video(override val category: ImageUrl?) : CardSpec(Typology.Wide, CardShape.Wide, category = category)

    /**
     * Computed on each read; a null category and a missing accent color both yield fallbackColor.
     */
    val color: Color get() = category?.accentColor?.value ?: AppTheme.colors.fallbackColor
}
