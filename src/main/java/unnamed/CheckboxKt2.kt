/*
 * Draws a themed checkbox row whose icon and label colours follow the state's checked and enabled
 * flags, with the whole row toggling through toggleable. The caller owns the checked value: taps
 * only report the new value through onCheckedChange, and the icon changes once the caller passes
 * an updated state back in. Checkbox picks the checked or unchecked drawable, crossfades it into
 * CheckboxIcon and shows the formatted label beside it. CheckboxPreview shows two interactive
 * combinations and two disabled ones.
 */
package unnamed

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

@Composable
fun Checkbox(
    state: CheckboxState,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val rippleColor = AppTheme.colors
    // Label colour is resolved by rememberValue from the active, inactive and disabled text
    // colours, together with the checked flag and the inverse of enabled.
    val textColor = rememberValue(
        ColorState(
            active = rippleColor.activeText,
            inActive = rippleColor.inactiveText,
            disabled = rippleColor.disabledText,
        ),
        state.checked,
        !state.enabled,
    )
    val iconTint = rememberValue(
        ColorState(
            active = rippleColor.activeIcon,
            inActive = rippleColor.inactiveIcon,
            disabled = rippleColor.disabledIcon,
        ),
        state.checked,
        !state.enabled,
    )
    val checkBoxIconRes = if (state.checked) DrawableRes.checkboxChecked else DrawableRes.checkboxUnchecked
    // toggleable on the whole Row makes icon and label a single tap target. It passes the inverted
    // current value to onCheckedChange and ignores taps while enabled is false.
    Row(
        modifier = modifier.toggleable(
            value = state.checked,
            enabled = state.enabled,
            role = Role.Checkbox,
            onValueChange = onCheckedChange,
        ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.iconLabelSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // Keying Crossfade on the drawable id animates between the icons only when checked flips.
        Crossfade(checkBoxIconRes) {
            CheckboxIcon(iconTint, it)
        }

        Text(
            text = formatText(state.label),
            color = textColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.label,
        )
    }
}

@Composable
private fun CheckboxIcon(tint: Color, iconRes: Int) {
    // The content description is null because the label Text in the same toggleable row describes
    // the control.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        tint = tint,
    )
}

@Composable
@Preview(group = "Checkbox v.1.0.1")
fun CheckboxPreview(@PreviewParameter(SampleTextProvider::class) label: String) {
    PreviewTheme {
        val (activated, onActivatedChange) = remember { mutableStateOf(true) }
        Checkbox(CheckboxState("Activated: $label", activated, true), onActivatedChange)
        val (notActivated, onNotActivatedChange) = remember { mutableStateOf(false) }
        Checkbox(CheckboxState("not activated: $label", notActivated, true), onNotActivatedChange)
        Checkbox(CheckboxState("Activated (disabled)", true, false), onCheckedChange = {})
        Checkbox(CheckboxState("Not Activated (disabled)", false, false), onCheckedChange = {})
    }
}
