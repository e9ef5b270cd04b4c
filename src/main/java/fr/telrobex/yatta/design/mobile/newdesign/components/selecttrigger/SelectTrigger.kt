/*
 * Draws a pressable selector that shows a season name next to a down chevron inside two nested
 * bordered layers, and previews it in several configurations. The interaction source feeds a
 * pressed flag, and each color state in the UI state turns that flag into the color for the outer
 * border, the inner border, or the text and icon. The UI state supplies the border widths and
 * radii, while the size supplies the inner row's paddings and item spacing. Each preview renders
 * the trigger for every size from the provider.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

private const val version = "1.0.1"
private const val previewGroup = "Select Trigger v.$version"

@Version(version)
@Composable
fun SelectTrigger(
    uiState: SeasonUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: SelectTriggerSize = SelectTriggerSize.Medium,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Reading this State during composition makes the trigger recompose when a press starts or
    // ends. The same source is passed to clickable below, so the flag tracks presses on this
    // trigger.
    val isPressedState = source.collectIsPressedAsState()
    // Each color state is resolved against the current pressed flag, so all three colors switch
    // together.
    val innerBorderColor = uiState.innerColorState.rememberValue(isPressedState.value)
    val borderColor = uiState.outerColorState.rememberValue(isPressedState.value)
    val stateColor = uiState.triggerColorState.rememberValue(isPressedState.value)

    // Modifier order matters here. The outer border wraps the full bounds, and the padding comes
    // before clickable. As a result, the click target and its indication cover only the area
    // inside that padding, not the gap next to the outer border.
    Box(
        modifier = modifier
            .border(
                width = uiState.outerBorderWith, color = borderColor, shape = RoundedCornerShape(
                    uiState.outerBorderRadius
                )
            )
            .padding(FtvTheme.spacings.aroundCompXs)
            .clickable(
                interactionSource = source,
                indication = LocalIndication.current,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Left and right padding come from separate size fields, so the text and the chevron can
        // sit at different distances from the inner border.
        Row(
            modifier = Modifier
                .border(
                    width = uiState.innerBorderWith,
                    color = innerBorderColor,
                    shape = RoundedCornerShape(
                        uiState.innerBorderRadius
                    )
                )
                .padding(
                    start = size.paddingLeft,
                    end = size.paddingRight,
                    top = size.paddingVertical,
                    bottom = size.paddingVertical,
                ),
            horizontalArrangement = Arrangement.spacedBy(size.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                color = stateColor,
                text = uiState.name,
                style = FtvTheme.typography.labelLargeBold
            )
            // The icon has no content description because it is decorative. The button's
            // accessible label comes from the merged Text under Role.Button.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier
                    .width(FtvTheme.sizing.iconWidthXl)
                    .height(FtvTheme.sizing.iconHeightXl),
                tint = stateColor,
            )
        }
    }
}

/**
 * With the size provider, each of these previews appears once for every size the provider yields.
 */
@Preview(
    name = "Select Trigger",
    group = previewGroup,
)
@Composable
fun SelectTriggerLargeListPreview(
    @PreviewParameter(SelectTriggerSizeProvider::class)
    size: SelectTriggerSize,
) {
    PreviewTheme {
        // The preview shows the item at index 14, so largeSeasons needs at least 15 entries or the
        // preview fails with an index error.
        SelectTriggerWithListPreview(largeSeasons, size, largeSeasons[14])
    }
}

@Preview(
    name = "Select Trigger",
    group = previewGroup,
)
@Composable
fun SelectTriggerMediumListPreview(
    @PreviewParameter(SelectTriggerSizeProvider::class)
    size: SelectTriggerSize,
) {
    PreviewTheme {
        // first() throws on an empty list, so mediumSeasons must not be empty.
        SelectTriggerWithListPreview(mediumSeasons, size, mediumSeasons.first())
    }
}

@Preview(
    name = "Select Trigger",
    group = previewGroup,
)
@Composable
fun SelectTriggerShortListPreview(
    @PreviewParameter(SelectTriggerSizeProvider::class)
    size: SelectTriggerSize,
) {
    PreviewTheme {
        // last() likewise requires shortSeasons to be non-empty.
        SelectTriggerWithListPreview(shortSeasons, size, shortSeasons.last())
    }
}
