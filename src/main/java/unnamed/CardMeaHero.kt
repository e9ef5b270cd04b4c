/*
 * Renders a hero card in Compose: a clickable, bordered box sized by CardSize holding a cropped
 * background image, a bottom gradient scrim and a column of tags, logo or title, headline and an
 * action button, all read from one CardMeaHeroUiState. CardMeaHero works out the size and a single
 * spoken description, then passes the state to CardMeaHeroContent, which calls HeadTitleSection
 * for the diffusion logo and headline row. The image failure flag is local state in the card and
 * only moves the background image's alignment. A preview draws the card once for each state that
 * VideoCardPreviewProvider supplies.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import unnamed.ImageRequest

/**
 * Outer card. Its size comes from the device class and the isWide flag, and the whole card is
 * exposed to accessibility services as one node with a composed description.
 */
@Composable
fun CardMeaHero(
    cardMeaHeroUiState: CardMeaHeroUiState,
    isWide: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val isTablet =
        isTablet(
            context,
        )
    // The size is keyed on both flags, so CardSize.of runs again only when one of them changes,
    // not on every recomposition.
    val cardSize =
        remember(
            isTablet,
            isWide,
        ) {
        CardSize.of(
        isTablet,
        isWide,
    )
    }

    // Absent optional texts become empty strings, so the description below can always be built
    // without null checks.
    val editorialText =
        cardMeaHeroUiState.editorial
            ?.text
            .orEmpty()

    val articleTitle =
        cardMeaHeroUiState.contentTitle
            .orEmpty()
    val videoTitle =
        stringResource(
            cardMeaHeroUiState.cardType.button.labelResId
        )
    val categoryLabel =
        cardMeaHeroUiState.cardType.category.label
    // The label resource id is converted to Int before lookup; when there are no diffusion logos
    // or no label id, the part is empty.
    val diffusionLabel =
        cardMeaHeroUiState.diffusionLogos?.labelResId?.let { label ->
        stringResource(
            label.toInt(),
        )
    }.orEmpty()
    val logoTitle =
        cardMeaHeroUiState.headlineTitle
            .orEmpty()
    // Each part is followed by ". " even when empty, so a card with no editorial reads as "Title.
    // Category. . Diffusion…" with two separators in a row, and the text always ends with "Lien".
    val accessibilityLabel = buildString {
        append(articleTitle)
        append(". ")
        append(categoryLabel)
        append(". ")
        append(editorialText)
        append(". ")
        append(diffusionLabel)
        append(". ")
        append(logoTitle)
        append(". ")
        append(videoTitle)
        append(". ")
        append("Lien")
    }
    // The same shape is used for clipping and for the border, so the stroke follows the clipped
    // outline.
    val shape =
        cardMeaHeroUiState.cardType.shape
    // Modifier order matters here: the fixed size comes first, clipping keeps the image and scrim
    // inside the shape, and clearAndSetSemantics drops the children's own semantics so only
    // accessibilityLabel is announced for the card.
    Box(
        modifier =
        modifier
            .size(
                width = cardSize.width,

                // we set hauteur en fonction de type taile
                height = cardSize.maxHeight,
            ).clip(
                shape = shape,
            ).border(
                width = DesignTheme.borders.thin,
                color = cardMeaHeroUiState.cardType.borderColor,
                shape = shape,
            )
            .clearAndSetSemantics { contentDescription = accessibilityLabel }
            .clickable(onClick = onClick),

    contentAlignment = Alignment.TopStart,
    ) {
        // The flag is set by the image loader callbacks below and is reset to false on a later
        // successful load.
        var isError by remember {
            mutableStateOf(
                false,
            )
        }
        // Centered when the image failed to load, top end otherwise
        val imageAlignment =
            remember(isError) {
                if (isError) Alignment.Center else Alignment.TopEnd
            }
        // The fallback drawable is used while loading, on error and when the URL is null. Padding
        // by the border width keeps the cropped image from covering the border stroke.
        AsyncImage(
            model = ImageRequest.Builder(context).data(cardMeaHeroUiState.imageUrl).build(),
            contentDescription = null,
            modifier =
            Modifier
                .fillMaxSize()
                .padding(DesignTheme.borders.thin),
            placeholder = painterResource(cardMeaHeroUiState.fallbackResId),
            error = painterResource(cardMeaHeroUiState.fallbackResId),
            fallback = painterResource(cardMeaHeroUiState.fallbackResId),
            onSuccess = { isError = false },
            onError = { isError = true },
            alignment = imageAlignment,
            contentScale = ContentScale.Crop,
        )

        // Scrim inferieur
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors =
                        listOf(
                            Color.Transparent,
                            DesignTheme.colors.overlay,
                        ),
                    ),
                ),
        )
        // Contenu
        CardMeaHeroContent(
            cardMeaHeroUiState = cardMeaHeroUiState,
            cardSize = cardSize,
            isWide = isTablet,
            onClick = onClick,
            modifier = Modifier.padding(DesignTheme.spacing.medium),
        )
    }
}

/**
 * Lays out the text and controls over the image, from top to bottom: category tag, flexible space,
 * then logo or title, editorial tag, headline row and action button.
 */
@Composable
private fun CardMeaHeroContent(
    cardMeaHeroUiState: CardMeaHeroUiState,
    cardSize: CardSize,
    isWide: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes from the card size. A wide layout then fixes the column to a dimension
    // resource, and otherwise the column spans the padded card width.
    val contentModifier =
        modifier
            .padding(cardSize.horizontalPadding(), cardSize.verticalPadding())
            .then(
                if (isWide) {
            Modifier.width(dimensionResource(id = R.dimen.card_mea_hero_content_width))
                } else {
                    Modifier.fillMaxWidth()
                },
            )
    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.spacedBy(DesignTheme.spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // No tag is drawn for the None category.
        if (cardMeaHeroUiState.cardType.category !is ContentCategory.None) {
            Tag(
                BadgeModel.Category(cardMeaHeroUiState.cardType.category),
            )
        }
        // The weighted spacer takes the leftover height, so everything after it is pushed to the
        // bottom of the card, above the scrim.
        Spacer(Modifier.weight(1f))

        // A non-blank logo URL replaces the text title. The title is shown only when there is no
        // logo, and only if contentTitle is not null.
        if (!cardMeaHeroUiState.logoUrl.isBlank()) {
            val maxWidth: Dp
            val maxHeight: Dp
            if (isWide) {
                // Both bounds are close to 16:9 (201/113 and 160/90 are about 1.78). With
                // ContentScale.Fit, the logo scales to the largest size inside them without
                // distortion.
                maxWidth = 201.dp
                maxHeight = 113.dp
            } else {
                maxWidth = 160.dp
                maxHeight = 90.dp
            }
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(cardMeaHeroUiState.logoUrl).build(),
                contentDescription = null,
                modifier =
                Modifier.sizeIn(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                ),
                contentScale = ContentScale.Fit,
            )
        } else {
            cardMeaHeroUiState.contentTitle?.let {
                androidx.compose.material3.Text(
                    text = it,
                    modifier = Modifier.padding(top = 4.dp),
                    style = DesignTheme.typography.title.copy(color = DesignTheme.colors.onOverlay),
                )
            }
        }
        cardMeaHeroUiState.editorial?.let { editorial ->
            Tag(
                editorial,
            )
        }

        HeadTitleSection(cardMeaHeroUiState)

        // The button reuses the label resource that also ends the accessibility description. Its
        // icon gets an empty description because the card already supplies one spoken label.
        ButtonLabel(
            ButtonStyle.Text.Bare(
                stringResource(
                    cardMeaHeroUiState.cardType.button.labelResId
                ),
                ButtonIcon(cardMeaHeroUiState.cardType.button.iconResId, ""),
            ),
            onClick = onClick,
        )
    }
}

/**
 * Preview entry. It runs once for each state from the provider and always uses the wide layout.
 */
@Preview(
    name = "CardMeaHero",
    group = "Card Mea HERO v.1.0.0",
)

@Composable
fun CardMeaHeroTypePreview(
    @PreviewParameter(
        VideoCardPreviewProvider::class,
    ) params: CardMeaHeroUiState,
) {
    // Falls back to an empty title when the state's class has no simple name, as with anonymous
    // classes.
    LightPreviewTheme(
        title = params::class.simpleName ?: "",
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Mea HERO",
                modifier =
                Modifier.align(
                    Alignment.CenterHorizontally,
                ),
            )
            CardMeaHero(
                cardMeaHeroUiState = params,
                isWide = true,
            )
        }
    }
}

/**
 * Row holding the diffusion logo and the headline title. The separator dot appears only when both
 * are present.
 */
@Composable
fun HeadTitleSection(
    cardUi: CardMeaHeroUiState,
    modifier: Modifier = Modifier,
) {
    // The name category holds the logo drawable id, not a content category. Null means no logo and
    // no separator.
    val category = cardUi.diffusionLogos?.logoResId
    val editoTitle = cardUi.headlineTitle

    // logo et badges
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        category?.let {
            val painter = painterResource(id = it)
            // The painter's intrinsic size only decides the width limit. For example, a 48×24 logo
            // is non-square and may take up to 64 dp width, while a 24×24 logo is held to 32 dp.
            // Both are limited to 24 dp height.
            val intrinsicSize = painter.intrinsicSize
            Image(
                painter = painter,
                contentDescription = null,
                modifier =
                Modifier
                    // Non-square logos get a wider limit
                    .widthIn(max = if (intrinsicSize.width != intrinsicSize.height) 64.dp else 32.dp)
                    .heightIn(max = 24.dp),
                contentScale = ContentScale.FillHeight,
            )
        }

        // Affichage de la chapthead (titre)
        Row(
            modifier = Modifier.padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The dot separates the logo from the title. It is drawn only when a logo exists and
            // the headline has visible text.
            category?.let {
                if (!editoTitle.isNullOrBlank()) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_separator_dot),
                        contentDescription = null,
                        modifier =
                        Modifier
                            .padding(top = 10.dp)
                            .size(5.dp),
                        tint = Color.Unspecified,
                    )
                }
            }

            // The headline is skipped when it is null or only whitespace. Otherwise it wraps to at
            // most two lines, and any overflow is ellipsized.
            editoTitle?.let {
                if (!editoTitle.isNullOrBlank()) {
                    Text(
                        text = editoTitle,
                        modifier = Modifier.padding(top = 5.dp),
                        style = DesignTheme.typography.subtitle.copy(color = DesignTheme.colors.onOverlay),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}
