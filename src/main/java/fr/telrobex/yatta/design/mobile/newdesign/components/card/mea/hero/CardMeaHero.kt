/*
 * Draws a clickable hero card in Compose: a background image fills a bordered, clipped box, a
 * gradient covers its lower half, and a column of content sits on top. CardMeaHero works out the
 * card size once from the tablet flag and largeCard. It also builds one spoken description for the
 * whole card. It passes the size, the tablet flag and the click handler to CardMeaHeroContent,
 * which calls HeadTitleSection for the diffusion logo and headline row. The card and its
 * call-to-action button share the same onClick, and every value comes from CardMeaHeroUIState. The
 * only state kept is whether the background image failed to load.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Icon as MaterialIcon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaHeroUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme

private const val VERSION = "1.0.0"
private const val PREVIEW_GROUP = "Card Mea HERO v.$VERSION"
/**
 * Appended as the last segment of the card's spoken description; it is a fixed string, not a
 * string resource.
 */
private const val LINK_LABEL = "Lien"

@Composable
@Version("1.0.0")
fun CardMeaHero(
    cardMeaHeroUiState: CardMeaHeroUIState,
    largeCard: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val isTablet = LocalContext.current.isTablet()
    // Keyed on both flags, so the size is recomputed only when the device type or the largeCard
    // argument changes.
    val size = remember(isTablet, largeCard) { CardSize.getCardMeaHeroSize(isTablet, largeCard) }

    // A missing editorial becomes an empty segment, not a skipped one: with no editorial and no
    // diffusion label, the description reads "Title. category. . . headline. cta. Lien".
    val editorialTitle = cardMeaHeroUiState.editorial?.text.orEmpty()
    val ctaText = stringResource(cardMeaHeroUiState.cardType.ctaType.text)
    val diffusionTitle = cardMeaHeroUiState.diffusionLogos?.labelResId?.let { stringResource(it) }

    // Attached with clearAndSetSemantics below, this single string replaces the semantics of every
    // child, so the inner texts and the button are not announced separately.
    val contentDescription = "${cardMeaHeroUiState.contentTitle.orEmpty()}. " +
            "${cardMeaHeroUiState.cardType.category.urlComplete}. " +
            "$editorialTitle. " +
            "${diffusionTitle.orEmpty()}. " +
            "${cardMeaHeroUiState.headlineTitle.orEmpty()}. " +
            "$ctaText. $LINK_LABEL"

    // Clip and border use the same cardShape, so the border stroke follows the clipped outline;
    // clickable comes after the semantics override and covers the whole card.
    Box(
        modifier = modifier
            .size(size.width, size.maxHeight)
            .clip(cardMeaHeroUiState.cardType.cardShape)
            .border(
                width = FtvTheme.borders.widthMd,
                color = cardMeaHeroUiState.cardType.borderColor,
                shape = cardMeaHeroUiState.cardType.cardShape
            )
            .clearAndSetSemantics { this.contentDescription = contentDescription }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered without a key, so the flag survives recomposition and changes only through
        // the image callbacks below.
        val isImageBroken = remember { mutableStateOf(false) }

        // The padding equals the border width so the image stays inside the border stroke; the
        // placeholder, the error and the fallback painters all use the same fallback resource.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(cardMeaHeroUiState.backgroundUrl).build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(FtvTheme.borders.widthMd),
            placeholder = painterResource(cardMeaHeroUiState.fallbackResId),
            error = painterResource(cardMeaHeroUiState.fallbackResId),
            fallback = painterResource(cardMeaHeroUiState.fallbackResId),
            onSuccess = { isImageBroken.value = false },
            onError = { isImageBroken.value = true },
            // The fallback image is centered when the background fails to load
            alignment = remember(isImageBroken.value) {
                // Unless the image is broken, TopEnd keeps the top-right corner of the cropped
                // background in view.
                if (isImageBroken.value) Alignment.Center else Alignment.TopEnd
            },
            contentScale = ContentScale.Crop
        )

        // Goes from transparent at the top to the static neutral background colour at the bottom.
        val gradientBrush = Brush.verticalGradient(
            colors = listOf(Color.Transparent, FtvTheme.colors.bgNeutralWeakerStatic)
        )
        // Declared after the image and before the content, so it is drawn above the image and
        // below the text; it spans half of the card height, anchored to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .align(Alignment.BottomCenter)
                .background(gradientBrush)
        )

        // This padding is applied before the size-based padding inside CardMeaHeroContent, so the
        // two add up.
        CardMeaHeroContent(
            uiState = cardMeaHeroUiState,
            size = size,
            isTablet = isTablet,
            onClick = onClick,
            modifier = Modifier.padding(FtvTheme.spacings.aroundCompLg)
        )
    }
}


/**
 * Renders one preview for each state from CardMeaHeroProvider, always as a large card, titled with
 * the runtime class name of that state.
 */
@Composable
@Preview(group = PREVIEW_GROUP, name = "CardMeaHero")
fun CardMeaHeroTypePreview(
    @PreviewParameter(CardMeaHeroProvider::class) params: CardMeaHeroUIState
) {
    LightPreviewTheme(title = params::class.simpleName.orEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Mea HERO", modifier = Modifier.align(Alignment.CenterHorizontally))
            CardMeaHero(
                cardMeaHeroUiState = params,
                largeCard = true,
            )
        }
    }
}

/**
 * Stacks the category tag, a flexible gap, the logo or title, the editorial tag, the head titles
 * and the CTA button, spaced evenly by betweenCompXl.
 */
@Composable
private fun CardMeaHeroContent(
    uiState: CardMeaHeroUIState,
    size: CardSize,
    isTablet: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(
                horizontal = size.horizontalPadding(),
                vertical = size.verticalPadding()
            )
            .then(
                if (isTablet) {
                    // On tablets the column gets a fixed width from a dimension resource; on
                    // phones it takes the full card width.
                    Modifier.width(dimensionResource(R.dimen.card_mea_hero_content_width))
                } else {
                    Modifier.fillMaxWidth()
                }
            ),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start
    ) {
        // Multiple categories get no category tag.
        if (uiState.cardType.category !is CategoryType.Multiple) {
            Tag(TagType.Category(uiState.cardType.category))
        }
        // The weighted spacer takes the leftover height, which pushes everything after it to the
        // bottom of the card.
        Spacer(modifier = Modifier.weight(1f))
        // A non-blank logo URL replaces the text title; the logo is capped at 201x113 dp on
        // tablets or 160x90 dp on phones, and Fit keeps its aspect ratio.
        if (uiState.logoUrl.isNotBlank()) {
            val maxLogoWidth = if (isTablet) 201.dp else 160.dp
            val maxLogoHeight = if (isTablet) 113.dp else 90.dp
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(uiState.logoUrl).build(),
                contentDescription = null,
                modifier = Modifier.sizeIn(
                    maxWidth = maxLogoWidth,
                    maxHeight = maxLogoHeight
                ),
                contentScale = ContentScale.Fit
            )
        } else {
            // If the logo URL is blank and contentTitle is null, neither a logo nor a title is
            // shown.
            uiState.contentTitle?.let {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = it,
                    style = FtvTheme.typography.run {
                        headlineTitle2.copy(color = FtvTheme.colors.fgNeutralStrongestStatic)
                    },

                )
            }
        }
        uiState.editorial?.let {
            Tag(it)
        }
        HeadTitleSection(cardUi = uiState)
        // The label uses the same CTA string resource as the spoken description; the icon is given
        // an empty description.
        ButtonLabel(
            type = ButtonLabelType.Regular.Primary(
                text = stringResource(uiState.cardType.ctaType.text),
                iconLeft = Icon(iconRes = uiState.cardType.ctaType.icon, "")
            ),
            onClick = onClick
        )
    }
}

/**
 * Shows an optional diffusion logo, then a dot separator and a headline of up to two lines, all
 * top-aligned with 6 dp gaps.
 */
@Composable
fun HeadTitleSection(
    cardUi: CardMeaHeroUIState,
    modifier: Modifier = Modifier
) {
    val diffusionRes = cardUi.diffusionLogos?.short
    val headline = cardUi.headlineTitle

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        modifier = modifier,
    ) {
        diffusionRes?.let {
            val painter = painterResource(it)
            val underLyingIntrinsic = painter.intrinsicSize
            // A non-square drawable may be up to 64 dp wide and a square one only 32 dp: a 48x24
            // intrinsic size gets a 64 dp cap, while 24x24 gets 32 dp; in both cases FillHeight
            // scales the image to the 24 dp height cap.
            val maxWidth = if (underLyingIntrinsic.width != underLyingIntrinsic.height) 64.dp else 32.dp
            val maxHeight = 24.dp

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .widthIn(max = maxWidth)
                    .heightIn(max = maxHeight),
                contentScale = ContentScale.FillHeight
            )
        }
        // Nested so the separator and the headline share a 2 dp top offset relative to the logo.
        Row(
            modifier = Modifier.padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The dot appears only between a logo and a non-blank headline; Color.Unspecified
            // keeps the drawable's own colours instead of tinting it.
            if (diffusionRes != null && !headline.isNullOrBlank()) {
                MaterialIcon(
                    painter = painterResource(R.drawable.ic_dot_separator),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .size(5.dp),
                    tint = Color.Unspecified
                )
            }
            // A null or blank headline leaves this inner row empty; a long one is cut with an
            // ellipsis after two lines.
            if (!headline.isNullOrBlank()) {
                Text(
                    text = headline,
                    style = FtvTheme.typography.run {
                        bodyMediumRegular.copy(color = FtvTheme.colors.fgNeutralStrongestStatic)
                    },
                    modifier = Modifier.padding(top = 5.dp),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
