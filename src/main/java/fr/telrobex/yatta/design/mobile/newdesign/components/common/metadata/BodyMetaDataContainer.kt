/*
 * Renders an ordered list of body metadata items as a vertical Compose column, sending each item
 * by its type to a private renderer. One expanded flag, held in BodyMetaDataContainer, links three
 * item kinds: the ExpandText toggle flips it, expandable descriptions appear only while it is
 * true, and the synopsis drops its line cap while it is true. Orientation chooses the gap between
 * items and the type size of plain Text items. Synopsis strings are parsed as HTML and reduced to
 * plain text before display.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.BodyMetaDataUiItem
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Line cap for the collapsed synopsis. showSynopsis takes it as the default maxLine, and
 * BodyMetaDataContainer never passes another value.
 */
private const val defaultSynopsisLines = 3

/**
 * Lays items out top to bottom in list order, so a toggle placed before or after the expandable
 * content controls it the same way. The flag is remembered without a key, so a later items list
 * that adds or removes ExpandText keeps the earlier expanded value instead of recomputing it.
 */
@Composable
fun BodyMetaDataContainer(
    items: ImmutableList<BodyMetaDataUiItem>,
    isLandscape: Boolean,
    modifier: Modifier = Modifier,
) {
    // Landscape uses the Xl gap between items and portrait uses the larger 3xl gap.
    val componentSpacing =
        if (isLandscape) FtvTheme.spacings.betweenCompXl else FtvTheme.spacings.betweenComp3xl
    // Content starts expanded when there is no "see more" toggle
    var isExpanded by remember { mutableStateOf(!items.contains(BodyMetaDataUiItem.ExpandText)) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(componentSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every ExpandText, ExpandableDescription and Synopsis item reads the same isExpanded
        // value, so one click expands or collapses all of them together. If the list holds two
        // toggles, both flip the same flag and always show the same label.
        items.forEach { info ->
            when (info) {
                is BodyMetaDataUiItem.BroadcastBox -> showBroadcastBox(info)
                is BodyMetaDataUiItem.Diffusion -> DiffusionText(info)
                is BodyMetaDataUiItem.ExpandText -> showExpandText(
                    isExpanded = isExpanded,
                    onClick = { isExpanded = !isExpanded }
                )
                is BodyMetaDataUiItem.ExpandableDescription -> showExpandableDescription(
                    description = info,
                    isExpanded = isExpanded,
                )
                is BodyMetaDataUiItem.Synopsis -> showSynopsis(
                    synopsis = info,
                    isExpanded = isExpanded,
                )
                is BodyMetaDataUiItem.Text -> showDescription(
                    text = info,
                    isLandscape = isLandscape,
                )
            }
        }
    }
}

@Composable
private fun showExpandableDescription(
    description: BodyMetaDataUiItem.ExpandableDescription,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
) {
    // When collapsed this emits nothing, so the description takes no space. The parent's spacedBy
    // also adds no gap for it, because spacing is only placed between children that exist.
    if (isExpanded) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each person or company subtype is shown as a translated label above its text through
            // showLabeledText. Primes is the only subtype that gets the bordered icon row instead.
            when (description) {
                is BodyMetaDataUiItem.ExpandableDescription.Casting -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.casting)
                    )
                }

                is BodyMetaDataUiItem.ExpandableDescription.Director -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.directed_by)
                    )
                }

                is BodyMetaDataUiItem.ExpandableDescription.Presenter -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.presented_by)
                    )
                }

                is BodyMetaDataUiItem.ExpandableDescription.Primes -> {
                    showPrimes(primes = description)
                }

                is BodyMetaDataUiItem.ExpandableDescription.ProductionCompany -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.production_company)
                    )
                }

                is BodyMetaDataUiItem.ExpandableDescription.Producer -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.produced_by)
                    )
                }

                is BodyMetaDataUiItem.ExpandableDescription.Reviewers -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.reviewers)
                    )
                }

                is BodyMetaDataUiItem.ExpandableDescription.Scenarists -> {
                    showLabeledText(
                        text = description.text,
                        label = stringResource(id = R.string.scenarists)
                    )
                }
            }
        }
    }
}

@Composable
private fun showLabeledText(
    text: String,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Label and value are stacked with a medium gap. The label uses the headline style and
    // strongest colour, and the value uses the body style and weaker colour.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            style = FtvTheme.typography.headlineSubtitle1,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Start,
        )
        Text(
            text = text,
            style = FtvTheme.typography.bodyLargeRegular,
            color = FtvTheme.colors.fgNeutralWeakStatic,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
private fun showPrimes(
    modifier: Modifier = Modifier,
    primes: BodyMetaDataUiItem.ExpandableDescription.Primes,
) {
    // The border is applied before the padding, so it sits on the outer edge and the Xl padding
    // falls inside it, around the icons and text.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = FtvTheme.colors.innerBorderNeutralWeakerStatic,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(FtvTheme.spacings.aroundCompXl),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        verticalAlignment = Alignment.Top,
    ) {
        // Both 16 dp icons have a null contentDescription, so accessibility services announce only
        // the primes text.
        Image(
            painter = painterResource(id = fr.telrobex.yatta.design.R.drawable.ic_meta_prime_left),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Image(
            painter = painterResource(id = fr.telrobex.yatta.design.R.drawable.ic_meta_prime_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = primes.text,
            style = FtvTheme.typography.bodyMediumRegular,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
private fun showExpandText(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    onClick: () -> Unit = {},
) {
    // The label names the action the click performs: "see less" while expanded and "see more"
    // while collapsed.
    val text = if (isExpanded) {
        stringResource(id = R.string.see_less)
    } else {
        stringResource(id = R.string.see_more)
    }
    // clickable wraps only the text's own bounds, so the tap target is exactly the size of the
    // underlined label.
    Text(
        modifier = modifier.clickable(onClick = onClick),
        text = text,
        style = FtvTheme.typography.labelLargeBold,
        color = FtvTheme.colors.fgNeutralStrongestEnabled,
        textDecoration = TextDecoration.Underline,
    )
}

@Composable
private fun showBroadcastBox(
    box: BodyMetaDataUiItem.BroadcastBox,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier,
        text = box.text,
        style = FtvTheme.typography.headlineSubtitle1,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Start,
    )
}

@Composable
private fun showSynopsis(
    synopsis: BodyMetaDataUiItem.Synopsis,
    modifier: Modifier = Modifier,
    maxLine: Int = defaultSynopsisLines,
    isExpanded: Boolean = false,
) {
    // widthIn limits the line width to 592 dp. animateContentSize animates the height change when
    // maxLines switches between 3 and Int.MAX_VALUE. While collapsed, text longer than three lines
    // ends in an ellipsis.
    Text(
        modifier = modifier
            .widthIn(max = 592.dp)
            .animateContentSize(),
        text = synopsis.text.htmlToAnnotatedString(),
        style = FtvTheme.typography.bodyLargeRegular,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Start,
        maxLines = if (isExpanded) Int.MAX_VALUE else maxLine,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun DiffusionText(
    diffusion: BodyMetaDataUiItem.Diffusion,
    modifier: Modifier = Modifier,
) {
    // Either line may be null and is then skipped. If both are null, the column has no children.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both lines share the same style and fill the full width, so they differ only in their
        // text.
        diffusion.diffusionText?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = it,
                style = FtvTheme.typography.headlineSubtitle1,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                textAlign = TextAlign.Start,
            )
        }

        diffusion.endDiffusionText?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = it,
                style = FtvTheme.typography.headlineSubtitle1,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                textAlign = TextAlign.Start,
            )
        }
    }
}

@Composable
private fun showDescription(
    text: BodyMetaDataUiItem.Text,
    isLandscape: Boolean,
) {
    // Unlike the synopsis, this line cap comes from the item itself and ignores the expanded flag.
    // Orientation changes only the type size: body large in landscape and body medium in portrait.
    Text(
        modifier = Modifier,
        text = text.text,
        style = if (isLandscape) FtvTheme.typography.bodyLargeRegular else FtvTheme.typography.bodyMediumRegular,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Start,
        maxLines = text.maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Html.fromHtml with FROM_HTML_MODE_LEGACY decodes tags and entities, then toString discards every
 * span. Bold text and links therefore become plain text; for example, "<b>Hi</b> &amp; bye"
 * becomes "Hi & bye".
 */
private fun String.htmlToAnnotatedString() =
    AnnotatedString(Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString())
