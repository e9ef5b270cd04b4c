/*
 * Describes each horizontal card variant as a singleton that fixes its typology, a line limit and
 * its outline shape. The shape getter is composable because it reads corner radii from
 * FtvTheme.borders, so it can only be read inside a composition and follows the current theme.
 * Video, Live and the three Epg variants share the Video typology, a limit of 2 and radiusMd on
 * all corners. Article and Group allow 3 lines.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.TypologyType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

sealed class CardHorizontalType(
    val typology: TypologyType,
    val maxLines: Int,
) {
    abstract val shape: Shape
        @Composable
        get

    data object Video : CardHorizontalType(
        typology = TypologyType.Video,
        maxLines = 2,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) { RoundedCornerShape(radiusMd) }
    }

    data object Live : CardHorizontalType(
        typology = TypologyType.Video,
        maxLines = 2,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) { RoundedCornerShape(radiusMd) }
    }

    data object Article : CardHorizontalType(
        typology = TypologyType.Article,
        maxLines = 3,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) {
                // Only the bottom-end corner uses radius7xl instead of radiusMd, so article cards
                // differ from every other variant at that one corner.
                RoundedCornerShape(
                    topStart = radiusMd,
                    topEnd = radiusMd,
                    bottomEnd = radius7xl,
                    bottomStart = radiusMd,
                )
            }
    }


    data object EpgUnavailable : CardHorizontalType(
        typology = TypologyType.Video,
        maxLines = 2,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) { RoundedCornerShape(radiusMd) }
    }

    data object EpgLive : CardHorizontalType(
        typology = TypologyType.Video,
        maxLines = 2,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) { RoundedCornerShape(radiusMd) }
    }

    data object EpgEnabled : CardHorizontalType(
        typology = TypologyType.Video,
        maxLines = 2,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) { RoundedCornerShape(radiusMd) }
    }

    /**
     * Group is the only variant with the Program typology.
     */
    data object Group : CardHorizontalType(
        typology = TypologyType.Program,
        maxLines = 3,
    ) {
        override val shape: Shape
            @Composable
            get() = with(FtvTheme.borders) { RoundedCornerShape(radiusMd) }
    }

    /**
     * Pairs a drawable with the string resource for its content description. It does not extend
     * CardHorizontalType, so these objects cannot be passed where a card type is expected.
     */
    sealed class Legal(
        val iconRes: Int,
        @param:StringRes val iconContentDesc: Int
    ) {
        data object AudioDescription :
            Legal(R.drawable.ic_audio_description, R.string.audio_description)

        data object Subtitled : Legal(R.drawable.ic_subtitled, R.string.subtitled)
    }
}
