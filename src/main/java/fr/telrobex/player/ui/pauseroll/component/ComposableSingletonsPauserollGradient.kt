/*
 * Holds one composable lambda that renders PauserollGradient in the tertiary background color.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors

internal val gradientLambda1: @Composable () -> Unit = {
            PauserollGradient(
                backgroundHeight = LocalConfiguration.current.screenHeightDp.dp * 0.25f,
                backgroundColor = PlayerColors.Background.tertiary,
            )
}
