/*
 * Draws a clickable redirect card of fixed width, with colours, shape, borders, text style and an
 * optional channel logo all taken from a CardRedirectState. Sizes come from CardRedirectSizes,
 * which uses both the window size check and that state. Inside, the card stacks an optional logo
 * area, an optional label, and a fixed redirect caption with its icon, centred vertically. Two
 * previews pass category and channel parameter sets from their providers into the same card.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import unnamed.CardRedirectPreviewData.CardRedirectState
import unnamed.CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams
import unnamed.CardRedirectPreviewData.CardRedirectState.CardRedirectChannelParams
import unnamed.CardRedirectPreviewData.CardRedirectState.CardRedirectStateWithLabel

@Composable
internal fun CardRedirect(
    state: CardRedirectState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Only the width is fixed here; the height comes from sizes.maxHeight, and clip cuts off any
    // content drawn beyond the card shape.
    val containerWidth = 200.dp
    // The same state can get different padding, logo size and height on different window sizes.
    val sizes = CardRedirectSizes.rememberCardRedirectSizes(ThemeProvider.windowSizeCheck(), state)

    val cardShape = RoundedCornerShape(
        topStart = state.cardShape.topStart,
        topEnd = state.cardShape.topEnd,
        bottomEnd = state.cardShape.bottomEnd,
        bottomStart = state.cardShape.bottomStart,
    )

    // Modifier order matters here. Clip comes before clickable, so the press ripple stays inside
    // the rounded shape. Padding comes last, so the border and background cover the padded area.
    Column(
        modifier = modifier
            .size(containerWidth, sizes.maxHeight)
            .clip(cardShape)
            .clickable { onClick() }
            .border(
                width = state.innerBorderWidth,
                color = state.innerBorderColor,
                shape = cardShape,
            )
            .background(
                color = state.backgroundColor,
            ).padding(
                horizontal = sizes.horizontalPadding(),
                vertical = sizes.verticalPadding(),
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimens().spacingLarge,
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // The logo area is drawn only when channelLogo is non-null. Without it, the label block is
        // the first child in the spaced column.
        state.channelLogo?.let { drawableRes ->
            ChannelLogo(
                drawableRes = drawableRes,
                background = state.channelBackground,
                size = sizes.logoSize,
                areaHeight = sizes.imageAreaHeight,
                modifier = Modifier,
            )
        }

        // A state that carries a label supplies its text directly and wins over labelResId. If
        // both are null, no label Text is drawn, but the empty inner Column still takes part in
        // the spacing.
        val label = (state as? CardRedirectStateWithLabel)?.label
            ?: state.labelResId?.let { stringResource(it) }

        Column(
            modifier = Modifier.padding(horizontal = state.textHorizontalPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens().spacingSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            label?.let { labelText ->
                Text(
                    text = labelText,
                    color = state.textColor,
                    style = state.textStyle.merge(
                        ParagraphStyle(
                            hyphens = Hyphens.Auto,
                        ),
                    ),
                )
            }
        }

        // The redirect caption and icon are drawn whatever the state holds.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens().spacingMedium),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(StringRes2.redirectLabel),
                color = state.textColor,
                style = AppTheme.typography().caption,
            )
            Image(
                painter = painterResource(DrawableRes2.redirectIcon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}

@Composable
@Preview(group = "Card-Redirect v.1.0.0", name = "CardRedirectCategory")
fun CardRedirectCategoryPreview(
    @PreviewParameter(ShowCategoryPreviewProvider::class) params: CardRedirectCategoryParams,
) {
    // The runtime class name of each parameter set becomes the preview theme's name.
    val className = params::class.java.simpleName
    LightPreviewTheme(name = className) {
        CardRedirect(params)
    }
}

@Composable
@Preview(group = "Card-Redirect v.1.0.0", name = "CardRedirectChannel")
fun CardRedirectChannelPreview(
    @PreviewParameter(CardRedirectChannelProvider::class) params: CardRedirectChannelParams,
) {
    val className = params::class.java.simpleName
    LightPreviewTheme(name = className) {
        CardRedirect(params)
    }
}

/**
 * Fills the card width at areaHeight on a rounded background, with the logo centred at the given
 * size. align(Center) overrides the box's TopStart alignment.
 */
@Composable
private fun ChannelLogo(
    drawableRes: Int,
    background: Color,
    size: androidx.compose.ui.unit.Dp,
    areaHeight: androidx.compose.ui.unit.Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(areaHeight)
            .fillMaxWidth()
            .background(
                color = background,
                shape = RoundedCornerShape(AppTheme.shapes().medium),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .align(Alignment.Center),
        )
    }
}
