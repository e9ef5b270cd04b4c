/*
 * Lays out a one-line row of metadata items for TV screens, such as a channel logo, separators,
 * texts, a prime label, an image or a tag, and offers a shimmer placeholder version of the same
 * row. MetaDataContainer and MetaDataContainerPlaceholder walk the same item list and send each
 * item type to a small private composable, centring each one vertically. Both hide their children
 * from accessibility and expose a single string built by metaDataUiItemsContentDescription, so the
 * row is read out as one text. The two previews feed a fixed sample list to each version.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.contentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.LongLogoProvider
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Caps the remote image at 20dp high, and its width follows the loaded image. It has no content
 * description because the container supplies the accessible text.
 */
@Composable
private fun Image(
    image: MetaDataUiItem.Image,
    modifier: Modifier = Modifier,
) {
    AsyncImage(
        modifier = modifier.heightIn(max = 20.dp),
        model = image.url,
        contentDescription = null,
    )
}

/**
 * Fixed 30x20dp shimmer box that holds the place of an Image item while content loads.
 */
@Composable
private fun ImagePlaceholder(
    modifier: Modifier = Modifier,
) {
    BoxPlaceholder(
        modifier = modifier
            .width(30.dp)
            .height(20.dp),
    )
}

/**
 * Renders the loaded row. Each item is drawn by the private composable that matches its type.
 */
@Composable
internal fun MetaDataContainer(
    items: ImmutableList<MetaDataUiItem>,
    modifier: Modifier = Modifier,
) {
    val provider = rememberResourcesProvider()
    // Keyed on items, so the spoken string is rebuilt only when the list changes and not on every
    // recomposition.
    val contentDescription = remember(items) {
        metaDataUiItemsContentDescription(items, provider)
    }
    // Because maxLines is 1, items that would wrap past the first line are not laid out, so long
    // lists are cut at the end.
    FlowRow(
        modifier = modifier
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the children's own semantics, such as the logo
                // description and each Text, so accessibility services read only this joined
                // string.
                text = AnnotatedString(contentDescription)
            },
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs, Alignment.CenterVertically),
        maxLines = 1,
        content = {
            items.forEach { item ->
                val modifier: Modifier = Modifier.align(Alignment.CenterVertically)
                // Adding a new MetaDataUiItem subtype needs a branch here and in
                // MetaDataContainerPlaceholder.
                when (item) {
                    is MetaDataUiItem.Channel -> ChannelLogo(item, modifier)
                    is MetaDataUiItem.ChannelSeparator -> ChannelSeparator(modifier = modifier)
                    // DotSeparator and Prime are matched by value without is, so they are single
                    // objects rather than classes with data.
                    MetaDataUiItem.DotSeparator -> DotSeparator(modifier)
                    MetaDataUiItem.Prime -> PrimeText(modifier)
                    is MetaDataUiItem.Image -> Image(item, modifier)
                    is MetaDataUiItem.Text -> MetaText(item, modifier)
                    is MetaDataUiItem.Tag -> MetaTag(item.tag, modifier)
                }
            }
        }
    )
}

/**
 * Keeps the same layout, spacing and accessibility text as MetaDataContainer while content loads.
 * Text and Tag items keep their real values, so the shimmer widths match the loaded row.
 */
@Composable
internal fun MetaDataContainerPlaceholder(
    items: ImmutableList<MetaDataUiItem>,
    modifier: Modifier = Modifier,
) {
    val provider = rememberResourcesProvider()
    val contentDescription = remember(items) {
        metaDataUiItemsContentDescription(items, provider)
    }
    FlowRow(
        modifier = modifier
            .clearAndSetSemantics {
                text = AnnotatedString(contentDescription)
            },
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs, Alignment.CenterVertically),
        maxLines = 1,
        content = {
            items.forEach { item ->
                val modifier = Modifier.align(Alignment.CenterVertically)
                when (item) {
                    is MetaDataUiItem.Channel -> ChannelLogoPlaceholder(modifier = modifier)
                    is MetaDataUiItem.ChannelSeparator -> ChannelSeparator(color = Color.DarkGray, modifier = modifier)
                    MetaDataUiItem.DotSeparator -> DotSeparator(modifier, Color.DarkGray)
                    // The prime placeholder measures a fixed literal instead of
                    // R.string.meta_prime, so its width does not follow the localized label.
                    MetaDataUiItem.Prime -> MetaTextPlaceholder("Sponsorisé", modifier)
                    is MetaDataUiItem.Image -> ImagePlaceholder(modifier)
                    is MetaDataUiItem.Text -> MetaTextPlaceholder(text = item.text, modifier = modifier)
                    is MetaDataUiItem.Tag -> MetaTagPlaceholder(item.tag, modifier)
                }
            }
        }
    )
}

/**
 * Collects strings only from Prime, Text and Channel items; separators, images and tags add
 * nothing. A Channel counts only when its icon gives a non-null description. The parts are joined
 * with single spaces, so an empty list gives an empty string. Example: Channel with description
 * "C", ChannelSeparator, Text("2020"), DotSeparator, Prime gives "C 2020 " followed by the
 * meta_prime string.
 */
fun metaDataUiItemsContentDescription(
    items: ImmutableList<MetaDataUiItem>,
    resourcesProvider: ResourcesProvider
): String =
    items.fold(ArrayList<String>()) { acc, item ->
        when (item) {
            MetaDataUiItem.Prime -> acc.add(resourcesProvider.getString(R.string.meta_prime))
            is MetaDataUiItem.Text -> acc.add(item.text)
            is MetaDataUiItem.Channel ->
                item.icon.contentDescription(resourcesProvider)?.let {
                    acc.add(it)
                }

            else -> {}
        }
        // ArrayList.add returns a Boolean, so the accumulator is returned explicitly for the next
        // fold step.
        acc
    }.joinToString(separator = " ")

/**
 * 4dp filled circle. The placeholder passes DarkGray in place of the theme colour.
 */
@Composable
private fun DotSeparator(
    modifier: Modifier = Modifier,
    color: Color = FtvTheme.colors.fgNeutralStrongestStatic,
) {
    Box(
        modifier = modifier
            .size(4.dp)
            .clip(CircleShape)
            .background(color)
    )
}

/**
 * Uses the same text style as MetaText, so the shimmer takes up the size of the real text.
 */
@Composable
private fun MetaTextPlaceholder(
    text: String,
    modifier: Modifier = Modifier,
) {
    TextPlaceholder(
        text = text,
        style = FtvTheme.typography.bodySmallRegular,
        modifier = modifier,
    )
}

/**
 * Draws plain text items in the small regular style and the neutral static colour.
 */
@Composable
private fun MetaText(
    text: MetaDataUiItem.Text,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text.text,
        modifier = modifier,
        style = FtvTheme.typography.bodySmallRegular,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
    )
}

/**
 * 1dp by 12dp vertical bar placed after the channel logo in the sample lists.
 */
@Composable
private fun ChannelSeparator(
    modifier: Modifier = Modifier,
    color: Color = FtvTheme.colors.fgNeutralStrongestStatic,
) {
    Box(
        modifier = modifier
            .width(1.dp)
            .height(12.dp)
            .background(color)
    )
}

@Composable
private fun ChannelLogo(
    channel: MetaDataUiItem.Channel,
    modifier: Modifier = Modifier,
) {
    // FillHeight scales the logo to fill the height, up to the 40.dp.tvDs cap, and lets the width
    // follow the logo's aspect ratio.
    ImageAccessComponent(
        access = channel.icon,
        modifier = modifier.heightIn(max = 40.dp.tvDs),
        scale = ContentScale.FillHeight
    )
}

@Composable
private fun ChannelLogoPlaceholder(
    modifier: Modifier = Modifier,
) {
    // Fixed-size shimmer box that holds the place of the channel logo.
    BoxPlaceholder(
        modifier = modifier
            .height(30.dp.tvDs)
            .width(50.dp)
    )
}

@Preview
@Composable
internal fun MetaDataContainerPlaceholderPreview() {
    // Sample list that shows every item kind except Image and Tag in the placeholder version.
    val items = persistentListOf<MetaDataUiItem>(
        MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE2.short)),
        MetaDataUiItem.ChannelSeparator,
        MetaDataUiItem.Text("Sous-catégorie"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("année"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("Pays"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("xx saisons"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("xx épisodes disponibles"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Prime,
    )
    MetaDataContainerPlaceholder(items)
}

/**
 * LongLogoProvider supplies logo resource ids, so one preview is drawn for each logo.
 */
@Preview
@Composable
internal fun MetadataComponentPreview(
    @PreviewParameter(provider = LongLogoProvider::class) logo: Int
) {
    val items = persistentListOf<MetaDataUiItem>(
        MetaDataUiItem.Channel(ImageAccess.Res(logo)),
        MetaDataUiItem.ChannelSeparator,
        MetaDataUiItem.Text("Sous-catégorie"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("année"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("Pays"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("xx saisons"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Text("xx épisodes disponibles"),
        MetaDataUiItem.DotSeparator,
        MetaDataUiItem.Prime,
    )
    MetaDataContainer(items)
}

/**
 * Shows the prime label between two decorative drawables that have no content descriptions. The
 * container reads the same meta_prime string aloud instead.
 */
@Composable
private fun PrimeText(modifier: Modifier = Modifier) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.ic_meta_prime_left), contentDescription = null)
        Text(
            modifier = Modifier.alignByBaseline(),
            text = stringResource(R.string.meta_prime),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.bodySmallBold,
        )
        Image(painter = painterResource(R.drawable.ic_meta_prime_right), contentDescription = null)
    }
}

/**
 * Always uses the small tag size. MetaTagPlaceholder uses the same type and size so the shimmer
 * matches the loaded tag.
 */
@Composable
private fun MetaTag(
    type: TagType,
    modifier: Modifier = Modifier,
) {
    Tag(
        type,
        modifier,
        TagSize.Small,
    )
}

@Composable
private fun MetaTagPlaceholder(
    type: TagType,
    modifier: Modifier = Modifier,
) {
    TagPlaceholder(
        type,
        modifier,
        TagSize.Small
    )
}
