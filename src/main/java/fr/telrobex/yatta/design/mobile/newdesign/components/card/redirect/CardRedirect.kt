/*
 * Renders a fixed-width redirect card from a CardUiState.Redirect and reports taps through a
 * callback. CardRedirect asks CardSize for height, paddings and logo dimensions based on the
 * tablet flag and the redirect. It stacks an optional channel logo, an optional label and a fixed
 * "see all" row with an arrow. Colours, border, corner shape and text style all come from the
 * redirect. The two previews feed provider values into the card inside a light theme, and
 * ChannelLogo draws the logo area.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

private const val VERSION = "1.0.0"

private const val PREVIEW_GROUP = "Card-Redirect v.$VERSION"

@Version(VERSION)
@Composable
fun CardRedirect(
    redirect: CardUiState.Redirect,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The same redirect can get different heights, paddings and logo sizes on phone and tablet,
    // since the tablet flag is passed alongside it.
    val cardRedirectSize = CardSize.getCardRedirectSize(isTablet(), redirect)
    // Built once so that clip and border use the same per-corner radii and the outline follows the
    // clipped edge.
    val shape =
        RoundedCornerShape(
            topStart = redirect.cardShape.topStart,
            topEnd = redirect.cardShape.topEnd,
            bottomEnd = redirect.cardShape.bottomEnd,
            bottomStart = redirect.cardShape.bottomStart,
        )

    // Only the height comes from CardSize; the width stays 200.dp. Clipping comes before
    // clickable, so the touch ripple stays inside the rounded shape. Padding comes last, so it
    // insets the children but not the border or background.
    Column(
        modifier =
            modifier
                .size(width = 200.dp, height = cardRedirectSize.maxHeight)
                .clip(shape)
                .clickable(onClick = onClick)
                .border(
                    width = redirect.innerBorderWidth,
                    color = redirect.innerBorderColor,
                    shape = shape,
                ).background(color = redirect.backgroundColor)
                .padding(
                    horizontal = cardRedirectSize.horizontalPadding(),
                    vertical = cardRedirectSize.verticalPadding(),
                ),
        verticalArrangement =
            Arrangement.spacedBy(
                space = FtvTheme.spacings.betweenCompLg,
                alignment = Alignment.CenterVertically,
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        // When there is no logo, nothing is drawn and no space is kept for it; spacedBy then
        // centres the remaining children.
        redirect.channelLogo?.let { logo ->
            ChannelLogo(
                logo = logo,
                background = redirect.channelBackground,
                logoSize = cardRedirectSize.logoSize,
                imageAreaHeight = cardRedirectSize.imageAreaHeight,
            )
        }

        Column(
            modifier = Modifier.padding(horizontal = redirect.textHorizontalPadding),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
            horizontalAlignment = Alignment.Start,
        ) {
            // A SubCategory shows its own label text. Other redirects, or a SubCategory whose
            // label is null, fall back to labelResId. If both are null, no Text is emitted and the
            // inner Column stays empty.
            val label =
                (redirect as? CardUiState.Redirect.SubCategory)?.label
                    ?: redirect.labelResId?.let { stringResource(it) }
            label?.let {
                // Automatic hyphenation is merged into the redirect's style so long words can
                // break across lines inside the fixed width.
                Text(
                    text = it,
                    color = redirect.textColor,
                    style = redirect.textStyle.merge(ParagraphStyle(hyphens = Hyphens.Auto)),
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompMd),
            verticalAlignment = Alignment.Top,
        ) {
            // This row is drawn for every redirect, whether or not a label or logo is present.
            Text(
                text = stringResource(R.string.label_see_all),
                color = redirect.textColor,
                style = FtvTheme.typography.bodyLargeRegular,
            )

            // Has a null content description, so it is decorative; the "see all" text carries the
            // meaning.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}

@Preview(group = PREVIEW_GROUP, name = "CardRedirectCategory")
@Composable
fun CardRedirectCategoryPreview(
    @PreviewParameter(CardRedirectCategoryProvider::class) params: CardUiState.Redirect.Category,
) {
    // The preview title is the runtime class name of each provided state, which separates the
    // variants in the preview group.
    LightPreviewTheme(title = params::class.java.simpleName) {
        CardRedirect(redirect = params)
    }
}

@Preview(group = PREVIEW_GROUP, name = "CardRedirectChannel")
@Composable
fun CardRedirectChannelPreview(
    @PreviewParameter(CardRedirectChannelProvider::class) params: CardUiState.Redirect.Channel,
) {
    LightPreviewTheme(title = params::class.java.simpleName) {
        CardRedirect(redirect = params)
    }
}

/**
 * Fills the card width at the given area height, draws a rounded background, and centres the logo
 * at logoSize.
 */
@Composable
private fun ChannelLogo(
    @DrawableRes logo: Int,
    background: Color,
    logoSize: Dp,
    imageAreaHeight: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            modifier
                .height(imageAreaHeight)
                .fillMaxWidth()
                .background(
                    color = background,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
                ),
    ) {
        // align(Center) overrides the Box's TopStart default, so the logo sits in the middle of
        // the area.
        Image(
            painter = painterResource(id = logo),
            contentDescription = null,
            modifier =
                Modifier
                    .size(logoSize)
                    .align(Alignment.Center),
        )
    }
}
