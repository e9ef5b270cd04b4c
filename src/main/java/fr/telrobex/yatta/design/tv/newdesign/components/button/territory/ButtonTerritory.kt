/*
 * Draws a focusable TV territory button whose look depends on its type and on focus. Focus is read
 * from the interaction source and, together with a fallback color, picks the border, background
 * and text colors from the type's color states. The type's radii and widths shape an outer and an
 * inner rounded border. The Placeholder type shows a shimmer box. Other types show a cropped
 * illustration loaded with Coil and a centered label on top of it. Two previews render the
 * Overseas and Region types with no illustration.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

const val version = "1.0.0"
const val previewGroup = "Button-territory v.$version"

/**
 * ### Button - Territory.
 * (Button-territory v.1.0.0)
 *
 * @param state The [ButtonTerritoryUiState] state.
 * @param modifier The [Modifier] to be applied to the button.
 * @param territoryInteractionSource Optional mutable interaction source hoisted for focus management.
 * @param territoryOnClick The callback to be invoked when the button is clicked.
 */
@Version(version)
@Composable
fun ButtonTerritory(
    state: ButtonTerritoryUiState,
    modifier: Modifier = Modifier,
    territoryInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    territoryOnClick: () -> Unit = remember { {} },
) {
    // Collected as state so every color below recomposes when the hoisted or default source gains
    // or loses focus; a caller that shares the source can react to the same focus.
    val isFocused by territoryInteractionSource.collectIsFocusedAsState()
    // Each color state receives the current focus flag and a second argument as a theme fallback;
    // the outer border uses transparent there.
    val outerBorderColor = state.type.outerBorderColorState.rememberValue(
        isFocused,
        Color.Transparent
    )
    val innerBorderColor = state.type.innerBorderColorState.rememberValue(
        isFocused,
        FtvTheme.colors.innerBorderRegionStrongEnabled
    )
    val bgColor = state.type.backgroundColorState.rememberValue(
        isFocused,
        FtvTheme.colors.bgRegionWeakEnabled
    )
    val textColor = state.type.textColorState.rememberValue(
        isFocused,
        FtvTheme.colors.fgRegionStrongestEnabled
    )

    val outerBorderRadius = state.type.outerBorderRadius
    val innerBorderRadius = state.type.innerBorderRadius
    val outerBorderWidth = state.type.outerBorderWidth
    val innerBorderWidth = state.type.innerBorderWidth
    // The gap between the outer and inner corner radii, used as extra padding so the inner corners
    // stay concentric with the outer ones; for example, an outer radius of 16.dp and an inner
    // radius of 12.dp give 4.dp.
    val borderDiff = remember(innerBorderRadius, outerBorderRadius) {
        outerBorderRadius - innerBorderRadius
    }

    // Modifier order matters here. The outer border is drawn on the full bounds. Padding by the
    // outer width plus borderDiff then insets the background, the inner border and the click
    // target. Because size comes last, it fixes the inner area, and the total footprint grows by
    // that padding on each side.
    BoxWithConstraints(modifier = modifier
        .semantics { role = Role.Button }
        .border(
            width = outerBorderWidth,
            color = outerBorderColor,
            shape = RoundedCornerShape(outerBorderRadius)
        )
        .padding(outerBorderWidth)
        .padding(borderDiff)
        .background(
            shape = RoundedCornerShape(innerBorderRadius),
            color = bgColor
        )
        .border(
            width = innerBorderWidth,
            shape = RoundedCornerShape(innerBorderRadius),
            color = innerBorderColor
        )
        .tvClickable(
            interactionSource = territoryInteractionSource,
            clickLabel = stringResource(R.string.see_territory_content_description),
            onClick = territoryOnClick
        )
        .size(ButtonTerritorySize.width, ButtonTerritorySize.height),
        contentAlignment = Alignment.Center) {
        // Since size ends the chain, minWidth and minHeight equal ButtonTerritorySize, so the
        // shimmer fills the inner area with the inner corner radius.
        if(state.type == ButtonTerritoryType.Placeholder) {
            BoxPlaceholder(
                modifier = Modifier.size(minWidth, minHeight),
                shape = RoundedCornerShape(innerBorderRadius)
            )
        } else {
            val modifier =
                Modifier
                    .size(minWidth, minHeight)
                    .clip(RoundedCornerShape(innerBorderRadius))

            // The image is cropped to fill the inner area and clipped to the inner radius. Its
            // null content description leaves the label and the click label to describe the
            // button.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.illustration)
                    .build(),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )

            // Composed after the image so it draws on top, centered by the box alignment and inset
            // by the padding from state.size.
            territoryLabel(
                territoryLabel = state.label,
                modifier = Modifier.padding(state.size.padding),
                textColor = textColor
            )
        }
    }
}

@Composable
private fun territoryLabel(
    territoryLabel: String,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    // Automatic hyphenation and the two-line limit let long names break inside the fixed width.
    val style = FtvTheme.typography.labelMediumBold.copy(
        hyphens = Hyphens.Auto,
    )
    Text(
        modifier = modifier,
        text = territoryLabel,
        textAlign = TextAlign.Center,
        maxLines = 2,
        style = style,
        color = textColor
    )
}

/**
 * Both previews share previewGroup, so they are listed under the same versioned group.
 */
@Preview(group = previewGroup, name = "Overseas")
@Composable
fun ButtonTerritoryOverseasPreview() {
    PreviewTheme {
        ButtonTerritory(
            state = ButtonTerritoryUiState(null, label = "Germany", type = ButtonTerritoryType.Overseas),
            territoryOnClick = { },
        )
    }
}

@Preview(group = previewGroup, name = "Region")
@Composable
fun ButtonTerritoryRegionPreview() {
    PreviewTheme {
        ButtonTerritory(
            state = ButtonTerritoryUiState(null, label = "Hauter-Garonne", type = ButtonTerritoryType.Region),
            territoryOnClick = { },
        )
    }
}
