/*
 * A closed set of card presentation presets. Each fixes a layout typology, which card controls are
 * shown, the corner shape, the title line limit and two heights. Subtypes only forward constructor
 * arguments to the sealed base, and callers read the base properties, so adding a style means
 * choosing values rather than overriding behaviour. Styles with a parameter are data classes and
 * the rest are data objects. Each one overrides toString with a short label.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * heightLarge and heightXLarge have no defaults, so every subtype must supply them. All six shown
 * pass 360.dp and 376.dp.
 */
sealed class CardStyle2(
    val typology: Typology,
    val isDeleteVisible: Boolean = false,
    val isVideoWatchable: Boolean = false,
    val isSecondTitleVisible: Boolean = false,
    val isDiffusionVisible: Boolean = false,
    val isBlocLogoVisible: Boolean = false,
    val isDownloadVisible: Boolean = false,
    val cardShape: CornerShape = CornerShape.Default,
    val titleMaxLine: Int = 2,
    val heightLarge: Dp,
    val heightXLarge: Dp,
    val isTypologyVisible: Boolean = true,
) {
    data object ArticleStyle: CardStyle2(
        Typology.Standard,
        isSecondTitleVisible = false,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        cardShape = CornerShape.BottomRight,
        titleMaxLine = 4,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    ) {
        override fun toString() = "Article"
    }

    /**
     * The corner radius comes from AppTheme.current() when the instance is built. Data class
     * equality covers only displayTypology, so two instances with the same flag compare equal even
     * if the theme radius differed.
     */
    data class PodcastStyle(val displayTypology: Boolean) : CardStyle2(
        Typology.Compact,
        isDeleteVisible = true,
        isVideoWatchable = true,
        isSecondTitleVisible = true,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        cardShape = CornerShape.TopRight(AppTheme.current().cornerRadius),
        heightLarge = 360.dp,
        heightXLarge = 376.dp,
        isTypologyVisible = displayTypology
    ) {
        override fun toString() = "Podcast(displayTypology=$displayTypology)"
    }

    /**
     * Keeps the base corner shape and titleMaxLine of 2.
     */
    data object LiveStyle: CardStyle2(
        Typology.Wide,
        isVideoWatchable = true,
        isSecondTitleVisible = true,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    ) {
        override fun toString() = "Live"
    }

    /**
     * deleteVisible is passed positionally, so it fills isDeleteVisible. It defaults to false here
     * but to true in VideoStyle and GroupStyle.
     */
    data class CollectionStyle(private val deleteVisible: Boolean = false): CardStyle2(
        Typology.Default,
        deleteVisible,
        cardShape = CornerShape.Collection,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    ) {
        override fun toString() = "Collection(deleteVisible=$deleteVisible)"
    }

    data class VideoStyle(private val deleteVisible: Boolean = true): CardStyle2(
        Typology.Wide,
        deleteVisible,
        isVideoWatchable = true,
        isSecondTitleVisible = true,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        isDownloadVisible = true,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    ) {
        override fun toString() = "Video(deleteVisible=$deleteVisible)"
    }

    data class GroupStyle(private val deleteVisible: Boolean = true): CardStyle2(
        Typology.Default,
        deleteVisible,
        isBlocLogoVisible = true,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    ) {
        override fun toString() = "Group(deleteVisible=$deleteVisible)"
    }
}
