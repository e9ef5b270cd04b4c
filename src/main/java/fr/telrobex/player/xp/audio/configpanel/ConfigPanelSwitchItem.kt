/*
 * Draws a labelled on/off switch row for a configuration panel, plus previews of both states. The
 * switch is stateless: it shows the checked value passed in and reports taps through
 * onCheckedChange, so the caller must update that value for the switch to change.
 */
package fr.telrobex.player.xp.audio.configpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme

@Composable
fun ConfigPanelSwitchItem(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the switch leaves, which pushes the switch to
        // the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1,
        )
        // Both states share one track colour at full alpha, so only the thumb colour, success when
        // checked and error when unchecked, tells the states apart.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,

            colors = SwitchDefaults.colors(
                checkedThumbColor = PlayerColors.Functional.success,
                checkedTrackColor = PlayerColors.Foreground.senary,
                checkedTrackAlpha = 1f,

                uncheckedThumbColor = PlayerColors.Functional.error,
                uncheckedTrackColor = PlayerColors.Foreground.senary,
                uncheckedTrackAlpha = 1f,
            ),
        )
    }
}

@Composable
@Preview
private fun ConfigPanelSwitchItemNotCheckedPreview() {
    PlayerTheme {
        // The empty trailing lambda ignores toggles, so each preview stays in its fixed state.
        ConfigPanelSwitchItem(
            text = "texte",
            checked = false,
        ) { }
    }
}

@Composable
@Preview
private fun ConfigPanelSwitchItemCheckedPreview() {
    PlayerTheme {
        ConfigPanelSwitchItem(
            text = "texte",
            checked = true,
        ) { }
    }
}
