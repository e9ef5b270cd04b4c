/*
 * Models the items a poster grid can show as a sealed hierarchy, so a when over them is
 * exhaustive. Poster and Regular wrap a CardItem. The BadgedCard variants instead carry the shape,
 * colours, text style and optional logo for a labelled badge. Badge styling is read from AppTheme
 * and from a ColorfulTab or Brand when each variant is built, and stored as plain values.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

sealed interface PosterItem {
    data class Poster(
        val cardUi: CardItem,
        val type: CardType = CardType.EmptyCardType,
        val index: Int = 0,
    ) : PosterItem

    /**
     * Only Channel overrides textHorizontalPadding; the other variants keep the raw float of
     * Dp.Unspecified.
     */
    sealed class BadgedCard(
        val cardShape: CornerShape,
        val labelResId: Int?,
        val textStyle: TextStyle,
        val textColor: Color,
        val backgroundColor: Color,
        val channelLogo: Int? = null,
        val channelBackground: Color = Color.Transparent,
        val textHorizontalPadding: Float = Dp.Unspecified.value,
        val innerBorderColor: Color = Color.Transparent,
        val innerBorderWidth: Float = AppTheme.dimensions.borderWidth,
    ) : PosterItem {
        private val placeholderCardUi = CardItem()

        data class Category(val type: ColorfulTab) : BadgedCard(
            cardShape = CornerShape.Rounded,
            labelResId = type.labelResId,
            textStyle = AppTheme.typography.categoryLabel,
            textColor = type.textColorState.value as Color,
            backgroundColor = type.backgroundColorState.value as Color,
            innerBorderColor = type.innerBorderColorState.value as Color,
            innerBorderWidth = AppTheme.dimensions.categoryBorderWidth,
        )

        /**
         * Text and badge colours come from the theme rather than the brand; only the logo and its
         * background come from the brand.
         */
        data class Channel(val diffusionLogos: Brand) : BadgedCard(
            cardShape = CornerShape.Default,
            labelResId = diffusionLogos.labelResId,
            textStyle = AppTheme.typography.channelLabel,
            textColor = AppTheme.colors.channelText,
            backgroundColor = AppTheme.colors.channelBackground,
            channelLogo = diffusionLogos.logoResId,
            channelBackground = diffusionLogos.backgroundColor,
            textHorizontalPadding = AppTheme.spacing.textHorizontalPadding,
        )

        /**
         * Styled like Category from the same tab, but with a literal label string, so labelResId
         * is null.
         */
        data class SubCategory(
            val label: String,
            val categoryType: ColorfulTab,
        ) : BadgedCard(
            cardShape = CornerShape.Rounded,
            labelResId = null,
            textStyle = AppTheme.typography.categoryLabel,
            textColor = categoryType.textColorState.value as Color,
            backgroundColor = categoryType.backgroundColorState.value as Color,
            innerBorderColor = categoryType.innerBorderColorState.value as Color,
            innerBorderWidth = AppTheme.dimensions.categoryBorderWidth,
        )
    }

    data class Regular(
        val cardUi: CardItem,
        val type: CardStyle2,
        val cardContentProgress: CardProgress? = null,
    ) : PosterItem
}
