/*
 * Draws a tappable promotional card that sits in a horizontal row. `CardMea` turns the UI state
 * into one spoken label and sets the card's size, clip, border and click handling, then hands
 * drawing to `CardMeaContent`. `CardMeaContent` stacks a background image, an optional top row
 * (tag and partner logo), a typology and a CSA icon, and the card's shape and type decide which of
 * these appear. The preview shows the same card once per category in a scrolling row.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.Typology
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

private const val Version = "1.5.0"
private const val PreviewGroup = "Card Mea v.$Version"
/**
 * This is added as the last part of the card's spoken label, after the CSA description.
 */
private const val LINK_LABEL = "Lien"

@Version(Version)
@Composable
fun CardMea(
    cardMeaUiState: CardMeaUIState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val isTablet = LocalContext.current.isTablet
    // The card size is only recomputed when the tablet flag changes, not on every recomposition.
    val cardMeaSize = remember(isTablet) { CardSize.getCardMeaSize(isTablet) }

    // Literal editorial text wins over the resource id, and with neither the value is empty. Empty
    // parts still keep their ". " separator in the label, so a missing tag reads as "Title.
    // Series. . …".
    val editorialText = cardMeaUiState.editorial?.text
        ?: (cardMeaUiState.editorial?.textResId?.let { stringResource(it) } ?: "")
    val typology = cardMeaUiState.cardType.typology?.contentDescription?.let {
        stringResource(it)
    }.orEmpty()
    val csa = cardMeaUiState.csa?.icon?.descriptionResId?.let {
        stringResource(it)
    }.orEmpty()
    // The category's complete URL is what the label reads in the tag slot.
    val tag = cardMeaUiState.cardType.category?.urlComplete.orEmpty()
    // Accessibility label read for the whole card
    val headline = remember(cardMeaUiState.contentTitle, typology, tag, editorialText, cardMeaUiState.channelContentDesc, cardMeaUiState.headlineTitle, csa) {
        "${cardMeaUiState.contentTitle}. $typology. $tag. $editorialText. ${cardMeaUiState.channelContentDesc}. ${cardMeaUiState.headlineTitle}. $csa. $LINK_LABEL"
    }

    val backgroundShape = cardMeaUiState.cardType.cardShape.shape
    // The clip comes before the border, and both use the same shape, so the border follows the
    // clipped outline. `clearAndSetSemantics` replaces what the tag, logo and typology inside
    // would expose with the single headline.
    val baseModifier = modifier
        .size(cardMeaSize.width, cardMeaSize.maxHeight)
        .clip(backgroundShape)
        .border(FtvTheme.borders.widthMd, cardMeaUiState.cardType.borderColor, backgroundShape)
        .clearAndSetSemantics {
            text = AnnotatedString(headline)
            // The card's index is used as the column index, with spans of 1 and row index 0, so
            // the card can be announced by its position in the row.
            collectionItemInfo = CollectionItemInfo(0, 1, cardMeaUiState.index, 1)
        }
        .clickable(onClick = onClick)
    Box(modifier = baseModifier) {
        // The card type is passed on its own as well as inside the state, and the content branches
        // only on this argument.
        CardMeaContent(cardMeaUiState.cardType, cardMeaUiState, cardMeaSize)
    }
}

@Preview(
    name = "CardMeaType",
    group = PreviewGroup,
)
@Composable
fun CardMeaTypePreview(
    @PreviewParameter(CardMeaCategoriesProvider::class) param: CardMeaUIState,
) {
    // The preview title is the simple class name of the provided card type.
    LightPreviewTheme(
        title = param.cardType::class.simpleName.orEmpty(),
    ) {
        LazyRow {
            // Each column shows one category's label (or empty when null) above the same provided
            // card, so only the caption changes between columns.
            items(cardMeaCategories) { category ->
                Column {
                    Text(
                        category?.text ?: "",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )
                    CardMea(param)
                }
            }
        }
    }
}

@Composable
private fun BoxScope.CardMeaContent(
    type: CardMeaType,
    state: CardMeaUIState,
    cardSize: CardSize,
) {
    // This base padding is shared by the tag, typology and CSA icon. The logo adds `logoPadding`
    // on top of it.
    val paddingModifier = Modifier.padding(
        horizontal = cardSize.horizontalPadding(),
        vertical = cardSize.verticalPadding(),
    )
    // `FillBounds` stretches the image to the inset box whatever its aspect ratio.
    val backgroundImageModifier = Modifier
        .fillMaxSize()
        .padding(FtvTheme.spacings.aroundCompLg)
    // The same fallback drawable is used while loading, on error, and when `backgroundUrl` is
    // null, so the card always has a background.
    AsyncImage(
        ImageRequest.Builder(LocalContext.current)
            .data(state.backgroundUrl)
            .build(),
        contentDescription = null,
        modifier = backgroundImageModifier,
        placeholder = painterResource(state.fallbackResId),
        error = painterResource(state.fallbackResId),
        fallback = painterResource(state.fallbackResId),
        contentScale = ContentScale.FillBounds,
    )

    val logoPaddingModifier = paddingModifier.padding(cardSize.logoPadding)
    // Rounded cards skip the whole top row and the typology.
    if (type.cardShape != CardMeaShape.Rounded) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // An editorial tag takes priority over the sponsored tag. A card that is neither
            // editorial nor sponsored shows no tag.
            val tag = state.editorial ?: if (state.isSponsored) {
                TagType.Reverse(stringResource(R.string.tag_sponsored))
            } else {
                null
            }
            // Tag (CenterStart) and logo (CenterEnd) share one full-width box, so they sit on the
            // same top line at opposite ends.
            if (tag != null) Tag(tag, paddingModifier.align(Alignment.CenterStart), TagSize.Small)
            state.partnerLogo?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = logoPaddingModifier
                        .align(Alignment.CenterEnd)
                        .height(FtvTheme.sizing.iconHeightXl),
                )
            }
        }
        // Group cards never show a typology, even when their type defines one.
        if (type !is CardMeaType.Group) {
            type.typology?.let { Typology(paddingModifier.align(Alignment.BottomStart), it) }
        }
    }
    // The CSA icon appears only on Normal cards, and on TopEnd cards that are not Podcast. For
    // example, a TopEnd Podcast card shows none.
    if (type.cardShape is CardMeaShape.Normal || (type.cardShape is CardMeaShape.TopEnd && type !is CardMeaType.Podcast)) {
        state.csa?.icon?.drawableResId?.let { icon ->
            val iconSize =
                if (isTablet()) FtvTheme.sizing.iconWidthLg else FtvTheme.sizing.iconWidthMd
            // `Color.Unspecified` leaves the drawable's own colours untinted. The icon is Lg wide
            // on tablets and Md wide otherwise.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = paddingModifier
                    .align(Alignment.BottomEnd)
                    .size(iconSize),
                tint = Color.Unspecified,
            )
        }
    }
}
