/*
 * Draws a Material 3 switch from caller-held state, maps a ToggleStateColors onto the switch's
 * colour set and reports each tap through onToggleClick. The caller must feed the new value back
 * as checked, or the switch and its thumb icon stay as they were.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.yatta.design.R

@Composable
fun ToggleButton(
    checked: Boolean,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: ToggleStateColors = ToggleStateColors(),
) {

    // The checked border reuses the checked track colour so the border blends into the track,
    // since ToggleStateColors has no checked-border field.
    val customColors = SwitchDefaults.colors(
        checkedThumbColor = colors.checkedThumbColor,
        checkedIconColor = colors.checkedIconColor,
        checkedTrackColor = colors.checkedTrackColor,
        checkedBorderColor = colors.checkedTrackColor,
        uncheckedIconColor = colors.uncheckedIconColor,
        uncheckedThumbColor = colors.uncheckedThumbColor,
        uncheckedTrackColor = colors.uncheckedTrackColor,
        uncheckedBorderColor = colors.uncheckedBorderColor,
    )

    Switch(
        checked = checked,
        onCheckedChange = { onToggleClick(it) },
        modifier = modifier,
        thumbContent = {
            Icon(
                painter = painterResource(
                    id = if (checked) {
                        // The thumb icon follows the checked parameter, not the tap, so it changes
                        // only once the caller updates state. The icon has no content description.
                        R.drawable.ic_toggle_on
                    } else {
                        R.drawable.ic_toggle_off
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(SwitchDefaults.IconSize),
            )
        },
        colors = customColors,
    )
}

/**
 * Shows the unchecked and checked states stacked, with no-op callbacks and default colours.
 */
@Preview
@Composable
private fun ToggleButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ToggleButton(false, {})
        ToggleButton(true, {})
    }
}
