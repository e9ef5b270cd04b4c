/*
 * Describes each regular card variant as a fixed set of display settings: typology, visible badges
 * and buttons, corner shape, title line limit and two heights. Subtypes pass their values up to
 * the sealed base, so callers read the flags from any CardRegularType without branching on the
 * subtype.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.TypologyType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Unless a subtype overrides them, every flag is false except isTypologyVisible, the shape is
 * CardShape.Default and titles stop at 2 lines; the heights have no default, and each variant here
 * passes 360.dp and 376.dp.
 */
sealed class CardRegularType(
    val typology: TypologyType,
    val isDeleteVisible: Boolean = false,
    val isVideoWatchable: Boolean = false,
    val isSecondTitleVisible: Boolean = false,
    val isDiffusionVisible: Boolean = false,
    val isBlocLogoVisible: Boolean = false,
    val isDownloadVisible: Boolean = false,
    val cardShape: CardShape = CardShape.Default,
    val titleMaxLine: Int = 2,
    val heightLarge: Dp,
    val heightXLarge: Dp,
    val isTypologyVisible: Boolean = true,
) {

    /**
     * The only variant with a 4-line title limit; it shows diffusion and logo but no delete, watch
     * or second title.
     */
    data object Article : CardRegularType(
        typology = TypologyType.Article,
        isSecondTitleVisible = false,
        isDiffusionVisible = true,
        cardShape = CardShape.BottomRight,
        titleMaxLine = 4,
        isBlocLogoVisible = true,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    )

    /**
     * As a data class, equality and hashing use only deleteVisible, which is also the only input
     * that changes the inherited values; delete stays hidden unless requested.
     */
    data class Collection(
        val deleteVisible: Boolean = false,
    ) : CardRegularType(
        typology = TypologyType.Program,
        isDeleteVisible = deleteVisible,
        cardShape = CardShape.Rounded,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    )

    /**
     * Delete is shown whatever the argument; displayTypology only toggles isTypologyVisible, so
     * Podcast(false) hides the typology and keeps every other setting.
     */
    data class Podcast(
        val displayTypology: Boolean = true,
    ) : CardRegularType(
        typology = TypologyType.Audio,
        heightLarge = 360.dp,
        heightXLarge = 376.dp,
        isDeleteVisible = true,
        isVideoWatchable = true,
        isSecondTitleVisible = true,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        cardShape = CardShape.TopRight(FtvTheme.borders.radius6xl),
        isTypologyVisible = displayTypology
    )

    /**
     * Same flags as Video(deleteVisible = false), minus the download option, as a single shared
     * object.
     */
    data object Live : CardRegularType(
        typology = TypologyType.Video,
        isVideoWatchable = true,
        isSecondTitleVisible = true,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    )

    /**
     * Unlike Collection, deleteVisible defaults to true here.
     */
    data class Group(
        val deleteVisible: Boolean = true,
    ) : CardRegularType(
        typology = TypologyType.Program,
        isDeleteVisible = deleteVisible,
        isBlocLogoVisible = true,
        heightLarge = 360.dp,
        heightXLarge = 376.dp
    )

    /**
     * The only variant that sets isDownloadVisible; delete is shown by default and can be turned
     * off with Video(deleteVisible = false).
     */
    data class Video(
        val deleteVisible: Boolean = true,
    ) : CardRegularType(
        typology = TypologyType.Video,
        heightLarge = 360.dp,
        heightXLarge = 376.dp,
        isDeleteVisible = deleteVisible,
        isVideoWatchable = true,
        isSecondTitleVisible = true,
        isDiffusionVisible = true,
        isBlocLogoVisible = true,
        isDownloadVisible = true
    )
}
