/*
 * Draws a full-width, 80 dp colour band that joins a region header to the content above or below
 * it. The header position in RegionHeaderUiState decides which edge gets the rounded corners and
 * which way the gradient runs, so the region colour always sits at the rounded edge. The label is
 * drawn only for the top position. The preview function renders the main variants side by side.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.region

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
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.RegionHeaderUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

/**
 * Reads only the position, the region type's default background colour and the optional label from
 * the state, so it can recompose with a new state at any time without keeping state of its own.
 */
@Composable
fun RegionDecoration(
    state: RegionHeaderUiState,
    modifier: Modifier = Modifier
) {
    // Every position other than TOP takes the else branch and is rounded on the bottom edge
    // instead.
    val shape = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        RoundedCornerShape(
            topStart = FtvTheme.borders.radius2xl,
            topEnd = FtvTheme.borders.radius2xl,
        )
    } else {
        RoundedCornerShape(
            bottomStart = FtvTheme.borders.radius2xl,
            bottomEnd = FtvTheme.borders.radius2xl,
        )
    }

    // A vertical gradient runs from top to bottom, so TOP starts with the region colour at the
    // rounded top and fades to neutral, while the else branch ends with the region colour at the
    // rounded bottom.
    val brush = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        Brush.verticalGradient(
            colors = listOf(
                state.regionType.backgroundColorState.default,
                FtvTheme.colors.bgNeutralWeakerStatic,
            )
        )
    } else {
        Brush.verticalGradient(
            colors = listOf(
                FtvTheme.colors.bgNeutralWeakerStatic,
                state.regionType.backgroundColorState.default,
            )
        )
    }

    // The clip comes before the background so the gradient is cut to the rounded shape; in the
    // reverse order its square corners would show.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(shape)
            .background(brush = brush),
        contentAlignment = Alignment.Center
    ) {
        // Wider side padding is used when isTablet() reports true, and the vertical padding stays
        // aroundCompXl in both cases.
        val horizontalPadding = if (isTablet()) FtvTheme.spacings.aroundComp3xl
        else FtvTheme.spacings.aroundCompXl

        // A BOTTOM band shows no text even when a label is given, so it is a plain colour strip.
        if (state.label != null && state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
            Text(
                text = state.label,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        horizontal = horizontalPadding,
                        vertical = FtvTheme.spacings.aroundCompXl
                    ),
                color = FtvTheme.colors.fgNeutralStrongestActivated,
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.headlineTitle4
            )
        }
    }
}

@Preview
@Composable
fun RegionDecorationPreview() {
    // The three calls cover a labelled region, a labelled overseas type and an unlabelled bottom
    // band, 16 dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        RegionDecoration(
            state = RegionHeaderUiState(
                regionType = ButtonTerritoryType.Region,
                label = "Auvergne Rhône-Alpes",
                decorationHeaderPosition = DecorationHeaderPosition.TOP
            )
        )

        RegionDecoration(
            state = RegionHeaderUiState(
                regionType = ButtonTerritoryType.Overseas,
                label = "Guadeloupe",
                decorationHeaderPosition = DecorationHeaderPosition.TOP,
            )
        )

        RegionDecoration(
            state = RegionHeaderUiState(
                regionType = ButtonTerritoryType.Region,
                decorationHeaderPosition = DecorationHeaderPosition.BOTTOM
            )
        )
    }
}
