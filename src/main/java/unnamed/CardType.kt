/*
 * Sealed set of card kinds, each fixing a layout typology, whether the title is centred, a card
 * shape and a colour. Each data object passes its fixed values to the base constructor and
 * overrides toString with a short label. CenteredTitleCardType groups the kinds that share the
 * Titled typology, a centred title and the Rounded shape, and most of them differ only in colour.
 * The colour comes from AppTheme.colors() and is read when each object is created.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * typology stays null for PodcastCardType and EmptyCardType, which pass none, and
 * shouldCenterTitle is set true only through CenteredTitleCardType.
 */
sealed class CardType(
    val typology: Typology? = null,
    val shouldCenterTitle: Boolean = false,
    val cardShape: CardShape
) {
    /**
     * Default colour for every kind; each CenteredTitleCardType member except MultipleCardType
     * overrides it with its own AppTheme colour.
     */
    open val spacing: Color = AppTheme.colors().defaultCard()
    /**
     * True for every kind except PodcastCardType.
     */
    open val isVisible: Boolean = true

    data object VideoCardType : CardType(
        typology = Typology.Wide,
        cardShape = CardShape.Default
    ) {
        /**
         * Replaces the data object's default label, which would be the object name (for example
         * "VideoCardType"), with the short label "Video".
         */
        override fun toString(): String = "Video"
    }

    data object LiveCardType : CardType(
        typology = Typology.Wide,
        cardShape = CardShape.Default
    ) {
        override fun toString(): String = "Live"
    }

    data object ArticleCardType : CardType(
        typology = Typology.Standard,
        cardShape = CardShape.Default
    ) {
        override fun toString(): String = "Article"
    }

    data object AudioCardType : CardType(
        typology = Typology.Compact,
        cardShape = CardShape.TopRight()
    ) {
        override fun toString(): String = "Audio"
    }

    data object GroupCardType : CardType(
        typology = Typology.Default,
        cardShape = CardShape.Default
    ) {
        override fun toString(): String = "Group"
    }

    data object PodcastCardType : CardType(
        cardShape = CardShape.TopRight()
    ) {
        /**
         * The only kind that reports itself as not visible.
         */
        override val isVisible: Boolean = false
        override fun toString(): String = "Podcast"
    }

    data object EmptyCardType : CardType(
        cardShape = CardShape.Default
    ) {
        override fun toString(): String = "Empty"
    }

    /**
     * Every subtype inherits Titled, a centred title and Rounded, so adding one means only picking
     * a colour and a label.
     */
    sealed class CenteredTitleCardType() : CardType(
        typology = Typology.Titled,
        shouldCenterTitle = true,
        cardShape = CardShape.Rounded
    ) {
        /**
         * Keeps the base colour rather than a category colour.
         */
        data object MultipleCardType : CenteredTitleCardType() {
            override fun toString(): String = "Multiple"
        }

        data object CinemaCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().cinema()
            override fun toString(): String = "Cinema"
        }

        data object DocumentaryCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().documentary()
            override fun toString(): String = "Documentary"
        }

        data object SportCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().sport()
            override fun toString(): String = "Sport"
        }

        data object SeriesFictionCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().seriesFiction()
            override fun toString(): String = "SeriesFiction"
        }

        data object SocietyCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().society()
            override fun toString(): String = "Society"
        }

        data object KidsCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().kids()
            override fun toString(): String = "Kids"
        }

        data object InfoCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().info()
            override fun toString(): String = "Info"
        }

        data object EntertainmentCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().entertainment()
            override fun toString(): String = "Entertainment"
        }

        data object ArtsShowsCardType : CenteredTitleCardType() {
            override val spacing: Color = AppTheme.colors().artsShows()
            override fun toString(): String = "ArtsShows"
        }
    }

}
