/*
 * Renders a horizontal live card in Jetpack Compose: a clickable rounded row with an image area on
 * the left and title, subtitle and diffusion text beside it. LiveCard reads the CardUi and
 * optional CardContentProgress, clamps the progress for accessibility, and replaces the whole
 * row's semantics with one spoken description built by setCardContentDescription. LiveImageArea
 * stacks a Coil-loaded thumbnail, a black-to-transparent gradient, an optional icon, an optional
 * diffusion logo and an optional progress bar, and passes the progress object to ProgressBar as
 * given. The preview functions build sample data and route it through LiveCard.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.ShortLogoProvider

/***** PREVIEWS MOBILE ****/
@PreviewScreenSizesFtv
@Composable
fun CardPreview(
    @PreviewParameter(ShortLogoProvider::class) risIndex: Int
)
{
    // The provider's integer becomes the sample card's index, so each preview variant announces a
    // different item position.
    PreviewTheme { LiveCardPreviewContent(risIndex) }
}

@Composable
fun LiveCard(
    cardUi: CardUi,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    progress: CardContentProgress? = null,
)
{
    val context = LocalContext.current
    LocalDensity.current

    // A null progress counts as 0, and clamping keeps the spoken percentage within 0 to 100, e.g.
    // 1.3 becomes 1.0 and -0.2 becomes 0. Only the description uses this clamped value.
    val progressValue = progress?.progress ?: 0f
    val safeProgress = progressValue.coerceIn(0f, 1f)


    // Because clickable comes after padding, the touch area and ripple cover the padded inner
    // content, while the background and rounded shape span the full row.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            )
            .padding(FtvTheme.spacings.aroundCompLg)
            .clickable {
                onClickAction()
            }

            .clearAndSetSemantics {
                setCardContentDescription(context, cardUi, safeProgress)
            }

    )
    {
        // The weight lets this column take whatever width the row has left.
        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    FtvTheme.spacings.betweenCompMd
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // The nullable progress object is passed on as-is, so the bar is drawn only when a
                // progress was supplied.
                LiveImageArea(ui = cardUi, progress = progress)
                Column(
                    verticalArrangement = Arrangement.spacedBy(
                        FtvTheme.spacings.betweenCompXs
                    ),
                    horizontalAlignment = Alignment.Start,
                )
                {
                    // An empty title adds no Text, so the spacedBy gap is not spent on an empty
                    // line; a null subtitle is likewise skipped.
                    if (cardUi.contentTitle.isNotEmpty())
                        Text(
                            text = cardUi.contentTitle,
                            color = FtvTheme.colors.fgNeutralStrongestEnabled,
                            style = FtvTheme.typography.headlineSubtitle1,
                            maxLines = 2,
                        )
                    cardUi.contentSubTitle?.let {
                        Text(
                            text = it,
                            color = FtvTheme.colors.fgNeutralStrongestEnabled,
                            style = FtvTheme.typography.headlineCardTitle1,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
            }

            val diffusion = cardUi.contentDiffusion
            // The diffusion value is inserted into the localized resource pattern with
            // String.format, which uses the default locale.
            if(diffusion != null) Text(
                String.format(stringResource(R.string.diffusion_date), diffusion),
                color = FtvTheme.colors.fgNeutralStrongEnabled,
                style = FtvTheme.typography.bodySmallRegular )
        }
    }
}

@Composable
fun LiveImageArea(
    modifier: Modifier = Modifier,
    ui: CardUi? = null,
    progress: CardContentProgress? = null,
) {
    // One drawable serves as fallback when the URL is null, as placeholder while loading, and as
    // error image when loading fails.
    val fallbackResId = R.drawable.bg_card_fallback
    // sizeIn only caps the box at 106 by 60 dp and sets no minimum, so a smaller image yields a
    // smaller area.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .sizeIn(maxWidth = 106.dp, maxHeight = 60.dp)
            .clip(RoundedCornerShape(FtvTheme.borders.radiusXs))
    ) {

        // The image fills the capped width, and Crop scales it to cover its bounds, trimming
        // overflow instead of letterboxing.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(ui?.imageUrl)
                .fallback(fallbackResId)
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // Drawn after the image, this full-size overlay darkens the left edge so the diffusion
        // logo placed there stays readable; later children draw above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(Color.Black, Color.Transparent)
                    )
                )
        )

        ui?.icon?.let { icon ->
            Image(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 4.dp, bottom = 10.dp)
                    .size(
                        width = FtvTheme.sizing.iconWidthMd,
                        height = FtvTheme.sizing.iconHeightMd,
                    )
            )
        }

        // The logo column sits vertically centered on the left, its 48 dp width cap including the
        // 8 dp start padding. Tint Unspecified keeps the drawable's own colors.
        ui?.diffusionResId?.let { resId ->
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .widthIn(max = 48.dp)
                    .fillMaxHeight()
                    .padding(
                        start = 8.dp,
                        bottom = 6.dp,
                    )
            ) {
                Icon(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier
                        .heightIn(max = 32.dp)
                        .widthIn(max = 40.dp),
                    tint = Color.Unspecified,
                )
            }
        }

        // The bar is aligned to the bottom and spans the full width of the image area.
        progress?.let { nonNullProgress ->
            ProgressBar(
                nonNullProgress.progress,
                nonNullProgress.type,
                nonNullProgress.size,
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
private fun ColumnScope.LiveCardPreviewContent(index:  Int)
{
    val icon = Icon(R.drawable.ic_minus_16,
        "icon description")
    // The sample title is long enough to show the two-line limit on the card title.
    val ui = CardUi(contentTitle ="Titre de la vidéo sur 2 lignes Titre de la vidéo sur 2 lignes max",
        contentSubTitle = "subtitle",
        icon = icon,
        imageUrl = "https://via.placeholder.com/300",
        contentDiffusion = "00h00 à 00h00",
        index = index)
    val progress = CardContentProgress(0.7f, ProgressBarType.Live, ProgressBarSize.Small)

    // A function reference to a no-op serves as the click action, since the preview has nothing to
    // navigate to.
    LiveCard(ui, ::emptyClickAction, progress = progress)
}

private fun emptyClickAction(){}

/**
 * Builds the single accessibility string from the card fields, in the fixed order the resource
 * pattern expects: channel, title, subtitle, date, percent, position and total.
 */
private fun SemanticsPropertyReceiver.setCardContentDescription(context: Context, ui: CardUi, progress: Float)
{
    val channel = ui.channel
    val title = ui.contentTitle
    val subTitle = ui.contentSubTitle
    val date = ui.contentDiffusion
    // Converting to Int truncates, e.g. 0.256 gives 25.6 and then 25.
    val progressPercent = (progress * 100f).toInt()
    // The index is zero-based, so adding one gives a position counted from one; a null index stays
    // null.
    val itemNumber = ui.index?.plus(1)
    val totalItems = ui.total
    contentDescription = context.getString(R.string.direct_hub_item_vocal, channel, title, subTitle, date, progressPercent, itemNumber, totalItems)
}
