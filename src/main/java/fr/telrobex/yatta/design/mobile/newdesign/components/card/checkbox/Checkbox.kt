/*
 * Draws a labeled checkbox as one toggleable row built from a CheckboxUiState, and previews the
 * checked, unchecked and disabled combinations. The caller owns the checked value: a tap only
 * reports the requested value through onCheckedChange, and the box changes only when the caller
 * passes back an updated state. The icon tint and the label color are picked from theme tokens
 * using the checked and enabled flags. The icon swaps between the on and off drawables with a
 * crossfade.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.newdesign.StringProvider

private const val VERSION = "1.0.1"
private const val PREVIEW_GROUP = "Checkbox v." + VERSION

/**
 * Checkbox component with a label
 *
 * Version: 1.0.1
 *
 * @param state The state of the checkbox
 * @param onCheckedChange The callback to invoke when the checkbox is checked/unchecked
 * @param modifier The modifier to apply to the layout
 */
@Version(VERSION)
@Composable
fun Checkbox(
    state: CheckboxUiState,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The colors are given in enabled, activated, disabled order. rememberValue receives the
    // checked flag and the inverse of isEnabled, so a disabled row passes true as its second flag.
    val labelColor = ViewState(
        FtvTheme.colors.fgNeutralStrongestEnabled,
        FtvTheme.colors.fgNeutralStrongestActivated,
        FtvTheme.colors.fgNeutralStrongestDisabled,
    ).rememberValue(
        state.isChecked,
        !state.isEnabled,
    )

    // This follows the same pattern as the label color, but the activated slot uses a background
    // accent token instead of a foreground one.
    val iconColor = ViewState(
        FtvTheme.colors.fgInteractionWeakEnabled,
        FtvTheme.colors.bgAccentStrongerActivated,
        FtvTheme.colors.fgInteractionWeakDisabled,
    ).rememberValue(
        state.isChecked,
        !state.isEnabled,
    )

    // The drawable id is the key that Crossfade animates on, so flipping isChecked is what
    // triggers the transition.
    val iconRes = if (state.isChecked) {
        R.drawable.ic_checkbox_on
    } else {
        R.drawable.ic_checkbox_off
    }

    // Row with toggleable
    Row(
        modifier = modifier
            .toggleable(
                value = state.isChecked,
                enabled = state.isEnabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange,
            ),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        verticalAlignment = Alignment.Top,
    ) {
        // Only a change of iconRes starts a fade. Tint changes from enabled or disabled apply at
        // once.
        Crossfade(targetState = iconRes) {
            // There is no content description because the Row's toggleable semantics with
            // Role.Checkbox and the label text already describe the control.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                tint = iconColor,
            )
        }

        // The label is passed through capitalized() before display, and text too long for the
        // space ends in an ellipsis.
        Text(
            text = state.label.capitalized(),
            color = labelColor,
            style = FtvTheme.typography.bodyLargeRegular,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * This runs once per StringProvider value. The first two checkboxes keep their own remembered
 * state, so they can be toggled interactively. The last two are disabled and have no-op callbacks.
 */
@Preview(group = PREVIEW_GROUP)
@Composable
fun CheckboxPreview(
    @PreviewParameter(StringProvider::class) label: String,
) = PreviewTheme {
    // Destructuring the MutableState gives its value and setter, and the setter is passed directly
    // as onCheckedChange.
    val (firstCheckbox, setFirstCheckbox) = remember { mutableStateOf(true) }
    Checkbox(
        state = CheckboxUiState(
            label = "Activated: $label",
            isChecked = firstCheckbox,
            isEnabled = true,
        ),
        onCheckedChange = setFirstCheckbox,
    )

    val (secondCheckbox, setSecondCheckbox) = remember { mutableStateOf(false) }
    Checkbox(
        state = CheckboxUiState(
            label = "not activated: $label",
            isChecked = secondCheckbox,
            isEnabled = true,
        ),
        onCheckedChange = setSecondCheckbox,
    )

    Checkbox(
        state = CheckboxUiState(
            label = "Activated (disabled)",
            isChecked = true,
            isEnabled = false,
        ),
        onCheckedChange = { },
    )

    Checkbox(
        state = CheckboxUiState(
            label = "Not Activated (disabled)",
            isChecked = false,
            isEnabled = false,
        ),
        onCheckedChange = { },
    )
}
