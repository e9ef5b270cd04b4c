package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.playerTypography

/**
 * Composable that displays a clickable pause roll area.
 * It shows an icon and an optional text label. Clicking the area triggers the onClickedThrough callback.
 *
 * @param modifier Modifier for the main container Row.
 * @param isInline If true, only the icon is shown. If false, both the icon and label are shown.
 * @param onClickedThrough Callback invoked when the pause roll area is clicked.
 */
@Composable
internal fun PauserollClickThrough(
    modifier: Modifier = Modifier,
    isInline: Boolean = false,
    onClickedThrough: () -> Unit
) {
    // Row containing the icon and optional label
    Row(
        modifier = modifier
            // Make the row clickable and trigger onClickedThrough when pressed
            .clickable(
                onClick = onClickedThrough // Callback for click action
            ),
        verticalAlignment = Alignment.CenterVertically // Center icon and label vertically
    ) {
        // Icon displayed inside the pause roll area
        Icon(
            painter = painterResource(R.drawable.ftv_player_ic_external_link), // External link icon
            contentDescription = stringResource(R.string.ftv_player_desc_pause_roll_play), // Accessibility description
            modifier = Modifier.size(25.dp), // Set icon size to 25dp
            tint = PlayerColors.Foreground.primary // Use primary foreground color
        )
        // If not in inline mode, display the label text
        if (!isInline) {
            // The label sits inside the clickable Row, so tapping it also triggers
            // onClickedThrough. In inline mode only the 25dp icon and the passed modifier form the
            // click target. The label aligns to the row's top rather than its vertical center, so
            // its top edge lines up with the icon's.
            Text(
                text = stringResource(R.string.ftv_player_pause_roll_click_through), // Label text for click-through
                modifier = Modifier
                    .align(alignment = Alignment.Top) // Align text to the top of the row
                    .padding(start = 4.dp), // Add padding between icon and label
                style = playerTypography.body1, // Use the player typography's text style
                color = PlayerColors.Foreground.primary // Use primary foreground color
            )
        }
    }
}
