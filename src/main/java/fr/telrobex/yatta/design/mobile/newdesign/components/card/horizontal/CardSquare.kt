/*
 * Draws a small rounded card: a remote image fills the box, an optional logo sits in the top-right
 * corner, and a strip at the bottom holds a typology badge or an empty spacer, an optional icon
 * and an optional progress bar. Every optional part comes from the nullable CardUi and
 * CardContentProgress, and a part whose data is null is simply not drawn. The card's size is
 * capped by MaxWidth and MaxHeight at the end of the file. A preview composable builds sample data
 * for the same card.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.Typology
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The type only decides whether a typology badge is drawn and, if so, which typology it shows.
 */
@Composable
fun CardSquare(
    type: CardHorizontalType,
    modifier: Modifier = Modifier,
    ui: CardUi? = null,
    progress: CardContentProgress? = null,
) {
    // The caller's modifier comes first and sizeIn then only narrows its constraints, so a caller
    // can make the card smaller but not larger than 106 by 60 dp. Clipping after sizing makes the
    // rounded corners cut the image at the card's edges.
    Box(
        modifier = modifier
            .sizeIn(
                maxWidth = MaxWidth,
                maxHeight = MaxHeight
            )
            .clip(RoundedCornerShape(FtvTheme.borders.radiusXs)),
        contentAlignment = Alignment.TopStart,
    ) {
        // One drawable serves as fallback for a null URL, as placeholder while loading and as
        // error image, so all three cases show the same background. Crop scales the image to cover
        // the width and trims the overflow.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(ui?.imageUrl)
                .fallback(R.drawable.bg_card_fallback)
                .placeholder(R.drawable.bg_card_fallback)
                .error(R.drawable.bg_card_fallback)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        // The logo is drawn only when diffusionResId is non-null. Its height is fixed first and
        // the padding is then taken from inside that height, which insets the logo from the top
        // and right edges, while widthIn keeps a wide logo from growing past 34 dp.
        ui?.diffusionResId?.let { diffusionResId ->
            Image(
                painter = painterResource(diffusionResId),
                contentDescription = null,
                modifier = Modifier
                    .height(FtvTheme.sizing.iconHeightMd)
                    .widthIn(max = 34.dp)
                    .padding(
                        start = 0.dp,
                        top = FtvTheme.spacings.betweenComp2xs,
                        end = FtvTheme.spacings.betweenCompSm,
                        bottom = 0.dp,
                    )
                    .align(Alignment.TopEnd),
            )
        }
        // Aligning the column to the bottom of the Box makes the badge row and progress bar sit
        // over the lower part of the image.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // SpaceBetween pushes the first child to the start and the icon to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(FtvTheme.spacings.betweenCompXs),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // EpgUnavailable gets no badge.
                if (type != CardHorizontalType.EpgUnavailable) {
                    Typology(
                        Modifier
                            .sizeIn(
                                maxWidth = FtvTheme.sizing.iconWidthXl,
                                maxHeight = FtvTheme.sizing.iconHeightMd
                            ),
                        type.typology,
                    )
                } else {
                    // The weighted spacer takes all the free width, so the icon still lands at the
                    // right edge even though there is no badge.
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The icon is tinted with a static theme colour whatever the colours of its
                // drawable.
                ui?.icon?.let { icon ->
                    Icon(
                        painter = painterResource(icon.iconRes),
                        contentDescription = icon.contentDescription,
                        modifier = Modifier
                            .size(
                                width = FtvTheme.sizing.iconWidthMd,
                                height = FtvTheme.sizing.iconHeightMd
                            ),
                        tint = FtvTheme.colors.fgNeutralStrongestStatic,
                    )
                }
            }
            // The progress bar goes under the badge row, and its values are passed through
            // unchanged.
            progress?.let {
                ProgressBar(
                    progress = it.progress,
                    type = it.type,
                    size = it.size
                )
            }
        }
    }
}

/**
 * The preview sets every optional part on a Video card, so the logo, the icon and a progress value
 * of .7f are all drawn together.
 */
@Preview(showBackground = true)
@Composable
fun CardSquarePreview() {
    val icon =
        fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon(
            R.drawable.ic_minus_16,
            "icon description"
        )
    val ui =
        CardUi(
            icon = icon,
            imageUrl = "https://via.placeholder.com/300",
            diffusionResId = DiffusionLogos.FRANCE2.short
        )
    CardSquare(CardHorizontalType.Video,
        ui = ui,
        progress = CardContentProgress(
            progress = .7f,
            type = ProgressBarType.Default,
            size = ProgressBarSize.Small
        ))
}

/**
 * These are upper bounds only; a caller's modifier with tighter constraints wins.
 */
private val MaxWidth = 106.dp
private val MaxHeight = 60.dp
