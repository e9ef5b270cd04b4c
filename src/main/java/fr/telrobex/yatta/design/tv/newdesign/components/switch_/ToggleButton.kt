package fr.telrobex.yatta.design.tv.newdesign.components.switch_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.yatta.design.R

/**
 * A Composable function that displays a customizable toggle switch.
 *
 * This function renders a switch, using the provided colors to determine the appearance of the
 * toggle. You can control its appearance through customizable properties
 * such as colors for both checked and unchecked states.
 *
 * @param checked The state of the toggle. If `true`, the toggle is on; if `false`, it's off.
 * @param modifier Optional modifier for this composable, allowing customizations like size or padding.
 * @param colors The color properties of the toggle in different states.
 * @param onCheckChange A callback invoked when the toggle state is changed. The new boolean value
 * reflects the toggle's state.
 */
@Composable
fun ToggleButton(
    checked: Boolean,
    modifier: Modifier = Modifier,
    colors : ToggleStateColors = ToggleStateColors(),
    onCheckChange: (Boolean) -> Unit = {}
) {
    // Focus is tracked locally so that, while the switch holds focus, both borders use
    // focusableBorderColor. The value resets when the composable leaves composition.
    var isFocused by remember { mutableStateOf(false) }
    // This is a controlled switch. It shows the `checked` value the caller passes and only
    // forwards the new value, so its state changes only when the caller updates `checked`. With
    // the default empty callback, toggling has no visible effect.
    Switch(
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused },
        checked = checked,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colors.checkedThumbColor,
            checkedIconColor = colors.checkedIconColor,
            checkedTrackColor = colors.checkedTrackColor,
            checkedBorderColor = if(isFocused) colors.focusableBorderColor else colors.checkedTrackColor,
            uncheckedTrackColor = colors.uncheckedTrackColor,
            uncheckedThumbColor = colors.uncheckedThumbColor,
            uncheckedBorderColor = if(isFocused) colors.focusableBorderColor else colors.uncheckedBorderColor,
            uncheckedIconColor = colors.uncheckedIconColor,
        ),
        thumbContent = {
            // The icon inside the thumb reflects the on/off state.
            Icon(
                painter = painterResource(id = if (checked) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off),
                contentDescription = null,
                modifier = Modifier.size(SwitchDefaults.IconSize)
            )
        },
        onCheckedChange = { newState -> onCheckChange(newState) }
    )
}

/**
 * Previews the Toggle Button in an unchecked/checked state.
 */
@Preview
@Composable
fun ToggleButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // No callback is passed, so these preview switches never change state when activated.
        ToggleButton(checked = false)
        ToggleButton(checked = true)
    }
}
