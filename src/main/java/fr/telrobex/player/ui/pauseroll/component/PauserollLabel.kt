package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerShapes
import fr.telrobex.player.ui.theme.playerTypography

/**
 * Composable that displays a pause roll label overlay.
 *
 * @param modifier Modifier to be applied to the outer Box container.
 */
@Composable
internal fun PauserollLabel(modifier: Modifier = Modifier) {
    // Main container for the pause roll label
    Box(
        modifier = modifier // Apply externally provided modifier
            // Draw the theme's reversed primary background in the theme's shape
            .background(color = PlayerColors.Background.primaryReverse, shape = PlayerShapes.large)
    ) {
        // Text displaying the pause roll label
        Text(
            text = stringResource(R.string.ftv_player_ads_counter_default),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp), // Add horizontal and vertical padding
            style = playerTypography.subtitle2, // Use the theme's 'h' text style
            color = PlayerColors.Foreground.primaryReverse // Use reversed primary foreground color
        )
    }
}
