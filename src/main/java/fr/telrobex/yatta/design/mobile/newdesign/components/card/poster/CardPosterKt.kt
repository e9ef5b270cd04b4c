/*
 * Renders a poster card as a clipped, clickable column: an image area on top and a title with an
 * optional diffusion logo below it. The image area shows a poster loaded through Coil, with
 * optional editorial tag, CSA tag and typology badge laid over it. CardPoster picks the card size
 * from whether the device is a tablet and builds one accessibility string from the card's texts.
 * It passes `state.type` and `state.cardUi` down to CardPosterImageArea and CardPosterContent.
 * Collection types add a border and an inset, top-rounded image, and three previews render single
 * cards and rows of sample data.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.Typology
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme

private const val VERSION = "1.3.0"

/**
 * Used as the group of every preview in this file.
 */
const val COMPONENT_NAME: String = "Card-poster v.$VERSION"

/**
 * Spoken last in the accessibility string, after the CSA description.
 */
private const val LINK_TEXT = "Lien"

/**
 * Poster card displayed with editorial and CSA.
 * Can be related to a video or to a collection.
 */
@Version(VERSION)
@Composable
fun CardPoster(
    state: CardUiState.Poster,
    modifier: Modifier = Modifier,
    contentDescriptionPrefixRes: Int? = null,
    onClick: () -> Unit = {}
) {
    // `size` is remembered with `isTablet` as its key, so it is recomputed only when the tablet
    // flag changes.
    val isTablet = LocalContext.current.isTablet
    val size = remember(isTablet) { CardSize.getCardPosterSize(isTablet) }
    // The typology and prefix strings gain a trailing period when present and are empty otherwise.
    // The CSA string gets no period here because the template below adds one.
    val contentDescriptionTypology =
        state.type.typology?.contentDescription?.let { "${stringResource(id = it)}." } ?: ""
    val semanticsPrefix =
        contentDescriptionPrefixRes?.let { "${stringResource(id = it)}." }.orEmpty()
    val contentDescriptionCsa =
        state.cardUi.csa?.icon?.descriptionResId?.let { stringResource(id = it) }.orEmpty()
    // The periods in the template stay even when a part is empty. For example, with no prefix,
    // title "X", no editorial, no typology, channel "Y" and no CSA, the result is " X. . Y. .
    // Lien.".
    val semanticContentDescription = remember(
        state.cardUi.contentTitle,
        state.cardUi.diffusionName,
        state.cardUi.editorial,
        state.type.typology?.contentDescription,
        state.cardUi.channel,
        semanticsPrefix,
        contentDescriptionCsa,
        state.index
    ) {
        "$semanticsPrefix ${state.cardUi.contentTitle}. " +
                "${state.cardUi.editorial?.text.orEmpty()}." +
                "$contentDescriptionTypology ${state.cardUi.channel.orEmpty()}. " +
                "$contentDescriptionCsa. $LINK_TEXT."
    }
    // Drives both the border below and the inset image inside CardPosterImageArea.
    val isCollection = remember(state.type) { state.type is CardPosterType.Collection }

    // Each corner radius comes from the type's `cardShape`, so a type can round only some corners.
    val shape = state.type.cardShape.let {
        RoundedCornerShape(
            topStart = it.topStart,
            topEnd = it.topEnd,
            bottomEnd = it.bottomEnd,
            bottomStart = it.bottomStart,
        )
    }

    // The border uses the same colour as the card background and its own `radiusRound` shape,
    // separate from the clip shape above.
    val modifierCollectionBorder = if (isCollection) {
        Modifier.border(
            width = FtvTheme.borders.widthXs,
            color = state.type.colorBackgroundContent,
            shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
        )
    } else {
        Modifier
    }

    // Order matters here. `sizeIn` caps width and height first, then `clip` comes before
    // `background` so the fill follows the shape. `clearAndSetSemantics` drops all child
    // semantics, including the tags' own, so the built string must carry everything a screen
    // reader hears.
    Column(
        modifier = modifier
            .sizeIn(maxWidth = size.width, maxHeight = size.maxHeight)
            .clip(shape)
            .background(state.type.colorBackgroundContent)
            .then(modifierCollectionBorder)
            .clearAndSetSemantics {
                // Gives the card its position in a row through state.index. The row index is
                // always 0 and both spans are 1, so the card counts as a single cell.
                collectionItemInfo =
                    CollectionItemInfo(
                        rowIndex = 0, rowSpan = 1,
                        columnIndex = state.index, columnSpan = 1
                    )
                text = AnnotatedString(semanticContentDescription)
            }
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Column order puts the image area above the title block.
        CardPosterImageArea(
            type = state.type,
            cardUi = state.cardUi,
            size = size,
            isCollection = isCollection
        )
        CardPosterContent(
            title = state.cardUi.contentTitle,
            shouldCenterTitle = state.type.shouldCenterTitle,
            diffusionDrawableRes = state.cardUi.diffusionResId
        )
    }
}

@Composable
@Preview(group = COMPONENT_NAME, name = "CardPoster")
fun CardPosterPreview(@PreviewParameter(CardPosterProvider::class) params: CardUiState.Poster) {
    // Each preview is titled with the parameter's `toString()`, so every provider value is
    // labelled.
    LightPreviewTheme(title = params.toString()) {
        CardPoster(state = params)
    }
}

@Preview(group = COMPONENT_NAME, name = "LazyRow")
@Composable
fun LazyRowPreview() {
    // The height is capped at the phone size (`isTablet` false), so the row does not grow past one
    // card height.
    LazyRow(
        modifier = Modifier
            .padding(16.dp)
            .heightIn(
                max = CardSize.getCardPosterSize(false).maxHeight
            )
            .background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Every example is shown as a Video card with the default index.
        items(CardPosterUiExp.example1) { cardUi ->
            CardPoster(
                state = CardUiState.Poster(
                    cardUi = cardUi,
                    type = CardPosterType.Video
                )
            )
        }
    }
}

@Preview(group = COMPONENT_NAME, name = "Collection")
@Composable
fun CollectionPostersPreview() {
    LazyRow(
        modifier = Modifier
            .background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each pair carries its own card type, so a single row can mix types.
        items(CardPosterUiExp.example2) { pair ->
            CardPoster(
                state = CardUiState.Poster(
                    cardUi = pair.first,
                    type = pair.second
                )
            )
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun CardPosterContent(
    title: String,
    shouldCenterTitle: Boolean,
    modifier: Modifier = Modifier,
    @DrawableRes diffusionDrawableRes: Int? = null
) {
    // Fills the card width under the image, with theme spacing between the title and the logo.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = FtvTheme.spacings.aroundCompXl,
                vertical = FtvTheme.spacings.aroundCompLg
            ),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // With `minLines` and `maxLines` both 2, every title takes exactly two lines, so cards in
        // a row stay the same height. With `softWrap` false, a line breaks only at explicit line
        // breaks, and the rest is cut with an ellipsis.
        Text(
            modifier = if (shouldCenterTitle) {
                // A centred title also gets 15 dp of side padding and is centred inside the
                // column.
                Modifier
                    .padding(horizontal = 15.dp)
                    .align(Alignment.CenterHorizontally)
            } else Modifier,
            text = title,
            color = FtvTheme.colors.fgNeutralStrongestEnabled,
            textAlign = if (shouldCenterTitle) {
                TextAlign.Center
            } else TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
            minLines = 2,
            style = FtvTheme.typography.headlineCardTitle1
        )
        // Shown only when a drawable id is given. The height is fixed, the width is capped at 110
        // dp, and `Fit` keeps its aspect ratio. It is decorative, so it has no description.
        diffusionDrawableRes?.let {
            Image(
                painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .height(FtvTheme.sizing.iconHeightXl)
                    .widthIn(max = 110.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun CardPosterImageArea(
    type: CardPosterType,
    cardUi: CardUi,
    size: CardSize,
    isCollection: Boolean,
    modifier: Modifier = Modifier
) {
    // Shared by the editorial, CSA and typology overlays, so all three keep the same inset from
    // the image edges derived from `size`.
    val paddingModifier = Modifier.padding(
        horizontal = size.horizontalPadding(),
        vertical = size.verticalPadding(),
    )
    // The height is capped by `imageAreaHeight`, and the overlays are aligned to corners of this
    // Box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = size.imageAreaHeight),
        contentAlignment = Alignment.TopStart
    ) {

        // A collection image has rounded top corners, a small top padding and 95% of the box size.
        // Centred, it therefore sits inset inside the bordered card, while a video image fills the
        // whole area.
        val moduleImageCollection = if (isCollection) {
            Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topStart = FtvTheme.borders.radiusRound,
                        topEnd = FtvTheme.borders.radiusRound
                    )
                )
                .padding(top = FtvTheme.spacings.aroundComp2xs)
                .fillMaxSize(fraction = 0.95f)
        } else {
            Modifier.fillMaxSize()
        }

        // The same drawable serves as fallback when the URL is null, as placeholder while loading,
        // and on error. `FillBounds` stretches the image to the area without keeping its aspect
        // ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(cardUi.posterImgUrl)
                .fallback(R.drawable.fallback_card_poster)
                .placeholder(R.drawable.fallback_card_poster)
                .error(R.drawable.fallback_card_poster)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .then(moduleImageCollection),
            contentScale = ContentScale.FillBounds
        )
        // The editorial tag, when present, sits in the top-start corner.
        cardUi.editorial?.let {
            Tag(
                type = it,
                modifier = paddingModifier
                    .align(Alignment.TopStart)
            )
        }

        // The CSA tag appears only when the type allows it and the card has a CSA value, placed
        // bottom-end.
        if (type.shouldShowCsa) {
            cardUi.csa?.let {
                Tag(
                    type = it,
                    modifier = paddingModifier
                        .align(Alignment.BottomEnd)
                )
            }
        }
        // The typology badge sits bottom-start, sharing the bottom edge with the CSA tag.
        type.typology?.let {
            Typology(
                modifier = paddingModifier
                    .align(Alignment.BottomStart),
                type = it
            )
        }
    }
}
