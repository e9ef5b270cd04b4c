/*
 * Renders a labelled Material 3 switch whose colours come from the toggle state. Toggle resolves
 * four colours from the state, builds the switch colour set and draws a Switch whose thumb shows
 * ToggleIcon. Clicks go through dispatchToggle, which forwards them only when the state is
 * enabled. The label, when present, follows the switch with its first character title-cased, and
 * TogglePreview shows a checked, enabled instance.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun Toggle(
    uiState: ToggleState,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val textColor =
        rememberValue(uiState.textColor(), uiState.isChecked, !uiState.isEnabled)

    val switchCheckedColor =
        rememberValue(uiState.checkedColor(), uiState.isChecked, !uiState.isEnabled)

    val switchUncheckedColor =
        rememberValue(uiState.uncheckedColor(), uiState.isChecked, !uiState.isEnabled)

    val switchIconsColor =
        rememberValue(uiState.iconColor(), uiState.isChecked, !uiState.isEnabled)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions().spacing()),
    ) {
        // The same two colours fill checked, unchecked and disabled slots alike, so the thumb
        // keeps switchCheckedColor and the track switchUncheckedColor in every position; the
        // checked state shows through the icon and the colour values themselves.
        val colors = SwitchDefaults.colors(
            checkedThumbColor = switchCheckedColor,
            checkedTrackColor = switchUncheckedColor,
            checkedIconColor = switchUncheckedColor,
            uncheckedThumbColor = switchCheckedColor,
            uncheckedTrackColor = switchUncheckedColor,
            uncheckedBorderColor = switchUncheckedColor,
            uncheckedIconColor = switchUncheckedColor,
            disabledCheckedThumbColor = switchCheckedColor,
            disabledCheckedIconColor = switchUncheckedColor,
            disabledUncheckedThumbColor = switchCheckedColor,
            disabledUncheckedTrackColor = switchUncheckedColor,
            disabledUncheckedBorderColor = switchUncheckedColor,
            disabledUncheckedIconColor = switchUncheckedColor,
        )
        // Fixed 52 by 32 dp size; enabled also follows isEnabled, so the Switch itself stops input
        // when disabled.
        Switch(
            checked = uiState.isChecked,
            onCheckedChange = { dispatchToggle(uiState, onToggleClick, it) },
            modifier = Modifier
                .width(52.dp)
                .height(32.dp),
            thumbContent = {
                ToggleIcon(
                    uiState = uiState,
                    tint = switchIconsColor,
                )
            },
            enabled = uiState.isEnabled,
            colors = colors,
        )
        // A null label omits the Text; e.g. "toggle" shows as "Toggle".
        uiState.label?.let { label ->
            Text(
                text = label.replaceFirstChar { it.titlecase() },
                color = textColor,
                textAlign = TextAlign.Center,
                style = AppTheme.typography().body(),
            )
        }
    }
}

/**
 * Second guard on isEnabled: the callback receives the new checked value only for an enabled
 * state, whatever Switch reports.
 */
private fun dispatchToggle(
    uiState: ToggleState,
    onToggleClick: (Boolean) -> Unit,
    checked: Boolean,
) {
    if (uiState.isEnabled) {
        onToggleClick(checked)
    }
}

@Composable
private fun ToggleIcon(
    uiState: ToggleState,
    tint: Color,
) {
    Icon(
        painter = painterResource(
            id = if (uiState.isChecked) {
                CsaDrawableRes.toggle_checked
            } else {
                CsaDrawableRes.toggle_unchecked
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .size(SwitchDefaults.IconSize)
            .padding(2.dp),
        tint = tint,
    )
}

@Preview(
    group = "Toggle v.1.1.0"
)
@Composable
fun TogglePreview() {
    PreviewTheme {
        Toggle(
            uiState = ToggleState(label = "toggle", isChecked = true, isEnabled = true),
            onToggleClick = {},
        )
    }
}
