/*
 * Builds a tappable media card: a thumbnail area on the left, a title and duration beside it, and
 * an optional formatted subtitle underneath. LiveCard lays out the row. It replaces all child
 * accessibility semantics with one spoken description built from the CardItem fields and the
 * clamped progress. It passes the same CardItem and CardProgress to LiveImageArea. That function
 * stacks the image, a dark gradient, optional icons and an optional progress bar. CardPreview
 * wraps sample data in PreviewTheme, once for each integer the preview provider supplies.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.math.MathUtils
import coil3.compose.AsyncImage
import unnamed.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

@Composable
fun CardPreview(
    @PreviewParameter(IntegerPreviewProvider::class) position: Int
) {
    PreviewTheme {
        // The preview position becomes the card index, so the spoken description announces
        // position plus one.
        val cardUi = CardItem(
            icon = Icon(
                iconRes = DrawableIds.sampleIcon,
                contentDescription = "icon description"
            ),
            name = "subtitle",
            title = "Titre de la vidéo sur 2 lignes Titre de la vidéo sur 2 lignes max",
            duration = "00h00 à 00h00",
            imageUrl = "https://via.placeholder.com/300",
            index = position
        )
        val progress = CardProgress(
            progress = 0.7F,
            track = ProgressTrack.Default,
            size = IndicatorSize.Small
        )
        LiveCard(
            cardUi = cardUi,
            onClickAction = {
            },
            progress = progress
        )
    }
}


@Composable
internal fun LiveCard(
    cardUi: CardItem,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    progress: CardProgress? = null
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Missing progress counts as 0, and out-of-range values are pinned, so 1.4 becomes 1 and is
    // announced as 100. This clamped value only feeds the description; the bar below still
    // receives the raw progress.progress.
    val value = MathUtils.clamp(progress?.progress ?: 0f, 0f, 1f)

    // The background and rounded shape are applied before padding, so they cover the whole card.
    // The clickable modifier comes after padding, so it acts on the inset content area only.
    Row(
        modifier = modifier
            .background(
                color = AppTheme.colors.surface,
                shape = RoundedCornerShape(AppTheme.shapes.cardCorner)
            )
            .padding(AppTheme.spacing.cardPadding)
            .clickable(onClick = onClickAction).clearAndSetSemantics {
                // clearAndSetSemantics drops the Text and icon semantics inside the card, so a
                // screen reader reads only this single string. index?.plus(1) turns a zero-based
                // index into a one-based ordinal. A null index or duration is passed through as a
                // null format argument.
                contentDescription = context.getString(
                    StringRes.cardContentDescription,
                    cardUi.name,
                    cardUi.title,
                    cardUi.duration,
                    cardUi.subtitle,
                    (value * 100).toInt(),
                    cardUi.index?.plus(1),
                    cardUi.extra
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all width left over in the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.rowSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // Receives the same progress object, so the bar drawn over the thumbnail matches
                // the value announced in the description.
                LiveImageArea(cardUi = cardUi, progress = progress)
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.textSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty title is skipped rather than rendered, so no blank line takes up
                    // spacing. A null duration is likewise omitted by the let below.
                    if (cardUi.title.isNotEmpty()) {
                        Text(
                            text = cardUi.title,
                            maxLines = 2,
                            color = AppTheme.colors.onSurface,
                            style = AppTheme.typography.titleStyle
                        )
                    }
                    // Duration is cut to two lines with an ellipsis; the title above has no
                    // overflow setting and uses Text's default clipping.
                    cardUi.duration?.let { duration ->
                        Text(
                            text = duration,
                            maxLines = 2,
                            color = AppTheme.colors.onSurface,
                            style = AppTheme.typography.subtitleStyle,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            // The subtitle sits below the thumbnail row and spans the column width. It is inserted
            // into the string resource with String.format, so the resource needs a matching
            // placeholder.
            cardUi.subtitle?.let { subtitle ->
                Text(
                    text = stringResource(StringRes.subtitleFormat).format(subtitle),
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typography.captionStyle
                )
            }

        }
    }
}

/**
 * Every parameter is optional. With no card, the image data is null and Coil shows the fallback
 * drawable, and no icons appear. The box is capped at 106 by 60 dp and clipped, so the gradient
 * and bar follow the rounded corners.
 */
@Composable
fun LiveImageArea(
    modifier: Modifier = Modifier,
    cardUi: CardItem? = null,
    progress: CardProgress? = null
) {
    Box(
        modifier = modifier
            .sizeIn(maxWidth = 106.dp, maxHeight = 60.dp)
            .clip(RoundedCornerShape(AppTheme.shapes.imageCorner)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same placeholder drawable serves while loading, after a failed load and when the URL
        // is null. Crop fills the width without letterboxing.
        AsyncImage(
            modifier = Modifier.fillMaxWidth(),
            model = ImageRequest.Builder(LocalContext.current)
                .data(cardUi?.imageUrl)
                .placeholder(DrawableIds.imagePlaceholder)
                .error(DrawableIds.imagePlaceholder)
                .fallback(DrawableIds.imagePlaceholder)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // Box children draw in declaration order, so this left-to-right black-to-transparent
        // gradient covers the image but sits under the icons and progress bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Black, Color.Transparent)
                    )
                )
        )

        // Icône BAS DROITE
        cardUi?.icon?.let { icon ->
            androidx.compose.foundation.Image(
                painter = painterResource(id = icon.iconRes),
                contentDescription = icon.contentDescription,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = 4.dp,
                        bottom = 10.dp
                    )
                    .size(
                        width = AppTheme.sizes.iconWidth,
                        height = AppTheme.sizes.iconHeight
                    )
            )
        }

        // Icône CENTRE
        cardUi?.overlayIcon?.let { overlayIconRes ->
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .widthIn(max = 48.dp)
                    .fillMaxHeight()
                    .padding(start = 8.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Color.Unspecified disables tinting, so the drawable keeps its own colours.
                Icon(
                    painter = painterResource(overlayIconRes),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .heightIn(max = 32.dp)
                        .widthIn(max = 40.dp)
                )
            }
        }

        // Declared last so the bar draws on top along the bottom edge. Nothing here clamps the
        // value, so range handling is left to ProgressBar.
        progress?.let { progress ->
            ProgressBar(
                progress = progress.progress,
                track = progress.track,
                size = progress.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
