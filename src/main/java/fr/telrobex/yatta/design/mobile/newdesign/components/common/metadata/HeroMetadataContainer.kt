/*
 * Lays out a wrapping row of hero metadata items (channel logo, text, dot separator and a prime
 * badge), drawing each with a private composable picked by the item's type. HeroMetaDataContainer
 * walks the list in order and places every item in a FlowRow that moves to a new line when the
 * width runs out. The same theme spacing is used between items and between lines. Every item is
 * centered vertically within its line. A preview builds a sample list with separators between the
 * entries.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.HeroMetaDataUiItem
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.DiffusionLogosProvider

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun HeroMetaDataContainer(
    items: ImmutableList<HeroMetaDataUiItem>,
    modifier: Modifier = Modifier
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(
            space = FtvTheme.spacings.betweenCompXs,
            alignment = Alignment.CenterVertically
        ),
        modifier = modifier
    ) {
        // Items are drawn in list order and nothing is inserted between them, so the caller must
        // put DotSeparator entries where dots should appear, as the preview does.
        items.forEach {
            when (it) {
                is HeroMetaDataUiItem.Channel -> ChannelLogo(
                    channel = it,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )

                is HeroMetaDataUiItem.Text -> MetaText(it, Modifier.align(Alignment.CenterVertically))
                // DotSeparator and Prime are matched by equality rather than by type check,
                // because they are used as plain values with no constructor call.
                HeroMetaDataUiItem.DotSeparator -> DotSeparator(Modifier.align(Alignment.CenterVertically))
                HeroMetaDataUiItem.Prime -> PrimeText(Modifier.align(Alignment.CenterVertically))
            }
        }
    }
}

@Composable
private fun ChannelLogo(
    channel: HeroMetaDataUiItem.Channel,
    modifier: Modifier = Modifier
) {
    // With no content description, the logo is decorative for accessibility services. Only the
    // height is fixed, so the width follows from the drawable's proportions.
    Image(
        painter = painterResource(channel.resId),
        contentDescription = null,
        modifier = modifier
            .height(FtvTheme.sizing.iconHeightXl)
    )
}

@Composable
private fun MetaText(
    text: HeroMetaDataUiItem.Text,
    modifier: Modifier = Modifier
) {
    // The explicit 14.sp font size overrides whatever size the bodyMediumRegular style carries.
    Text(
        modifier = modifier,
        text = text.text,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Start,
        fontSize = 14.sp,
        style = FtvTheme.typography.bodyMediumRegular
    )
}

@Composable
private fun PrimeText(
    modifier: Modifier = Modifier,
) {
    // Draws the prime label between a left and a right icon, each 16dp, centered vertically in the
    // row.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_meta_prime_left),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        // Only this text opts into baseline alignment, while the icons stay centered by the row's
        // vertical alignment.
        Text(
            modifier = Modifier.alignByBaseline(),
            text = stringResource(R.string.meta_prime),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            fontSize = 14.sp,
            style = FtvTheme.typography.bodyMediumRegular
        )

        Image(
            painter = painterResource(R.drawable.ic_meta_prime_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

@Composable
private fun DotSeparator(
    modifier: Modifier = Modifier,
) {
    // The clip comes before the background, so the 4dp square is filled as a circle; swapping the
    // order would paint a square dot.
    Box(
        modifier = modifier
            .size(4.dp)
            .clip(CircleShape)
            .background(FtvTheme.colors.fgNeutralWeakStatic)
    )
}

@Preview
@Composable
private fun MetaDataContainerPreview(
    @PreviewParameter(DiffusionLogosProvider::class) logos: DiffusionLogos
) {
    // Uses each logo set supplied by DiffusionLogosProvider, so there is one preview per set,
    // showing the short logo followed by texts and a prime badge with dots between them.
    HeroMetaDataContainer(

        items = persistentListOf(
            HeroMetaDataUiItem.Channel(logos.short),
            HeroMetaDataUiItem.DotSeparator,
            HeroMetaDataUiItem.Text("Sous-catégorie"),
            HeroMetaDataUiItem.DotSeparator,
            HeroMetaDataUiItem.Text("année"),
            HeroMetaDataUiItem.DotSeparator,
            HeroMetaDataUiItem.Text("Pays"),
            HeroMetaDataUiItem.DotSeparator,
            HeroMetaDataUiItem.Text("xx épisodes disponibles"),
            HeroMetaDataUiItem.DotSeparator,
            HeroMetaDataUiItem.Prime,
        )
    )
}
