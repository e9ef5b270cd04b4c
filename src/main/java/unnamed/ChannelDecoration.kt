/*
 * Draws a full-width channel banner of fixed height. Its rounded corners and gradient depend on
 * whether the state puts the decoration at the top or the bottom of the header. The logo colour
 * from the state fills the outer edge and fades into the theme background toward the content. In
 * the top position a centred column stacks the logo image and an optional synopsis, while in the
 * bottom position the box shows only the gradient. Tablet detection from ThemeProvider picks the
 * larger logo height and text style.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ChannelDecoration(
    state: ChannelHeaderUiState,
    modifier: Modifier = Modifier,
) {
    // Any position other than TOP, including BOTTOM, takes the bottom styling below.
    val isTopHeader = state.decorationHeaderPosition == VerticalAlignment.TOP
    // Only the two corners on the outer edge are rounded: the top pair for a top header and the
    // bottom pair otherwise, so the inner edge meets the adjacent content square.
    val roundedCornerShape = if (isTopHeader) {
        RoundedCornerShape(
            topStart = AppTheme.radii.large,
            topEnd = AppTheme.radii.large,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        )
    } else {
        RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomStart = AppTheme.radii.large,
            bottomEnd = AppTheme.radii.large,
        )
    }
    // With no logos the gradient falls back to black, and no image is drawn further down.
    val logoBackgroundColor = state.logos?.color ?: Color.Black
    // Gradient stops run from top to bottom, so the logo colour always lands on the rounded edge;
    // for example, a top header goes from the logo colour at its top to the theme background at
    // its bottom.
    val backgroundColor = if (isTopHeader) {
        Brush.verticalGradient(listOf(logoBackgroundColor, AppTheme.colors.background))
    } else {
        Brush.verticalGradient(listOf(AppTheme.colors.background, logoBackgroundColor))
    }
    val isTablet = ThemeProvider.isTablet()

    val height = 84.dp

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(roundedCornerShape)
            .background(brush = backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the top position gets content; otherwise the box stays an empty gradient band.
        if (isTopHeader) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = AppTheme.spacing.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Image
                val imageMinHeight = remember(isTablet) {
                    // The minimum logo height is 32 dp on tablets and 24 dp otherwise, and it is
                    // recomputed only when isTablet changes.
                    if (isTablet) 32.dp else 24.dp
                }
                state.logos?.let { logos ->
                    Image(
                        painter = painterResource(logos.drawableRes),
                        contentDescription = stringResource(logos.labelRes),
                        modifier = Modifier
                            .heightIn(min = imageMinHeight)
                            .semantics(mergeDescendants = true) {
                                // Merged with its descendants and marked as a heading, the logo
                                // reaches accessibility services as one heading labelled by
                                // logos.labelRes.
                                heading()
                            },
                        contentScale = ContentScale.FillHeight,
                    )
                }
                // Synopsis
                state.channelSynopsis?.let { synopsis ->
                    val style = remember(isTablet) {
                        // Tablets show the synopsis in the larger title style and phones in the
                        // subtitle style.
                        if (isTablet) {
                            AppTheme.typography.title
                        } else {
                            AppTheme.typography.subtitle
                        }
                    }
                    Text(
                        text = synopsis,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = AppTheme.spacing.small),
                        color = AppTheme.colors.text,
                        textAlign = TextAlign.Center,
                        style = style,
                    )
                }
            }
        }

    }
}

@Preview
@Composable
fun ChannelHeaderPreview() {
    // The preview stacks three top variants, one of them with a synopsis, above one bottom
    // variant, 16 dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ChannelDecoration(
            ChannelHeaderUiState(
                logos = Brand.LA_1ERE,
                decorationHeaderPosition = VerticalAlignment.TOP
            )
        )
        ChannelDecoration(
            ChannelHeaderUiState(
                logos = Brand.FRANCE2,
                decorationHeaderPosition = VerticalAlignment.TOP
            )
        )
        ChannelDecoration(
            ChannelHeaderUiState(
                logos = Brand.SLASH,
                decorationHeaderPosition = VerticalAlignment.TOP,
                channelSynopsis = "Ceci est un synopsis"
            )
        )
        ChannelDecoration(
            ChannelHeaderUiState(
                logos = Brand.LA_1ERE,
                decorationHeaderPosition = VerticalAlignment.BOTTOM
            )
        )
    }
}
