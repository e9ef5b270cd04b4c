/*
 * Describes card dimensions: a tablet or phone variant with a fixed width, max height, image-area
 * height and logo size, plus paddings taken from the theme. The public factories in the companion
 * each pick the variant from isTablet. They fill its heights and widths per card kind: MEA hero,
 * MEA, poster, redirect and regular. Paddings and typology icon sizes are stored as composable
 * lambdas that call private helpers, so the theme tokens are only read when a composable invokes
 * them. The factories themselves are plain functions.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Common contract returned by every factory below; callers read the Dp fields directly and must
 * invoke the two padding lambdas from inside a composable.
 */
interface CardSize {
    val width: Dp
    val maxHeight: Dp
    val imageAreaHeight: Dp
    val logoSize: Dp
    val logoPadding: Dp
    /**
     * Stored as composable lambdas rather than Dp values, so the theme spacing is resolved when
     * invoked during composition. logoPadding, by contrast, is fixed when the object is
     * constructed from its default.
     */
    val horizontalPadding: @Composable () -> Dp
    val verticalPadding: @Composable () -> Dp

    /**
     * Phone variant, chosen by every factory when isTablet is false. Width defaults to 216 dp and
     * logo padding to aroundCompMd. maxHeight, imageAreaHeight and both paddings have no default,
     * so each factory must supply them. logoSize stays Dp.Unspecified unless a factory sets it, as
     * only the redirect one does.
     */
    data class CardSizeLarge(
        override val width: Dp = 216.dp,
        override val maxHeight: Dp,
        override val imageAreaHeight: Dp,
        override val logoSize: Dp = Dp.Unspecified,
        override val logoPadding: Dp = FtvTheme.spacings.aroundCompMd,
        override val horizontalPadding: @Composable () -> Dp,
        override val verticalPadding: @Composable () -> Dp
    ) : CardSize

    /**
     * Tablet variant, chosen when isTablet is true; it differs from the phone variant only in its
     * defaults, 240 dp width and aroundCompLg logo padding.
     */
    data class CardSizeXLarge(
        override val width: Dp = 240.dp,
        override val maxHeight: Dp,
        override val imageAreaHeight: Dp,
        override val logoSize: Dp = Dp.Unspecified,
        override val logoPadding: Dp = FtvTheme.spacings.aroundCompLg,
        override val horizontalPadding: @Composable () -> Dp,
        override val verticalPadding: @Composable () -> Dp
    ) : CardSize

    /**
     * Each private helper is composable and returns one theme token or literal. The public
     * factories are not composable and only capture these helpers in lambdas, so they can be
     * called outside composition.
     */
    companion object {

        /**
         * MEA hero cards use the around-component tokens: 3xl on tablet, Xl on phone, the same
         * value for both axes.
         */
        @Composable
        private fun meaHeroTabletHorizontalPadding(): Dp {
            return FtvTheme.spacings.aroundComp3xl
        }

        @Composable
        private fun meaHeroTabletVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundComp3xl
        }

        @Composable
        private fun meaHeroLargeHorizontalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        @Composable
        private fun meaHeroLargeVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        /**
         * Plain MEA cards use betweenComp2xl on both axes and for both device classes, unlike the
         * hero variant above.
         */
        @Composable
        private fun meaTabletHorizontalPadding(): Dp {
            return FtvTheme.spacings.betweenComp2xl
        }

        @Composable
        private fun meaTabletVerticalPadding(): Dp {
            return FtvTheme.spacings.betweenComp2xl
        }

        @Composable
        private fun meaLargeHorizontalPadding(): Dp {
            return FtvTheme.spacings.betweenComp2xl
        }

        @Composable
        private fun meaLargeVerticalPadding(): Dp {
            return FtvTheme.spacings.betweenComp2xl
        }

        /**
         * Poster and regular cards share the same paddings: aroundCompXl on tablet, aroundCompLg
         * on phone.
         */
        @Composable
        private fun posterTabletHorizontalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        @Composable
        private fun posterTabletVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        @Composable
        private fun posterLargeHorizontalPadding(): Dp {
            return FtvTheme.spacings.aroundCompLg
        }

        @Composable
        private fun posterLargeVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompLg
        }

        /**
         * Only the horizontal redirect padding depends on the redirect subtype. A Channel keeps
         * aroundCompXl, and any other redirect widens to aroundComp4xl on tablet.
         */
        @Composable
        private fun redirectTabletHorizontalPadding(redirect: CardUiState.Redirect): Dp {
            return if (redirect is CardUiState.Redirect.Channel) {
                FtvTheme.spacings.aroundCompXl
            } else {
                FtvTheme.spacings.aroundComp4xl
            }
        }

        @Composable
        private fun redirectTabletVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        /**
         * Same rule on phone, but non-Channel redirects get aroundComp3xl instead of 4xl.
         */
        @Composable
        private fun redirectLargeHorizontalPadding(redirect: CardUiState.Redirect): Dp {
            return if (redirect is CardUiState.Redirect.Channel) {
                FtvTheme.spacings.aroundCompXl
            } else {
                FtvTheme.spacings.aroundComp3xl
            }
        }

        @Composable
        private fun redirectLargeVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        @Composable
        private fun regularTabletHorizontalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        @Composable
        private fun regularTabletVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompXl
        }

        @Composable
        private fun regularLargeHorizontalPadding(): Dp {
            return FtvTheme.spacings.aroundCompLg
        }

        @Composable
        private fun regularLargeVerticalPadding(): Dp {
            return FtvTheme.spacings.aroundCompLg
        }

        /**
         * Tablet icon widths are fixed literals (30 dp, 36 dp), while phone widths come from the
         * theme's icon width tokens.
         */
        @Composable
        private fun typologyIconGroupTabletSize(): Dp {
            return 30.dp
        }

        @Composable
        private fun typologyIconGroupSize(): Dp {
            return FtvTheme.sizing.iconWidthXl
        }

        @Composable
        private fun typologyIconCollectionTabletSize(): Dp {
            return 36.dp
        }

        @Composable
        private fun typologyIconCollectionSize(): Dp {
            return FtvTheme.sizing.iconWidthXl
        }

        @Composable
        private fun typologyIconOtherTabletSize(): Dp {
            return 30.dp
        }

        @Composable
        private fun typologyIconOtherSize(): Dp {
            return FtvTheme.sizing.iconWidthLg
        }

        @Composable
        private fun typologyIconGroupLgSize(): Dp {
            return FtvTheme.sizing.iconWidthLg
        }

        @Composable
        private fun typologyIconGroupMdSize(): Dp {
            return FtvTheme.sizing.iconWidthMd
        }

        /**
         * Used by getCardTypologyIconSize as the height for every card type other than Group.
         */
        @Composable
        private fun typologyIconGroupHeightXlSize(): Dp {
            return FtvTheme.sizing.iconHeightXl
        }

        @Composable
        private fun typologyIconGroupHeightLgSize(): Dp {
            return FtvTheme.sizing.iconHeightLg
        }

        /**
         * When isUnique is true, width is Dp.Unspecified instead of 280 dp, so no fixed width is
         * imposed. Otherwise both variants use 280 dp, overriding the 240/216 defaults. Heights
         * are 472/320 dp on tablet and 450/288 dp on phone.
         */
        fun getCardMeaHeroSize(isTablet: Boolean, isUnique: Boolean): CardSize {
            return if (isTablet) {
                CardSizeXLarge(
                    width = if (isUnique) Dp.Unspecified else 280.dp,
                    maxHeight = 472.dp,
                    imageAreaHeight = 320.dp,
                    horizontalPadding = { meaHeroTabletHorizontalPadding() },
                    verticalPadding = { meaHeroTabletVerticalPadding() }
                )
            } else {
                CardSizeLarge(
                    width = if (isUnique) Dp.Unspecified else 280.dp,
                    maxHeight = 450.dp,
                    imageAreaHeight = 288.dp,
                    horizontalPadding = { meaHeroLargeHorizontalPadding() },
                    verticalPadding = { meaHeroLargeVerticalPadding() }
                )
            }
        }

        /**
         * Overrides the default widths: 280 dp on tablet, 248 dp on phone.
         */
        fun getCardMeaSize(isTablet: Boolean): CardSize {
            return if (isTablet) {
                CardSizeXLarge(
                    width = 280.dp,
                    maxHeight = 364.dp,
                    imageAreaHeight = 320.dp,
                    horizontalPadding = { meaTabletHorizontalPadding() },
                    verticalPadding = { meaTabletVerticalPadding() }
                )
            } else {
                CardSizeLarge(
                    width = 248.dp,
                    maxHeight = 320.dp,
                    imageAreaHeight = 288.dp,
                    horizontalPadding = { meaLargeHorizontalPadding() },
                    verticalPadding = { meaLargeVerticalPadding() }
                )
            }
        }

        /**
         * Poster cards keep the variant's default width, 240 dp on tablet and 216 dp on phone.
         */
        fun getCardPosterSize(isTablet: Boolean): CardSize {
            return if (isTablet) {
                CardSizeXLarge(
                    maxHeight = 415.dp,
                    imageAreaHeight = 320.dp,
                    horizontalPadding = { posterTabletHorizontalPadding() },
                    verticalPadding = { posterTabletVerticalPadding() }
                )
            } else {
                CardSizeLarge(
                    maxHeight = 383.dp,
                    imageAreaHeight = 288.dp,
                    horizontalPadding = { posterLargeHorizontalPadding() },
                    verticalPadding = { posterLargeVerticalPadding() }
            )
            }
        }

        /**
         * The only factory that sets logoSize: 80 dp on tablet, 72 dp on phone. The padding
         * lambdas capture cardRedirectType, so the Channel check runs each time the lambda is
         * invoked.
         */
        fun getCardRedirectSize(
            isTablet: Boolean,
            cardRedirectType: CardUiState.Redirect,
        ): CardSize {
            return if (isTablet) {
                CardSizeXLarge(
                    maxHeight = 376.dp,
                    imageAreaHeight = 312.dp,
                    logoSize = 80.dp,
                    horizontalPadding = { redirectTabletHorizontalPadding(cardRedirectType) },
                    verticalPadding = { redirectTabletVerticalPadding() }
                )
            } else {
                CardSizeLarge(
                    maxHeight = 360.dp,
                    imageAreaHeight = 280.dp,
                    logoSize = 72.dp,
                    horizontalPadding = { redirectLargeHorizontalPadding(cardRedirectType) },
                    verticalPadding = { redirectLargeVerticalPadding() }
                )
            }
        }

        /**
         * Max height is delegated to the card type's own heightXLarge or heightLarge. The image
         * area is fixed at 135 dp on tablet and 122 dp on phone.
         */
        fun getCardRegularSize(
            cardType: CardRegularType,
            isTablet: Boolean,
        ): CardSize {
            return if (isTablet) {
                CardSizeXLarge(
                    maxHeight = cardType.heightXLarge,
                    imageAreaHeight = 135.dp,
                    horizontalPadding = { regularTabletHorizontalPadding() },
                    verticalPadding = { regularTabletVerticalPadding() }
                )
            } else {
                CardSizeLarge(
                    maxHeight = cardType.heightLarge,
                    imageAreaHeight = 122.dp,
                    horizontalPadding = { regularLargeHorizontalPadding() },
                    verticalPadding = { regularLargeVerticalPadding() }
                )
            }
        }

        /**
         * Picks width and height lambdas from the card kind and device class. For example, a
         * Collection on tablet gets a 36 dp width and an iconHeightXl height. A Group on phone
         * gets iconWidthXl by iconWidthMd.
         */
        fun getCardTypologyIconSize(
            cardType: CardRegularType,
            isTablet: Boolean
        ): SizeDp {
            // Computed once because both the width and the height choice branch on it.
            val isGroup = cardType is CardRegularType.Group

            // The when is tried top-down: Group first, then Collection, and every other type falls
            // to the last branch.
            val width: @Composable () -> Dp = when {
                isGroup -> if (isTablet) {
                    { typologyIconGroupTabletSize() }
                } else {
                    { typologyIconGroupSize() }
                }

                cardType is CardRegularType.Collection -> if (isTablet) {
                    { typologyIconCollectionTabletSize() }
                } else {
                    { typologyIconCollectionSize() }
                }

                else -> if (isTablet) {
                    { typologyIconOtherTabletSize() }
                } else {
                    { typologyIconOtherSize() }
                }
            }

            // Group height uses the icon width tokens (Lg on tablet, Md on phone). Every other
            // type uses the icon height tokens (Xl on tablet, Lg on phone).
            val height: @Composable () -> Dp = if (isGroup) {
                if (isTablet) {
                    { typologyIconGroupLgSize() }
                } else {
                    { typologyIconGroupMdSize() }
                }
            } else {
                if (isTablet) {
                    { typologyIconGroupHeightXlSize() }
                } else {
                    { typologyIconGroupHeightLgSize() }
                }
            }

            // SizeDp receives the width lambda first and the height lambda second; neither is
            // evaluated here.
            return SizeDp(width, height)
        }
    }
}
