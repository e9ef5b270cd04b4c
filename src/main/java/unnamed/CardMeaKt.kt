/*
 * Draws a media card in Compose whose size comes from a tablet flag and whose look comes from its
 * card type. CardMea builds a single spoken description, sizes, clips and borders a clickable box,
 * and hands drawing to CardMeaContent. CardMeaContent stacks a background image, an optional top
 * row with a tag and partner logo, a typology label and a csa icon, all sharing one padding. The
 * preview lays out the same card once per category item.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import unnamed.ImageRequest

/**
 * Card Mea with mobile & tablet design.
 * Variations will be the same but with sizes change.
 */
@Composable
fun CardMea(
    cardMeaUiState: CardMeaUIState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val isTablet = LocalContext.current.isTablet
    // Keyed on isTablet, so the CardSize is only rebuilt when the device class flag changes, not
    // on every recomposition.
    val cardSize = remember(isTablet) { CardSize.forTablet(isTablet) }
    // Literal editorial text wins over the resource id; when neither is set the segment becomes an
    // empty string.
    val editorialText = when {
        cardMeaUiState.editorial?.text != null -> cardMeaUiState.editorial?.text
        cardMeaUiState.editorial?.textResId != null -> stringResource(cardMeaUiState.editorial?.textResId!!)
        else -> ""
    }

    // Missing labels fall back to empty strings, so every segment of the description below still
    // appears in a fixed order.
    val typologyLabel = cardMeaUiState.cardType.typology?.textResId?.let { stringResource(it) } ?: ""
    val iconDescription = cardMeaUiState.csa?.icon?.descriptionResId?.let { stringResource(it) } ?: ""
    val categoryLabel = cardMeaUiState.cardType.category?.url ?: ""

    // Segments are joined with ". " and end in ". Lien", so a card whose labels are all empty
    // still yields separators such as ". . ". The keys cover every variable segment, so the string
    // is rebuilt only when one of them changes.
    val semantics = remember(
        cardMeaUiState.contentTitle,
        typologyLabel,
        categoryLabel,
        editorialText,
        cardMeaUiState.channelContentDesc,
        cardMeaUiState.headlineTitle,
        iconDescription
    ) {
        "${cardMeaUiState.contentTitle}. " +
                "$typologyLabel. " +
                "$categoryLabel. " +
                "$editorialText. " +
                "${cardMeaUiState.channelContentDesc}. " +
                "${cardMeaUiState.headlineTitle}. " +
                "$iconDescription. Lien"
    }

    // Clip and border use the same shape so the border follows the clipped outline; height is
    // fixed to maxHeight rather than measured from content.
    val shape = cardMeaUiState.cardType.cardShape.shape
    Box(
        modifier = modifier
            .size(width = cardSize.width, height = cardSize.maxHeight)
            .clip(shape)
            .border(
                width = AppTheme.dimensions.borderWidth,
                color = cardMeaUiState.cardType.color,
                shape = shape
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the children's own semantics, so assistive tools read
                // only this combined string.
                text = AnnotatedString(semantics)
                // Arguments are rowIndex 0, rowSpan 1, columnIndex from the state's index and
                // columnSpan 1, placing the card as one column in a single row.
                collectionItemInfo = CollectionItemInfo(
                    0,
                    1,
                    cardMeaUiState.index,
                    1
                )
            }
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content runs in BoxScope so each overlay can align itself to a corner of the card.
        CardMeaContent(cardMeaUiState.cardType, cardMeaUiState, cardSize)
    }
}

@Composable
private fun BoxScope.CardMeaContent(
    cardSpec: CardSpec,
    cardMeaUiState: CardMeaUIState,
    cardSize: CardSize
) {
    // Built once and reused by the tag, logo, typology and icon so their insets match.
    val paddingModifier = Modifier.padding(
        horizontal = cardSize.horizontalPadding(),
        vertical = cardSize.verticalPadding()
    )
    // The same fallback resource serves as placeholder while loading, as the image for null data
    // and as the error image; FillBounds stretches the image to the padded box.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(cardMeaUiState.backgroundUrl)
            .build(),
        placeholder = painterResource(id = cardMeaUiState.fallbackResId),
        contentScale = ContentScale.FillBounds,
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.spacing.medium),
        contentDescription = null,
        fallback = painterResource(id = cardMeaUiState.fallbackResId),
        error = painterResource(id = cardMeaUiState.fallbackResId)
    )

    // add sponsored - partnerLogo - typology
    if (cardSpec.cardShape != CardShape.Default) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            (cardMeaUiState.editorial
                ?: if (cardMeaUiState.isSponsored) {
                    BadgeModel.ReverseItem(stringResource(ResourceIds2.sponsored))
                } else {
                    null
                })?.also {
                Tag(
                    model = it,
                    modifier = paddingModifier.align(Alignment.CenterStart),
                    tagSize = TagSize.Small
                )
            }
            cardMeaUiState.partnerLogo?.also {
                // The logo sits at the row's end with extra logoPadding on top of the shared
                // padding.
                Image(
                    painterResource(id = cardMeaUiState.partnerLogo!!),
                    contentDescription = null,
                    modifier = paddingModifier
                        .padding(cardSize.logoPadding)
                        .align(Alignment.CenterEnd)
                        .height(AppTheme.sizes.partnerLogoHeight)
                )
            }
        }
        // The typology label is skipped for GroupCard, and, being inside the shape check, also for
        // the Default shape.
        if (cardSpec !is GroupCard) {
            cardSpec.typology?.also {
                Typology(modifier = paddingModifier.align(Alignment.BottomStart), typology = it)
            }
        }
    }

    // csa icon
    cardMeaUiState.takeIf {
        // The icon shows for circular cards, or outlined cards that are not PodcastCard; otherwise
        // takeIf yields null and nothing is drawn.
        cardSpec.cardShape is CardShape.Circular ||
                (cardSpec.cardShape is CardShape.Outlined && cardSpec !is PodcastCard)
    }?.csa?.icon?.iconResId?.also {
        Icon(
            painter = painterResource(it),
            contentDescription = null,
            modifier = paddingModifier
                .align(Alignment.BottomEnd)
                .size(if (isExpanded()) AppTheme.sizes.iconSizeLarge else AppTheme.sizes.iconSizeSmall),
            // Add this to use the original icon color
            tint = Color.Unspecified
        )
    }
}

@Preview(group = "Card Mea v.1.5.0", name = "CardMeaType")
@Composable
fun CardMeaTypePreview(
    @PreviewParameter(provider = CardMeaPreviewParameterProvider::class)
    param: CardMeaUIState
) {
    // The preview is named after the card type's class, or left empty when no simple name exists.
    LightPreviewTheme(name = param.cardType::class.simpleName.orEmpty()) {
        LazyRow {
            // one card for every category item
            items(CategoryItems.all()) { category ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = category?.text.orEmpty(),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    CardMea(param)
                }
            }
        }
    }
}
