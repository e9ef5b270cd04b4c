/*
 * Draws a full-width rounded row with an optional leading icon, a column of up to three optional
 * text lines and a trailing chevron. The isLive flag changes both the background color and the
 * icon size, so a live row gets a smaller icon on the live background. Nothing in the row is
 * clickable itself, so any interaction has to come in through the modifier parameter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Composable
fun ItemActionButton(
    iconRes: Int?,
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    subtitle: String? = null,
    subtitleRes: Int? = null,
    isLive: Boolean = false,
) {
    // The live and neutral rows differ only in this color and in iconSize below; text colors and
    // styles stay the same either way.
    val backgroundColor = if (isLive) {
        FtvTheme.colors.bgLiveStrongerEnabled
    } else {
        FtvTheme.colors.bgNeutralWeakEnabled
    }

    // This value becomes the icon's height, and aspectRatio(1f) makes the width match it, so a
    // live icon is 12 by 12 dp and any other icon is 32 by 32 dp.
    val iconSize = if (isLive) {
        12.dp
    } else {
        32.dp
    }
    // The caller's modifier comes first, then full width, then the background drawn in the
    // radiusMd rounded shape, then padding, so the padding lies inside the colored area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            )
            .padding(FtvTheme.spacings.aroundCompXl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd)
    ) {

        // With a null iconRes no icon is placed and spacedBy adds no gap for it, so the text
        // column starts right at the padded edge.
        if (iconRes != null) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .height(iconSize)
                    .aspectRatio(1f),
                tint = FtvTheme.colors.fgNeutralWeakActivated
            )
        }

        // weight(1f) gives the column all the width left after the icon and chevron, which keeps
        // the chevron at the right end even when the text is short or absent.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
            horizontalAlignment = Alignment.Start
        ) {
            // Each text line is independent: none, some or all of titleRes, subtitle and
            // subtitleRes may show, always in that order, and with all three null the column is
            // empty but still keeps its weighted width.
            if (titleRes != null) {
                Text(
                    text = stringResource(id = titleRes),
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineCardTitle1,
                )
            }

            // The plain subtitle string uses the same headlineCardTitle1 style as the title, while
            // subtitleRes below uses headlineSubtitle1.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineCardTitle1,
                )
            }

            if (subtitleRes != null) {
                Text(
                    text = stringResource(id = subtitleRes),
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineSubtitle1,
                )
            }
        }

        // The chevron always shows, and ContentScale.None draws the drawable at its own size,
        // centered in the iconWidthXl box, without scaling it.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .size(FtvTheme.sizing.iconWidthXl)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.None
        )

    }
}

@Preview
@Composable
private fun EventHeaderActionsPreview() = PreviewTheme {
}
