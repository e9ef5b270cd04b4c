/*
 * Draws a tappable territory button: an image filling an inset rounded area, with a centered label
 * of up to two lines on top. Colors, radii and border widths come from state.type. Each color is
 * re-read from the interaction source's pressed flag, so pressing the button can restyle it. Two
 * previews render the Overseas and Region variants under one preview group.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

private const val VERSION = "1.1.0"
/**
 * Preview group shared by both previews; it embeds VERSION, so it reads "Button-territory
 * v.1.1.0".
 */
private const val PREVIEW_GROUP = "Button-territory v.$VERSION"

/**
 * The outer border is drawn on the full bounds. Padding by the outer border width plus the radius
 * difference then insets the filled, inner-bordered, clickable area, and that inner area gets the
 * fixed size. For example, an outer width of 2dp and radii of 12dp and 8dp give a 4dp difference,
 * so the total width is 200 + 2 × (2 + 4) = 212dp.
 */
@Version(VERSION)
@Composable
public fun ButtonTerritory(
    state: ButtonTerritoryUiState,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Pressed flag collected from the source, so a caller passing its own source shares the same
    // press interactions.
    val isPressed by source.collectIsPressedAsState()

    val outerBorderColor = state.type.outerBorderColorState.rememberValue(isPressed)
    val innerBorderColor = state.type.innerBorderColorState.rememberValue(isPressed)
    val backgroundColor = state.type.backgroundColorState.rememberValue(isPressed)
    val textColor = state.type.textColorState.rememberValue(isPressed)

    val outerBorderRadius = state.type.outerBorderRadius; val innerBorderRadius = state.type.innerBorderRadius

    // Keyed on both radii, so the difference is recomputed only when either one changes.
    val borderWidthDiff = remember(innerBorderRadius, outerBorderRadius) {
        outerBorderRadius - innerBorderRadius
    }
    val height = if (isTablet()) 72.dp else 64.dp

    BoxWithConstraints(
        modifier = modifier
            .border(state.type.outerBorderWidth, outerBorderColor, RoundedCornerShape(outerBorderRadius))
            .padding(state.type.outerBorderWidth)
            .padding(borderWidthDiff)
            .background(backgroundColor, RoundedCornerShape(innerBorderRadius))
            .border(state.type.innerBorderWidth, innerBorderColor, RoundedCornerShape(innerBorderRadius))
            .clickable(source, LocalIndication.current, onClick = onClick)
            .size(ButtonTerritorySize.width, height),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        // After size(), the min and max constraints match, so minWidth and minHeight equal the
        // inner size. FillBounds stretches the image over that area, clipped to the inner corners.
        AsyncImage(
            ImageRequest.Builder(LocalContext.current).data(state.image).build(),
            contentDescription = null,
            Modifier.size(minWidth, minHeight).clip(RoundedCornerShape(innerBorderRadius)),
            contentScale = ContentScale.FillBounds
        )
        // Declared after the image, so it is drawn above it.
        Label(
            text = state.label,
            modifier = Modifier.padding(ButtonTerritorySize.padding),
            color = textColor,
        )
    }
}

@Composable
private fun Label(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Centered and capped at two lines, with automatic hyphenation merged into the theme's bold
    // large label style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        maxLines = 2,
        style = FtvTheme.typography.labelLargeBold.merge(ParagraphStyle(hyphens = Hyphens.Auto)),
    )
}

@Preview(
    group = PREVIEW_GROUP,
    name = "Overseas",
)
@Composable
internal fun ButtonTerritoryOverseasPreview() {
    PreviewTheme {
        // Delegates the body to overseasPreviewContent, passing the PreviewTheme lambda's
        // receiver.
        ComposableSingletonsButtonTerritoryKt.overseasPreviewContent(this)
    }
}

@Preview(
    group = PREVIEW_GROUP,
    name = "Region",
)
@Composable
internal fun ButtonTerritoryRegionPreview() {
    PreviewTheme {
        // Delegates the body to regionPreviewContent, passing the PreviewTheme lambda's receiver.
        ComposableSingletonsButtonTerritoryKt.regionPreviewContent(this)
    }
}
