/*
 * Holds one composable lambda that renders PauserollPlayButton with a no-op onPlay.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.runtime.Composable

internal val playButtonLambda1: @Composable () -> Unit = {
    PauserollPlayButton(
        onPlay = {},
    )
}
