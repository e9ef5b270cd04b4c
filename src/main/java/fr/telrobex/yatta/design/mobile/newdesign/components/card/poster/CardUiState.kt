/*
 * Describes every form a card can take as one sealed hierarchy, so a `when` over `CardUiState` can
 * cover all cases. Poster and Regular wrap a supplied `CardUi` together with a display type. Each
 * Redirect subtype takes one input and builds its full styling from it in the superclass
 * constructor: shape, label, text style, colours, borders and optional channel artwork.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos

public sealed interface CardUiState {
    public val cardUi: CardUi

    /**
     * When no values are given, `type` is `CardPosterType.Empty` and `index` is 0.
     */
    public data class Poster(
        override val cardUi: CardUi,
        val type: CardPosterType = CardPosterType.Empty,
        val index: Int = 0,
    ) : CardUiState

    public data class Regular(
        override val cardUi: CardUi,
        val type: CardRegularType,
        val cardContentProgress: CardContentProgress? = null
    ) : CardUiState

    /**
     * The `open` properties can be overridden by subtypes; the rest keep the value passed through
     * this constructor.
     */
    public sealed class Redirect(
        public val cardShape: CardShape,
        public open val labelResId: Int?,
        public val textStyle: TextStyle,
        public val textColor: Color,
        public open val backgroundColor: Color,
        public open val channelLogo: Int? = null,
        public open val channelBackground: Color = Color.Transparent,
        public val textHorizontalPadding: Dp = Dp.Unspecified,
        public val innerBorderColor: Color = Color.Transparent,
        public val innerBorderWidth: Dp = FtvTheme.borders.widthNone,
    ) : CardUiState {
        /**
         * Each Redirect gets a freshly built default `CardUi`. Because it is declared in the class
         * body, the data subclasses leave it out of `equals`, `hashCode` and `copy`.
         */
        override val cardUi: CardUi = CardUi()

        /**
         * Channel is the only subtype that sets `channelLogo`, `channelBackground` and horizontal
         * text padding. The label resource, short logo and background all come from
         * `diffusionLogos`.
         */
        public data class Channel(
            val diffusionLogos: DiffusionLogos,
        ) : Redirect(
            cardShape = CardShape.Default,
            labelResId = diffusionLogos.labelResId,
            textStyle = FtvTheme.typography.headlineTitle3,
            textColor = FtvTheme.colors.fgNeutralStrongestEnabled,
            backgroundColor = FtvTheme.colors.bgNeutralWeakEnabled,
            channelLogo = diffusionLogos.short,
            channelBackground = diffusionLogos.background,
            textHorizontalPadding = FtvTheme.spacings.aroundCompXl
        )

        /**
         * The label comes from `textResIdForCategory()`. The text, background and inner-border
         * colours are the `default` entries of the type's colour states, shown with a rounded
         * shape and an XS inner border.
         */
        public data class Category(
            val type: CategoryType
        ) : Redirect(
                cardShape = CardShape.Rounded,
                labelResId = type.textResIdForCategory(),
                textStyle = FtvTheme.typography.headlineTitle4,
                textColor = type.textColorState.default,
                backgroundColor = type.backgroundColorState.default,
                innerBorderColor = type.innerBorderColorState.default,
                innerBorderWidth = FtvTheme.borders.widthXs,
        )

        /**
         * Styled like Category, but `labelResId` is null, so the visible text is carried in
         * `label`. Equality depends on both `label` and `categoryType`.
         */
        public data class SubCategory(
            val label: String,
            val categoryType: CategoryType
        ) : Redirect(
                cardShape = CardShape.Rounded,
                labelResId = null,
                textStyle = FtvTheme.typography.headlineTitle4,
                textColor = categoryType.textColorState.default,
                backgroundColor = categoryType.backgroundColorState.default,
                innerBorderColor = categoryType.innerBorderColorState.default,
                innerBorderWidth = FtvTheme.borders.widthXs,
        )
    }
}
