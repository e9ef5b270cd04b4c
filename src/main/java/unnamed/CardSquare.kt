/*
 * Renders a compact media card: a cropped image fills a rounded box capped at 106 by 60 dp, with
 * an optional logo at the top end and an optional label, icon and progress bar along the bottom.
 * Each optional part shows only when its value is passed. With just cardHorizontalType given, the
 * card shows the image and, unless the type is NoLabel, its label.
 */
package unnamed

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

@Composable
fun CardSquare(
    cardHorizontalType: CardHorizontalType,
    modifier: Modifier = Modifier,
    item: CardItem? = null,
    progress: CardProgress? = null
) {
    // Every size, spacing, color and the corner radius below are read from this one reference.
    val quasarOverlay = AppTheme
    val imageAlternative = DrawableIds2.imageAlternative
    val context = LocalContext.current

    // Children stack in order: the image is drawn first, then the logo and the bottom column over
    // it, all rounded by one clip.
    Box(
        modifier = modifier
            .sizeIn(maxWidth = 106.dp, maxHeight = 60.dp)
            .clip(RoundedCornerShape(quasarOverlay.shapes.cardCornerRadius))
    ) {
        // A null item passes a null URL here, and the same imageAlternative goes to all three
        // wrapping calls. Crop trims whatever exceeds the box width.
        d7c.a(
            model = xs5.f(
                xs5.v(
                    xs5.h(
                        ns5.a(context).c(item?.imageUrl),
                        imageAlternative
                    ),
                    imageAlternative
                ),
                imageAlternative
            ).a(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // The logo id is used as a drawable resource. Its width is capped at 34 dp, and it shares
        // elementHeight with the row below.
        item?.logo?.let { id ->
            Image(
                painter = painterResource(id),
                contentDescription = null,
                modifier = Modifier
                    .height(quasarOverlay.sizes.elementHeight)
                    .widthIn(max = 34.dp)
                    .padding(top = quasarOverlay.spacings.logoTopSpacing, end = quasarOverlay.spacings.logoEndSpacing)
                    .align(Alignment.TopEnd)
            )
        }

        // Pinned to the bottom, this column puts the progress bar beneath the label and icon row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(quasarOverlay.spacings.rowPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Every type except NoLabel shows its own label text, bounded by labelMaxWidth and
                // elementHeight.
                if (cardHorizontalType != CardHorizontalType.NoLabel) {
                    Typology(
                        modifier = Modifier
                            .sizeIn(
                                maxWidth = quasarOverlay.sizes.labelMaxWidth,
                                maxHeight = quasarOverlay.sizes.elementHeight
                            ),
                        text = cardHorizontalType.label
                    )
                } else {
                    // Keeps the icon at the end when no label is shown
                    Spacer(modifier = Modifier.weight(1f))
                }

                // The icon's contentDescription is passed through for accessibility, and it is
                // tinted with iconTint. SpaceBetween places it at the row's end.
                item?.icon?.let {
                    Icon(
                        painter = painterResource(id = it.id),
                        contentDescription = it.contentDescription,
                        modifier = Modifier.size(
                            quasarOverlay.sizes.iconWidth,
                            quasarOverlay.sizes.elementHeight
                        ),
                        tint = quasarOverlay.colors.iconTint
                    )
                }
            }

            // The bar appears only when progress is given, and its three fields are forwarded
            // unchanged.
            progress?.let {
                ProgressBar(
                    progress = it.progress,
                    track = it.track,
                    indicatorSize = it.indicatorSize
                )
            }
        }
    }
}

/**
 * The preview sets every optional part, with progress at 0.7, to show a fully populated card.
 */
@Composable
@Preview(showBackground = true)
fun CardSquarePreview() {
    val icon = Icon2(id = DrawableIds2.previewIcon, contentDescription = "icon description")
    val logo = Brand.FRANCE2.logo
    val item = CardItem(icon = icon, imageUrl = "https://via.placeholder.com/300", logo = logo)

    CardSquare(
        cardHorizontalType = CardHorizontalType.Sample,
        item = item,
        progress = CardProgress(
            progress = 0.7f,
            track = ProgressTrack.Default,
            indicatorSize = IndicatorSize.Small
        )
    )
}
