/*
 * Describes card dimensions for a card layout: a width, a maximum height, an image area height, a
 * logo size and a logo padding, plus horizontal and vertical paddings held as composable lambdas
 * so that design-token spacings are read only when a composable invokes them. Companion factories
 * choose between two data class variants by a tablet flag, the larger one on tablet, and fill in
 * fixed dp values for each card kind. Some factories take an extra input (a uniqueness flag, a
 * BadgedCard or a CardStyle2) that picks the width, a padding token or the max height. A separate
 * factory maps CardStyle2 and the tablet flag to a pair of composable icon sizes wrapped in
 * CardIconSizes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Common shape for both size variants, so callers can read any dimension without knowing which
 * variant a factory returned.
 */
internal interface CardSize
{
    val maxHeight: Dp
    val width: Dp
    val imageAreaHeight: Dp
    // Dp.Unspecified by default in both variants; only the redirect factory sets a concrete size,
    // 80.dp on tablet and 72.dp on phone.
    val logoSize: Dp
    val logoPadding: Dp
    // The padding lambdas have a @Composable type, so they can only be invoked from composition;
    // each lambda built below calls a composable helper that reads a spacing token.
    val horizontalPadding: @Composable () -> Dp
    val verticalPadding: @Composable () -> Dp

    // Phone variant: width defaults to 216.dp and logoPadding to the logoPadding spacing token.
    // That token default is evaluated when the instance is constructed, not later during
    // composition as the padding lambdas are.
    data class CardSizeLarge(
        override val width: Dp = 216.dp,
        override val maxHeight: Dp,
        override val imageAreaHeight: Dp,
        override val logoSize: Dp = Dp.Unspecified,
        override val logoPadding: Dp = AppTheme.YattaDesignTokens.spacing().logoPadding(),
        override val horizontalPadding: @Composable () -> Dp,
        override val verticalPadding: @Composable () -> Dp
    ) : CardSize

    // Tablet variant, identical to CardSizeLarge except for the 240.dp default width and the
    // compactPadding default for logoPadding.
    data class CardSizeXLarge(
        override val width: Dp = 240.dp,
        override val maxHeight: Dp,
        override val imageAreaHeight: Dp,
        override val logoSize: Dp = Dp.Unspecified,
        override val logoPadding: Dp = AppTheme.YattaDesignTokens.spacing().compactPadding(),
        override val horizontalPadding: @Composable () -> Dp,
        override val verticalPadding: @Composable () -> Dp
    ) : CardSize

    // The private helpers each wrap a single spacing or icon-size token so the factory lambdas can
    // name them. Many return the same token; for example, all four non-hero MEA helpers return
    // meaPadding.
    companion object
    {
        @Composable
        private fun cardMeaHeroTabletHorizontal() = AppTheme.YattaDesignTokens.spacing().widePadding()

        @Composable
        private fun cardMeaHeroTabletVertical() = AppTheme.YattaDesignTokens.spacing().widePadding()

        @Composable
        private fun cardMeaHeroHorizontal() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardMeaHeroVertical() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardMeaTabletHorizontal() = AppTheme.YattaDesignTokens.spacing().meaPadding()

        @Composable
        private fun cardMeaTabletVertical() = AppTheme.YattaDesignTokens.spacing().meaPadding()

        @Composable
        private fun cardMeaHorizontal() = AppTheme.YattaDesignTokens.spacing().meaPadding()

        @Composable
        private fun cardMeaVertical() = AppTheme.YattaDesignTokens.spacing().meaPadding()

        @Composable
        private fun cardPosterTabletHorizontal() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardPosterTabletVertical() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardPosterVertical() = AppTheme.YattaDesignTokens.spacing().compactPadding()

        @Composable
        private fun cardPosterHorizontal() = AppTheme.YattaDesignTokens.spacing().compactPadding()

        // Channel cards get cardPadding; every other BadgedCard gets redirectPadding on tablet,
        // while the phone counterpart below uses widePadding instead.
        @Composable
        private fun cardRedirectTabletStart(cardRedirectType: BadgedCard): Dp
        {
            val value = if(cardRedirectType is BadgedCard.Channel)
            {
                AppTheme.YattaDesignTokens.spacing().cardPadding()
            } else
            {
                AppTheme.YattaDesignTokens.spacing().redirectPadding()
            }

            return value
        }

        @Composable
        private fun cardRedirectTabletEnd() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardRedirectStart(cardRedirectType: BadgedCard): Dp
        {
            val value = if (cardRedirectType is BadgedCard.Channel) {
                AppTheme.YattaDesignTokens.spacing().cardPadding()
            } else {
                AppTheme.YattaDesignTokens.spacing().widePadding()
            }

            return value
        }

        @Composable
        private fun cardRedirectEnd() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardRegularTabletHorizontal() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardRegularTabletVertical() = AppTheme.YattaDesignTokens.spacing().cardPadding()

        @Composable
        private fun cardRegularHorizontal() = AppTheme.YattaDesignTokens.spacing().compactPadding()

        @Composable
        private fun cardRegularVertical() = AppTheme.YattaDesignTokens.spacing().compactPadding()

        // Tablet typology sizes A, C and D are fixed dp literals, while every other typology
        // helper reads an iconSizes token.
        @Composable
        private fun typologyIconTabletSizeA() = 30.dp

        @Composable
        private fun typologyIconTabletSizeB() = AppTheme.YattaDesignTokens.iconSizes().typologyIcon()

        @Composable
        private fun typologyIconTabletSizeC() = 36.dp

        @Composable
        private fun typologyIconSizeB() = AppTheme.YattaDesignTokens.iconSizes().typologyIcon()

        @Composable
        private fun typologyIconTabletSizeD() = 30.dp

        @Composable
        private fun typologyIconSizeD() = AppTheme.YattaDesignTokens.iconSizes().smallIcon()

        @Composable
        private fun typologyIconSizeE() = AppTheme.YattaDesignTokens.iconSizes().smallIcon()

        @Composable
        private fun typologyIconSizeF() = AppTheme.YattaDesignTokens.iconSizes().groupRightIcon()

        @Composable
        private fun typologyIconSizeG() = AppTheme.YattaDesignTokens.iconSizes().tabletRightIcon()

        @Composable
        private fun typologyIconSizeH() = AppTheme.YattaDesignTokens.iconSizes().rightIcon()

        // For the hero MEA card, width depends only on isUnique, not on the device, so a unique
        // hero gets Dp.Unspecified on both. For example, isTablet=true and isUnique=false yields
        // CardSizeXLarge with a width of 280.dp, a max height of 472.dp and an image area of
        // 320.dp.
        fun getCardMeaHeroSize(
            isTablet: Boolean,
            isUnique: Boolean
        ): CardSize
        {
            return if(isTablet)
            {
                // Passing Dp.Unspecified explicitly replaces the variant's default width; what an
                // unspecified width means is decided by the code that reads it.
                val width = if(isUnique) Dp.Unspecified else 280.dp

                CardSizeXLarge(
                    maxHeight = 472.dp,
                    width = width,
                    imageAreaHeight = 320.dp,

                    horizontalPadding = { cardMeaHeroTabletHorizontal() },
                    verticalPadding = { cardMeaHeroTabletVertical() }
                )
            } else
            {
                val width = if(isUnique) Dp.Unspecified else 280.dp

                CardSizeLarge(
                    maxHeight = 450.dp,
                    width = width,
                    imageAreaHeight = 288.dp,

                    horizontalPadding = { cardMeaHeroHorizontal() },
                    verticalPadding = { cardMeaHeroVertical() }
                )
            }
        }

        // The non-hero MEA card sets every width explicitly, 280.dp on tablet and 248.dp on phone,
        // so neither variant's default width applies.
        fun getCardMeaSize(
             isTablet: Boolean
        ): CardSize
        {
            return if (isTablet) {
                CardSizeXLarge(
                    maxHeight = 364.dp,
                    width = 280.dp,
                    imageAreaHeight = 320.dp,

                    horizontalPadding = { cardMeaTabletHorizontal() },
                    verticalPadding = { cardMeaTabletVertical() }
                )
            } else {
                CardSizeLarge(
                    maxHeight = 320.dp,
                    width = 248.dp,
                    imageAreaHeight = 288.dp,

                    horizontalPadding = { cardMeaHorizontal() },
                    verticalPadding = { cardMeaVertical() }
                )
            }
        }

        // The poster card passes logoPadding explicitly, but each value equals that variant's
        // default, so the result matches leaving it out.
        fun getCardPosterSize(
            isTablet: Boolean
        ): CardSize
        {
            return if(isTablet)
            {
                CardSizeXLarge(
                    maxHeight = 415.dp,
                    width = 240.dp,
                    imageAreaHeight = 320.dp,
                    logoPadding = AppTheme.YattaDesignTokens.spacing().compactPadding(),

                    horizontalPadding = { cardPosterTabletHorizontal() },
                    verticalPadding = { cardPosterTabletVertical() }
                )
            } else
            {
                // Both phone padding lambdas resolve to compactPadding, so horizontal and vertical
                // paddings are equal here.
                CardSizeLarge(
                    maxHeight = 383.dp,
                    width = 216.dp,
                    imageAreaHeight = 288.dp,
                    logoPadding = AppTheme.YattaDesignTokens.spacing().logoPadding(),

                    horizontalPadding = { cardPosterVertical() },
                    verticalPadding = { cardPosterHorizontal() }
                )
            }
        }

        // The redirect card relies on the default widths, 240.dp on tablet and 216.dp on phone,
        // and is the only factory that sets logoSize.
        fun getCardRedirectSize(
            isTablet: Boolean,
            cardRedirectType: BadgedCard
        ): CardSize
        {
            return if(isTablet)
            {
                // The horizontal padding lambda captures cardRedirectType, so the Channel check
                // runs again each time the padding is read during composition.
                CardSizeXLarge(
                    maxHeight = 376.dp,
                    imageAreaHeight = 312.dp,
                    logoSize = 80.dp,

                    horizontalPadding = { cardRedirectTabletStart(cardRedirectType) },
                    verticalPadding = { cardRedirectTabletEnd() }
                )
            } else
            {
                CardSizeLarge(
                    maxHeight = 360.dp,
                    imageAreaHeight = 280.dp,
                    logoSize = 72.dp,

                    horizontalPadding = { cardRedirectStart(cardRedirectType) },
                    verticalPadding = { cardRedirectEnd() }
                )
            }
        }

        // The regular card takes the default widths and delegates maxHeight to CardStyle2, calling
        // tabletMaxHeight or mobileMaxHeight once when the size is built. Only the image area
        // (135.dp or 122.dp) and the paddings are fixed here.
        fun getCardRegularSize (
            cardType: CardStyle2,
            isTablet: Boolean
        ): CardSize
        {
            return if(isTablet)
            {
                CardSizeXLarge(
                    maxHeight = cardType.tabletMaxHeight(),
                    imageAreaHeight = 135.dp,

                    horizontalPadding = { cardRegularTabletHorizontal() },
                    verticalPadding = { cardRegularTabletVertical() }
                )
            } else
            {
                CardSizeLarge(
                    maxHeight = cardType.mobileMaxHeight(),
                    imageAreaHeight = 122.dp,

                    horizontalPadding = { cardRegularHorizontal() },
                    verticalPadding = { cardRegularVertical() }
                )
            }
        }

        // Returns lambdas rather than values, so each icon-size token is read during composition.
        // For example, a CollectionStyle on tablet gives a typologySize of 36.dp and a
        // typologyRightIconSize from the tabletRightIcon token.
        fun getCardTypologyIconSize (
            cardType: CardStyle2,
            isTablet: Boolean
        ): CardIconSizes
        {
            val isGroup = cardType is CardStyle2.GroupStyle

            // The explicit @Composable () -> Dp type lets each branch's lambda literal be typed as
            // composable. Group and default styles share 30.dp on tablet; on phone, group and
            // collection use the typologyIcon token and all other styles use smallIcon.
            val sizeA: @Composable () -> Dp = if(isGroup)
            {
                if(isTablet)
                {
                    { typologyIconTabletSizeA() }
                } else
                {
                    { typologyIconTabletSizeB() }
                }
            } else if (cardType is CardStyle2.CollectionStyle)
            {
                if(isTablet)
                {
                    { typologyIconTabletSizeC() }
                } else
                {
                    { typologyIconSizeB() }
                }
            } else
            {
                if(isTablet)
                {
                    { typologyIconTabletSizeD() }
                } else
                {
                    { typologyIconSizeD() }
                }
            }

            // The right icon size only distinguishes GroupStyle: a group gets smallIcon on tablet
            // and groupRightIcon on phone, while every other style, collection included, gets
            // tabletRightIcon or rightIcon.
            val sizeB: @Composable () -> Dp = if(isGroup)
            {
                if(isTablet)
                {
                    { typologyIconSizeE() }
                } else
                {
                    { typologyIconSizeF() }
                }
            } else
            {
                if(isTablet)
                {
                    { typologyIconSizeG() }
                } else
                {
                    { typologyIconSizeH() }
                }
            }

            return CardIconSizes(
                typologySize = sizeA,
                typologyRightIconSize = sizeB
            )
        }
    }
}
