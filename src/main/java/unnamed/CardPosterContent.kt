/*
 * Renders a clickable poster card that stacks an image area carrying badges above a two-line title
 * and an optional logo, plus three previews. CardPoster derives the card size from the tablet flag
 * and the shape, background and border from the card type. It builds one spoken description that
 * replaces the semantics of everything inside the card. It then hands the card type, item and size
 * to CardPosterImageArea and the title and logo to CardPosterContent. The previews feed sample
 * items from preview sources into the same entry point.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.BottomEnd
import androidx.compose.ui.Alignment.Companion.BottomStart
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale.Companion.FillBounds
import androidx.compose.ui.layout.ContentScale.Companion.Fit
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign.Companion.Center
import androidx.compose.ui.text.style.TextAlign.Companion.Start
import androidx.compose.ui.text.style.TextOverflow.Companion.Ellipsis
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import unnamed.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

/**
 * **Card-poster v.1.3.0**
 *
 * A general card component designed for use in other controls.
 * It displays typological badges in various forms, such as [Tag] and [Typology].
 *
 * @param state A [PosterItem.Poster] item
 * @param labelResId An optional `StringRes` for accessibility purposes.
 */
@Composable
public fun CardPoster(
    state: PosterItem.Poster,
    modifier: Modifier = Modifier,
    labelResId: Int? = null,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val tablet = isTablet(context)
    // CardSize is rebuilt only when the tablet flag flips, not on every recomposition.
    val size = remember(tablet) { CardSize.of(tablet) }
    // The trailing period is added only when a label exists, so a null labelResId contributes an
    // empty string rather than a stray period.
    val contentDesc = labelResId?.let { stringResource(it) + "." }.orEmpty()
    val tag = state.type.typology?.textResId?.let { stringResource(it) + "." }.orEmpty()
    // No period is appended here because the description template adds one. The bottom badge text
    // is read whatever the card type's isVisible flag is.
    val bottomTagDesc = state.cardUi.bottomBadge?.icon?.descriptionResId?.let { stringResource(it) }.orEmpty()
    val title = state.cardUi.title
    val subtitle = state.cardUi.subtitle
    val topBadge = state.cardUi.topBadge
    val typology = state.type.typology?.textResId
    // Recomputed when any of its inputs change. With contentDesc
    // "Films.", title "Dune", badge "New", tag "Drama.", channel "Ch1" and bottomTagDesc "Live",
    // this gives "Films. Dune. New.Drama. Ch1. Live. Lien." A missing badge or channel still
    // leaves its period in place.
    val factory = remember(title, subtitle, topBadge, typology, state.index, contentDesc, tag, state.cardUi.channelName, bottomTagDesc) {
        "$contentDesc $title. ${topBadge?.text.orEmpty()}.$tag ${state.cardUi.channelName.orEmpty()}. $bottomTagDesc. Lien."
    }
    // Only CenteredTitleCardType sets this flag, and it drives the border below and the inset,
    // top-rounded image in CardPosterImageArea.
    val isBlank = remember(state.type) { state.type is CardType.CenteredTitleCardType }
    val tokens = AppTheme.tokens
    // Copies the four corner sizes from the card type so the clip, the background and the
    // semantics bounds share one shape.
    val shape = state.type.cardShape.let { shape ->
        RoundedCornerShape(
            topStart = shape.topStart,
            topEnd = shape.topEnd,
            bottomStart = shape.bottomStart,
            bottomEnd = shape.bottomEnd,
        )
    }

    // The modifier order matters here: clip comes before background, so the background colour
    // follows the rounded corners instead of filling the square bounds.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .sizeIn(
                maxWidth = size.width,
                maxHeight = size.maxHeight,
            )
            .clip(shape = shape)
            .background(state.type.backgroundColor)
            .then(
                when {
                    // The border uses the card's own background colour and the theme corner radius
                    // rather than the card shape.
                    isBlank -> Modifier.border(
                        width = tokens.borderWidth,
                        color = state.type.backgroundColor,
                        shape = RoundedCornerShape(tokens.cornerRadius)
                    )

                    else -> Modifier
                }
            )
            .clearAndSetSemantics {
                // Reports the card's position as state.index within a single-row collection.
                collectionItemInfo = CollectionItemInfo(
                    rowIndex = 0,
                    columnIndex = state.index,
                    rowSpan = 1,
                    columnSpan = 1
                )
                // Because semantics are cleared and set here, the title text inside the card is
                // not announced on its own. A screen reader hears only this prebuilt string.
                text = AnnotatedString(
                    factory
                )
            }
            .clickable(onClick = onClick),
    ) {

        // The image area is placed first, so it sits above the title in the top-aligned column.
        CardPosterImageArea(
            type = state.type,
            cardUi = state.cardUi,
            size = size,
            isBlank = isBlank
        )

        // Title centring follows the type's isTitleCentered flag, not the isBlank value computed
        // above.
        CardPosterContent(
            text = title,
            iconResId = state.cardUi.logoResId,
            isBlank = state.type.isTitleCentered
        )

    }
}

/**
 * Lays out the title and, when a logo resource is given, a logo image beneath it, spaced by the
 * theme item gap.
 */
@Composable
private fun CardPosterContent(
    text: String,
    isBlank: Boolean,
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            )
    ) {
        // With minLines and maxLines both 2, every card reserves the height of two lines, so cards
        // in a row keep equal heights. Because softWrap is false, a second line appears only at an
        // explicit newline, and longer text ends in an ellipsis.
        Text(
            text = text,
            textAlign = when {
                isBlank -> Center
                else -> Start
            },
            maxLines = 2,
            minLines = 2,
            softWrap = false,
            color = AppTheme.colors.textPrimary,
            overflow = Ellipsis,
            style = AppTheme.typography.title,
            modifier = when {
                // Centred titles get an extra 15 dp inset on each side and are centred within the
                // column.
                isBlank -> Modifier
                    .padding(
                        horizontal = 15.dp
                    )
                    .align(CenterHorizontally)

                else -> Modifier
            }
        )

        // LOGO
        iconResId?.let { iconResId ->
            Image(
                painter = painterResource(id = iconResId),
                contentScale = Fit,
                contentDescription = null,
                modifier = Modifier
                    .height(AppTheme.sizes.logoHeight)
                    .widthIn(
                        max = 110.dp
                    )
            )
        }
    }
}

/**
 * Fills the card width up to the size's image-area height, draws the poster image, and overlays up
 * to three badges. The Box draws children in order, so the badges paint over the image.
 */
@Composable
private fun CardPosterImageArea(
    type: CardType,
    cardUi: CardItem,
    size: CardSize,
    isBlank: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // One padding modifier is built from the card size and reused for every badge, each with a
    // different corner alignment.
    val padding = Modifier.padding(
        horizontal = size.horizontalPadding(),
        vertical = size.verticalPadding()
    )

    Box(
        contentAlignment = TopStart,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(
                max = size.imageAreaHeight
            )
    ) {

        // The same drawable is passed as the placeholder, error and fallback image, so loading,
        // failed and missing URLs all show it.
        val drawable = R.drawable.poster_placeholder
        val alignment = Modifier.align(Alignment.Center)
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(cardUi.imageUrl)
                .placeholder(drawable)
                .error(drawable)
                .fallback(drawable)
                .build(),
            contentScale = FillBounds,
            contentDescription = null,
            modifier = alignment.then(
                other = when {
                    // Blank cards draw the image at 95% of the area, centred and pushed down by
                    // the theme top spacing, with only the top corners rounded. Other cards fill
                    // the whole area.
                    isBlank -> Modifier
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = AppTheme.tokens.cornerRadius,
                                topEnd = AppTheme.tokens.cornerRadius,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .padding(top = AppTheme.spacing.top)
                        .fillMaxSize(0.95f)

                    else -> Modifier.fillMaxSize()
                }
            )
        )

        // TAG
        cardUi.topBadge?.let { Tag(alignment = padding.align(TopStart), tagUi = it) }
        // Bottom TAG, only when the card type shows it
        if (type.isVisible)
            // The bottom badge is drawn only when the type's isVisible flag is true. The top badge
            // and the typology appear whenever they are non-null.
            cardUi.bottomBadge?.let { Tag(alignment = padding.align(BottomEnd), tagUi = it) }
        // Typology
        type.typology?.let { type ->
            Typology(
                alignment = padding.align(BottomStart),
                typology = type
            )
        }

    }
}


/**
 * Renders one card per item from CardPosterPreviewProvider inside the light preview theme, tagged
 * with the item's string form.
 */
@Preview(
    name = "CardPoster",
    group = "Card-poster v.1.3.0"
)
@Composable
public fun CardPosterPreview(
    @PreviewParameter(CardPosterPreviewProvider::class) params: PosterItem.Poster
): Unit = LightPreviewTheme(testTag = params.toString()) {

    CardPoster(
        state = params
    )

}

@Preview(
    name = "Collection",
    group = "Card-poster v.1.3.0",
)
/**
 * Shows a row of cards in which each item carries its own card type from the pair.
 */
@Composable
public fun CollectionPostersPreview() {

    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.background(Color.White)
    ) {

        items(
            items = TopTenSource.source.posterPairs(),
        ) { pair ->

            CardPoster(
                state = PosterItem.Poster(
                    cardUi = pair.cardItem,
                    type = pair.cardType
                )
            )

        }

    }

}

@Preview(
    name = "LazyRow",
    group = "Card-poster v.1.3.0",
)
/**
 * Caps the row at the phone card's maximum height and renders every sample item as a video card.
 */
@Composable
public fun LazyRowPreview() {

    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier
            .padding(all = 16.dp)
            .heightIn(
                max = CardSize.of(isTablet = false).maxHeight
            )
            .background(Color.White)
    ) {

        items(
            items = TopTenSource.source.cardItems()
        ) { item ->

            CardPoster(state = PosterItem.Poster(cardUi = item, type = CardType.VideoCardType))
        }

    }
}
