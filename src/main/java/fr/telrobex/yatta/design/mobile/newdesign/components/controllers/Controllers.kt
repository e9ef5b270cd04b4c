/*
 * Renders a pill-shaped pair of previous and next arrow buttons for paging. Controllers builds the
 * container from its ControllersType colour and the theme's radius and spacings.
 * LeftArrowButtonIcon and RightArrowButtonIcon each pick an arrow drawable and pass it, with the
 * caller's description, to secondaryArrowButtonIcon, which builds a secondary regular ButtonIcon.
 * Enabled state and click handling come entirely from the caller, so the component keeps no state
 * of its own; the preview supplies its own counter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.controllers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.LayoutDirection

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIcon
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme

private const val version = "1.0.0"
/**
 * Previews are grouped under a name built from the version, so changing version also moves them
 * into a new group.
 */
private const val previewGroup = "Controllers v.$version"

@Version(version)
@Composable
fun Controllers(
    previousEnabled: Boolean,
    nextEnabled: Boolean,
    type: ControllersType,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier,
    previousContentDescription: String = stringResource(R.string.button_controller_previous_description),
    nextContentDescription: String = stringResource(R.string.button_controller_next_description)
) {
    // The arrows are always laid out left to right, whatever the locale's direction
    CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Clip comes before background so the fill takes the rounded shape, and padding comes
        // after background so the spacing sits inside the coloured pill.
        Row(
            modifier = modifier
                .clip(shape = RoundedCornerShape(FtvTheme.borders.radiusRound))
                .background(color = type.backgroundColor)
                .padding(all = FtvTheme.spacings.aroundCompSm),
            horizontalArrangement = Arrangement.spacedBy(space = FtvTheme.spacings.aroundCompLg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Declared first in a row forced to left-to-right, the previous arrow always sits on
            // the left.
            LeftArrowButtonIcon(
                enabled = previousEnabled,
                onClick = onPreviousClick,
                contentDescription = previousContentDescription
            )
            RightArrowButtonIcon(
                enabled = nextEnabled,
                onClick = onNextClick,
                contentDescription = nextContentDescription
            )
        }
    }
}

/**
 * Unlike RightArrowButtonIcon it takes no size, so it always uses the Small default of
 * secondaryArrowButtonIcon.
 */
@Composable
fun LeftArrowButtonIcon(
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    secondaryArrowButtonIcon(
        icon = Icon(R.drawable.ic_arrow_left, contentDescription),
        enabled = enabled,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * One preview is rendered for each ControllersType the provider yields.
 */
@Composable
@Preview(group = previewGroup, name = "Default")
fun PreviewControllers(
    @PreviewParameter(provider = ControllersTypeProvider::class) type: ControllersType
) {
    LightPreviewTheme {
        var count by remember { mutableIntStateOf(value = 0) }
        // Both flags are keyed on count, so they are recomputed after each click. Starting from 0,
        // previous is disabled at 0, and next becomes disabled at 3 because 3 + 1 < 4 is false,
        // which leaves four positions, 0 to 3.
        Controllers(
            previousEnabled = remember(count) { count > 0 },
            nextEnabled = remember(count) { (count + 1) < 4 },
            type = type,
            onPreviousClick = { count-- },
            onNextClick = { count++ }
        )
    }
}

/**
 * Size defaults to Small, so inside Controllers both arrows get the same size.
 */
@Composable
fun RightArrowButtonIcon(
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: ButtonIconSize = ButtonIconSize.Small
) {
    secondaryArrowButtonIcon(
        icon = Icon(R.drawable.ic_arrow_right, contentDescription),
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
        size = size
    )
}

@Composable
private fun arrowButtonIcon(
    type: ButtonIconType,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ButtonIcon(
        type = type,
        size = ButtonIconSize.Small,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    )
}

/**
 * The caller's content description reaches ButtonIcon only inside icon, since this function takes
 * no separate description parameter.
 */
@Composable
private fun secondaryArrowButtonIcon(
    icon: Icon,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonIconSize = ButtonIconSize.Small
) {
    ButtonIcon(
        type = ButtonIconType.Secondary.Regular(icon = icon),
        size = size,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    )
}
