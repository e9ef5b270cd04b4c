/*
 * Defines each poster-card variant as a singleton that carries a typology tag, a title-alignment
 * flag and a card shape, plus two overridable traits: the content background color and whether the
 * CSA tag is shown. Subtypes only pass constructor values or override those two properties, and
 * the sealed hierarchy lets callers match every case exhaustively. Collection groups ten category
 * objects that share a centered title, the Rounded shape and the Collection typology; all but
 * Multiple swap the neutral background for a category color.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.TypologyType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * typology is null for Podcast and Empty, so any consumer must handle a card with no typology tag.
 */
sealed class CardPosterType(
    val typology: TypologyType? = null,
    val shouldCenterTitle: Boolean = false,
    val cardShape : CardShape
    ) {

    /**
     * The theme color is read once, when each object is first initialized, not on every access;
     * the Collection overrides keep the same behavior by caching their own color in a private
     * field.
     */
    open val colorBackgroundContent: Color = FtvTheme.colors.bgNeutralWeakEnabled

    /**
     * Defaults to true for every type except Podcast, which overrides it to false.
     */
    open val shouldShowCsa: Boolean = true

    data object Group : CardPosterType(
        TypologyType.Program,
        shouldCenterTitle = false,
        cardShape = CardShape.Default
    )
    data object Video : CardPosterType(
        TypologyType.Video,
        shouldCenterTitle = false,
        cardShape = CardShape.Default
    )
    /**
     * Live passes exactly the same constructor values as Video, so the two differ only by object
     * identity and any branching on the type itself.
     */
    data object Live : CardPosterType(
        TypologyType.Video,
        shouldCenterTitle = false,
        cardShape = CardShape.Default
    )
    data object Article : CardPosterType(
        TypologyType.Article,
        shouldCenterTitle = false,
        cardShape = CardShape.Default
    )

    /**
     * Audio and Podcast are the only types built with CardShape.TopRight(); all others use Default
     * or Rounded.
     */
    data object Audio : CardPosterType(
        TypologyType.Audio,
        shouldCenterTitle = false,
        cardShape = CardShape.TopRight()
    )

    /**
     * Podcast has no typology and hides the CSA tag.
     */
    data object Podcast : CardPosterType(
        null,
        shouldCenterTitle = false,
        cardShape = CardShape.TopRight()
    ){
        private val csaEnabled = false
        override val shouldShowCsa: Boolean get() = csaEnabled
    }

    /**
     * Sealed so that the category objects below form a closed set that callers can match
     * exhaustively, while all of them inherit the centered title and Rounded shape.
     */
    sealed class Collection : CardPosterType(
        TypologyType.Collection,
        shouldCenterTitle = true,
        cardShape = CardShape.Rounded
    ) {
        /**
         * Multiple overrides nothing, so it keeps the neutral base background.
         */
        data object Multiple : Collection()

        data object Kids : Collection() {
            /**
             * Caching the category color here means the getter below returns the value captured at
             * initialization rather than re-reading the theme.
             */
            private val colorBackground = FtvTheme.colors.bgKidStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object Cinema : Collection() {
            private val colorBackground = FtvTheme.colors.bgCinemaStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object Documentary : Collection() {
            private val colorBackground = FtvTheme.colors.bgDocumentaryStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object SeriesFiction : Collection() {
            private val colorBackground = FtvTheme.colors.bgSerieFictionStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object Society : Collection() {
            private val colorBackground = FtvTheme.colors.bgSocietyStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object Info : Collection() {
            private val colorBackground = FtvTheme.colors.bgInfoStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object Entertainment : Collection() {
            private val colorBackground = FtvTheme.colors.bgEntertainmentStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object Sport : Collection() {
            private val colorBackground = FtvTheme.colors.bgSportStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }

        data object ArtsShows : Collection() {
            private val colorBackground = FtvTheme.colors.bgArtShowStrongEnabled

            override val colorBackgroundContent: Color get() = colorBackground
        }
    }

    /**
     * Empty has no typology and otherwise only defaults: Default shape, neutral background and the
     * CSA tag shown.
     */
    data object Empty : CardPosterType(
        null,
        shouldCenterTitle = false,
        cardShape = CardShape.Default
    )
}
