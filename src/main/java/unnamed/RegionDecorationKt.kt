/*
 * Draws an 80 dp full-width decorative band for a region header. The band is rounded and fades to
 * the app background on one side. The decorationHeaderPosition in RegionHeaderUiState picks both
 * the rounded corners and the gradient direction, and the region type supplies the tint. A label
 * is drawn only for the TOP position. A preview renders three sample states.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun RegionDecoration(state: RegionHeaderUiState, modifier: Modifier = Modifier) {
    // TOP rounds only the top corners, and any other position rounds only the bottom corners.
    val shape = if (state.decorationHeaderPosition == VerticalAlignment.TOP)
        RoundedCornerShape(AppTheme.shapes.cornerRadius, AppTheme.shapes.cornerRadius, 0.dp, 0.dp)
    else
        RoundedCornerShape(
            0.dp,
            0.dp,
            AppTheme.shapes.cornerRadius,
            AppTheme.shapes.cornerRadius
        )
    // For TOP the gradient runs from the region tint down to the background; otherwise it is
    // reversed, so the tint always sits at the rounded edge.
    val brush = if (state.decorationHeaderPosition == VerticalAlignment.TOP)
        Brush.verticalGradient(
            colors = listOf(state.regionType.backgroundColors().second, AppTheme.colors.background)
        )
    else
        Brush.verticalGradient(
            colors = listOf(AppTheme.colors.background, state.regionType.backgroundColors().second)
        )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(shape)
            .background(brush),
        contentAlignment = Alignment.Center
    ) {
        // Dark theme uses small horizontal padding, light theme large.
        val horizontalPadding = if (ThemeProvider.isDarkTheme()) AppTheme.spacing.small else AppTheme.spacing.large
        state.label?.let {
            // A null label, or any position other than TOP, leaves the band without text.
            if (state.decorationHeaderPosition == VerticalAlignment.TOP) {
                Text(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = horizontalPadding, vertical = AppTheme.spacing.large),
                    text = it,
                    color = AppTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

/**
 * Stacks two labelled TOP bands and one unlabelled BOTTOM band, 16 dp apart.
 */
@Preview
@Composable
fun RegionDecorationPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
        RegionDecoration(
            RegionHeaderUiState(ThemeColorScheme.Region, "Auvergne Rhône-Alpes", VerticalAlignment.TOP)
        )
        RegionDecoration(
            RegionHeaderUiState(ThemeColorScheme.Overseas, "Guadeloupe", VerticalAlignment.TOP)
        )
        RegionDecoration(
            RegionHeaderUiState(ThemeColorScheme.Region, decorationHeaderPosition = VerticalAlignment.BOTTOM)
        )
    }
}
