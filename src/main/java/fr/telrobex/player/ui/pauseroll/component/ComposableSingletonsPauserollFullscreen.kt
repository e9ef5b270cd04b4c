/*
 * Holds composable lambdas that render PauserollFullscreen with a no-op onPlay callback, so a play
 * action has no effect.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.runtime.Composable

internal val fullscreenLambda1: @Composable () -> Unit = {
        PauserollFullscreen(
            isFocused = true,
            onPlay = {}
        )
}

internal val fullscreenLambda2: @Composable () -> Unit = {
        PauserollFullscreen(
            isFocused = false,
            onPlay = {}
        )
}

/**
 * This is the same unfocused call as the second lambda, but it sets isInternetError to false
 * explicitly.
 */
internal val fullscreenLambda3: @Composable () -> Unit = {
        PauserollFullscreen(
            isFocused = false,
            isInternetError = false,
            onPlay = {}
        )
}
